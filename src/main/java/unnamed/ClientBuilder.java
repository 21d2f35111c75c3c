/*
 * Builds the client object for an API that takes no options. Method b casts the options to the
 * no-options type and passes the context, looper, settings and both callbacks to a new zaz
 * instance, together with the fixed value 308.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.moduleinstall.internal.zaz;

public final class ClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        // The cast throws ClassCastException for any other options type, though a null value
        // passes it.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new zaz(context, looper, 308, settings, callbacks, listener);
    }
}
