/*
 * Holds FairBid initialization state that every DTManager shares. Each instance points at one
 * static Initialization, which holds a dispatcher, listeners waiting for the result, the result
 * itself and a started flag; InitTask reads and updates it. startFairBid configures FairBid with a
 * null app id, attaches the listener and starts it on the activity.
 */
package mediation.ad.adapter;

import android.app.Activity;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.FairBidListener;

import java.util.ArrayList;

import unnamed.Dispatcher;

public class DTManager {
    public static final Initialization sharedInitialization = new Initialization(new Dispatcher(9));

    public final Initialization initialization;

    public static final class Initialization {
        public final Dispatcher dispatcher;
        public final ArrayList pendingListeners = new ArrayList();
        /**
         * Null until initialization finishes; InitTask reports a non-null value straight to
         * listeners instead of queuing them.
         */
        public Boolean initResult;
        public boolean initStarted;

        public Initialization(Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }

    public DTManager() {
        this.initialization = sharedInitialization;
    }

    public static void startFairBid(Activity activity, FairBidListener listener) {
        FairBid.configureForAppId(null).withFairBidListener(listener).start(activity);
    }
}
