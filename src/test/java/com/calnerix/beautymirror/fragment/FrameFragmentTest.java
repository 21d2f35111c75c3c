package com.calnerix.beautymirror.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calnerix.beautymirror.bean.FrameInfo;

import org.junit.Test;

/**
 * The frame table that the main screen looks the saved frameId up in.
 */
public class FrameFragmentTest {

    @Test
    public void anUnknownIdGivesAnEmptyFrame() {
        FrameInfo none = FrameFragment.getFrameInfo("no_such_frame");
        assertEquals("", none.frameId);
        assertNull(none.foregroundName);
    }
}
