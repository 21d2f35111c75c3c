package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.calnerix.beautymirror.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Tests RedPointHelper's feature dots and prompt timers, which keep static state and read
 * AppPrefs. setUp clears that state, grants the camera permission and builds a MainActivity for
 * updateRedPointForActivity to inspect. Dots are offered one at a time, frame before menu, each
 * only once. Being an existing user or lacking the camera permission changes that sequence.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPointHelperTest {

    private MainActivity home;

    @Before
    public void setUp() {
        // These fields are static and outlive a test, so a dot shown in one test would otherwise
        // block it in the next.
        RedPointHelper.shownFunRedPoints.clear();
        RedPointHelper.redPointPos = null;
        RedPointHelper.currentRedPointFun = null;
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // get() without setup leaves the activity's lifecycle unrun; the tests pass it to the
        // helper directly.
        home = Robolectric.buildActivity(MainActivity.class).get();
    }

    @Test
    public void newUserSeesTheFrameDotThenTheMenuDotOnceEach() {
        RedPointHelper.updateRedPointForActivity(home);
        assertTrue(RedPointHelper.canShowFunRedPoint("frame"));
        assertFalse(RedPointHelper.canShowFunRedPoint("menu"));

        // Opening the frames clears their dot for good; the next home refresh offers the menu's.
        assertTrue(RedPointHelper.markFunRedPointShowed("frame"));
        assertFalse(RedPointHelper.canShowFunRedPoint("frame"));
        assertEquals(1, AppPrefs.getFunPointShow("frame"));
        RedPointHelper.updateRedPointForActivity(home);
        assertFalse(RedPointHelper.canShowFunRedPoint("frame"));
        assertTrue(RedPointHelper.canShowFunRedPoint("menu"));

        assertTrue(RedPointHelper.markFunRedPointShowed("menu"));
        // Marking an already-marked key returns false, so only the first show of a dot reports
        // true.
        assertFalse(RedPointHelper.markFunRedPointShowed("menu"));
        RedPointHelper.updateRedPointForActivity(home);
        assertFalse(RedPointHelper.canShowFunRedPoint("menu"));
    }

    @Test
    public void existingUserGetsOnlyTheFrameDot() {
        // For an existing user, once the frame dot is done, the menu is stored as shown with count
        // 1 without ever being offered.
        AppPrefs.setNewUser(false);
        RedPointHelper.updateRedPointForActivity(home);
        assertTrue(RedPointHelper.canShowFunRedPoint("frame"));
        RedPointHelper.markFunRedPointShowed("frame");
        RedPointHelper.updateRedPointForActivity(home);
        assertFalse(RedPointHelper.canShowFunRedPoint("menu"));
        assertEquals(1, AppPrefs.getFunPointShow("menu"));
    }

    @Test
    public void noDotWithoutTheCameraPermission() {
        // Denying the permission after setUp granted it means no dot is offered, and the frame
        // count is -1 rather than 1.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RedPointHelper.updateRedPointForActivity(home);
        assertFalse(RedPointHelper.canShowFunRedPoint("frame"));
        assertEquals(-1, AppPrefs.getFunPointShow("frame"));
    }

    @Test
    public void promptTimesCountFromTheirLastShow() {
        // Times are checked at 23 and 25 hours, so the test does not depend on whether the one-day
        // limit is inclusive.
        long now = System.currentTimeMillis();
        long hour = 60 * 60 * 1000L;
        // The home timeline prompt waits a day after its last show under the scene key.
        assertFalse(RedPointHelper.isShownWithinDay(now, "shc"));
        AppPrefs.setDialogTime("shc", now - 23 * hour);
        assertTrue(RedPointHelper.isShownWithinDay(now, "shc"));
        AppPrefs.setDialogTime("shc", now - 25 * hour);
        assertFalse(RedPointHelper.isShownWithinDay(now, "shc"));

        // The frame offer waits an hour after the new-VIP screen; until that screen has been shown
        // the session counts as active.
        assertTrue(RedPointHelper.isSessionActive());
        // Half an hour and two hours fall on either side of the one-hour window.
        AppPrefs.setNewVipDialog(now - hour / 2);
        assertTrue(RedPointHelper.isSessionActive());
        AppPrefs.setNewVipDialog(now - 2 * hour);
        assertFalse(RedPointHelper.isSessionActive());
    }
}
