/*
 * Formats without drmData get no session and crypto type 0; formats with it get crypto type 1 and
 * a kind-12 DispatchHolder wrapping a SessionException with UnsupportedSchemeError.
 */
package unnamed;

import android.os.Looper;

public final class SessionProviderFactory implements SessionManager {

    @Override
    public final DispatchHolder acquireSession(SessionEventDispatcher dispatcher, TrackFormat format) {
        if (format.drmData == null) {
            return null;
        }
        return new DispatchHolder(12, new SessionException(6001, new UnsupportedSchemeError()));
    }

    @Override
    public final void setPlayer(Looper looper, PlayerTag playerTag) {
    }

    @Override
    public final int getCryptoType(TrackFormat format) {
        return format.drmData != null ? 1 : 0;
    }
}
