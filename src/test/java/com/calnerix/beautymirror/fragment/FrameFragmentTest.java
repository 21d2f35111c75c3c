package com.calnerix.beautymirror.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnerix.beautymirror.bean.FrameInfo;

import org.junit.Test;

/**
 * The frame table that the main screen looks the saved frameId up in.
 */
public class FrameFragmentTest {

    @Test
    public void findsAFrameWithItsLayersAndItems() {
        FrameInfo marble = FrameFragment.getFrameInfo("modern_marble");
        assertEquals("modern_marble", marble.frameId);
        assertEquals("modern_marble_fg", marble.foregroundName);
        assertEquals("modern_marble_bg", marble.detail.bgImage);
        assertEquals("0.72,0.12,0.51,0.2", marble.detail.bgRtPosition);
        assertTrue(marble.detail.bgFitScreen);

        FrameInfo white = FrameFragment.getFrameInfo("cute_white");
        assertEquals(19, white.itemNames.size());
        assertEquals("cute_white_cover", white.coverName);
        assertEquals("24", white.marginX);
    }

    @Test
    public void anUnknownIdGivesAnEmptyFrame() {
        FrameInfo none = FrameFragment.getFrameInfo("no_such_frame");
        assertEquals("", none.frameId);
        assertNull(none.foregroundName);
    }
}
