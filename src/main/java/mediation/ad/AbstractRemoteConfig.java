package mediation.ad;

import android.content.Context;

/**
 * Remote settings as the ad library reads them. onFetchSuccess runs after newly fetched values
 * are activated.
 */
public abstract class AbstractRemoteConfig {
    public abstract boolean getBoolean(String key);

    public abstract String getString(String key);

    public void onFetchSuccess(Context context) {
    }
}
