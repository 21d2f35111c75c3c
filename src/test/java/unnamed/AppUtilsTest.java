package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void navStyleFollowsTheLanguageSideUntilOneIsStored() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ar"));
            assertEquals(1, AppUtils.getNavStyle());
            Locale.setDefault(Locale.US);
            assertEquals(0, AppUtils.getNavStyle());
            AppUtils.putIntPref(1, "navStyle");
            assertEquals(1, AppUtils.getNavStyle());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void unsetPrefsReadAsTheirDefaults() {
        assertNull(AppUtils.getStringPref("languageSelect"));
        assertEquals("none", AppUtils.getStringPrefOrNone("languageSelect"));
        assertFalse(AppUtils.getBooleanPref("newUser"));
        assertTrue(AppUtils.getBooleanPrefOrDefault("newUser", true));
        assertEquals(0L, AppUtils.getLongPref("mainUseTime"));
        assertEquals(-1, AppUtils.getIntPref(-1, "fillLightShape"));
        // Times are kept under their own key prefix.
        AppUtils.putTimePref(1234L, "shc");
        assertEquals(0L, AppUtils.getLongPref("shc"));
        assertEquals(1234L, AppUtils.getLongPref("dialogTime_shc"));
    }
}
