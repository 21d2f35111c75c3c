/*
 * Checks that AppUtils.getNavStyle gives 1 for an Arabic default locale and 0 for US English,
 * until a value stored under navStyle takes over from the locale.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void navStyleFollowsTheLanguageSideUntilOneIsStored() {
        // The default locale is process-wide, so it is saved here and restored in finally.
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
}
