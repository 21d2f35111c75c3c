package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calnerix.beautymirror.listener.NetworkCallbackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetwork;

/**
 * Checks that NetworkUtils.isNetworkAvailable follows NetworkCallbackImpl's onAvailable and onLost
 * calls when ConnectivityManager reports no active network info.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void theRegisteredCallbackDecidesWhileTheActiveNetworkIsUnknown() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the answer has to come from the callback's static
        // sNetAvailable flag.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        NetworkCallbackImpl callback = new NetworkCallbackImpl();
        try {
            assertFalse(NetworkUtils.isNetworkAvailable(context));
            callback.onAvailable(ShadowNetwork.newInstance(1));
            assertTrue(NetworkUtils.isNetworkAvailable(context));
            callback.onLost(ShadowNetwork.newInstance(1));
            assertFalse(NetworkUtils.isNetworkAvailable(context));
        } finally {
            // The flag is static, so it is reset even when an assertion fails; otherwise later
            // tests in the same process would see a network.
            NetworkCallbackImpl.sNetAvailable = false;
        }
    }
}
