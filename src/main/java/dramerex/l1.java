/*
 * Builds one of many kinds of object from a single source provider, picking the kind by the
 * service id fixed at construction. Each get call either reads the source and returns the value as
 * is, or wraps it in another type; for ids 7, 12 and 21 it hands over the provider itself without
 * reading it. Several ids share a target type: e60 is built with different second arguments, and
 * y32 values feed three different wrappers.
 */
package dramerex;

import unnamed.bj5;
import unnamed.fb5;
import unnamed.gx4;
import unnamed.ij5;
import unnamed.kr5;
import unnamed.la2;
import unnamed.pd5;
import unnamed.uq5;
import unnamed.wf5;

/**
 * One class serves every id, so the source passed in must supply the type its id expects, or the
 * cast in get throws ClassCastException.
 */
public final class l1 implements pd5 {
    /**
     * Service id chosen in the constructor; any value outside 0 to 28 falls to the default branch.
     */
    public final int b;
    public final uq5 a;

    public l1(uq5 source, int serviceId) {
        this.b = serviceId;
        this.a = source;
    }

    @Override
    public final Object get() {
        switch (this.b) {
            case 0: {
                bj5 renderer = (bj5) this.a.get();
                return new k1(renderer);
            }
            case 1: {
                // Returned unwrapped after gx4.l receives the value with a label naming it, as in
                // the other labelled branches.
                wq1 wrapper = (wq1) this.a.get();
                gx4.l(wrapper, "wrapper");
                return wrapper;
            }
            case 2: {
                g24 updateconsentallowlistHandler = (g24) this.a.get();
                gx4.l(updateconsentallowlistHandler, "updateConsentAllowlistGmsgHandler");
                // The int passed to e60 differs by handler: 0 for the delay-page-loaded,
                // fluid-height and HTTP-track handlers, 1 for video, video-metadata and
                // view-location, 3 for the consent allowlist and storage handlers, and 4 for
                // can-open-app.
                return new e60(updateconsentallowlistHandler, 3);
            }
            case 3: {
                j54 wrapper2 = (j54) this.a.get();
                return new d54(wrapper2);
            }
            case 4: {
                wf5 delayPageLoadedHandler = (wf5) this.a.get();
                gx4.l(delayPageLoadedHandler, "delayPageLoadedGmsgHandler");
                return new e60(delayPageLoadedHandler, 0);
            }
            case 5: {
                y32 renderer2 = (y32) this.a.get();
                return new k62(renderer2);
            }
            case 6: {
                o34 videoHandler = (o34) this.a.get();
                gx4.l(videoHandler, "videoGmsgHandler");
                return new e60(videoHandler, 1);
            }
            case 7: {
                // The provider itself, not its value, is checked and given to kr5, so reading is
                // left to kr5; id 12 does the same.
                uq5 chromeVariationsProvider = this.a;
                gx4.l(chromeVariationsProvider, "chromeVariationsProvider");
                return new kr5(chromeVariationsProvider);
            }
            case 8: {
                o43 renderer3 = (o43) this.a.get();
                gx4.l(renderer3, "recursiveInterstitialAdRenderer");
                return renderer3;
            }
            case 9: {
                my0 fluidHeightGmsgHandler = (my0) this.a.get();
                gx4.l(fluidHeightGmsgHandler, "fluidHeightGmsgHandler");
                return new e60(fluidHeightGmsgHandler, 0);
            }
            case 10: {
                q34 videoMetadataGmsgHandler = (q34) this.a.get();
                gx4.l(videoMetadataGmsgHandler, "videoMetadataGmsgHandler");
                return new e60(videoMetadataGmsgHandler, 1);
            }
            case 11: {
                fb5 adRequester = (fb5) this.a.get();
                return new la1(adRequester);
            }
            case 12: {
                uq5 signalSource = this.a;
                gx4.l(signalSource, "coarseLocationSignalSource");
                return new kr5(signalSource);
            }
            case 13: {
                uk2 adapter = (uk2) this.a.get();
                return new li3(adapter);
            }
            case 14: {
                b74 listener = (b74) this.a.get();
                gx4.l(listener, "webViewPrefetchAdRequestListener");
                return listener;
            }
            case 15: {
                bb3 renderer4 = (bb3) this.a.get();
                gx4.l(renderer4, "renderer");
                return renderer4;
            }
            case 16: {
                v71 storageGmsgHandler = (v71) this.a.get();
                gx4.l(storageGmsgHandler, "h5StorageSyncGmsgHandler");
                return new e60(storageGmsgHandler, 3);
            }
            case 17: {
                y32 renderer5 = (y32) this.a.get();
                return new m62(renderer5);
            }
            case 18: {
                y32 renderer6 = (y32) this.a.get();
                return new m72(renderer6);
            }
            case 19: {
                u34 viewLocationGmsgHandler = (u34) this.a.get();
                gx4.l(viewLocationGmsgHandler, "viewLocationGmsgHandler");
                return new e60(viewLocationGmsgHandler, 1);
            }
            case 20: {
                ij5 renderer7 = (ij5) this.a.get();
                gx4.l(renderer7, "rewardedAdRenderer");
                return renderer7;
            }
            case 21: {
                uq5 configLoader = this.a;
                // The provider goes to la2.d both as the checked value and as a later argument,
                // labelled "configLoader" and with false as the last argument.
                return la2.d(configLoader, "configLoader", configLoader, false);
            }
            case 22: {
                cd listener2 = (cd) this.a.get();
                gx4.l(listener2, "listener");
                return listener2;
            }
            case 23: {
                ev canOpenAppHandler = (ev) this.a.get();
                gx4.l(canOpenAppHandler, "canOpenAppGmsgHandler");
                return new e60(canOpenAppHandler, 4);
            }
            case 24: {
                du3 renderer8 = (du3) this.a.get();
                gx4.l(renderer8, "renderer");
                return renderer8;
            }
            case 25: {
                unnamed.zq0 wrapper3 = (unnamed.zq0) this.a.get();
                return new my0(wrapper3);
            }
            case 26: {
                kc1 adapter2 = (kc1) this.a.get();
                return new n00(adapter2);
            }
            case 27: {
                // The version string is prefixed, so a value "X" becomes "afma-sdk-a-vX", which is
                // passed to a73.c and then returned.
                String gmaVersion = (String) this.a.get();
                gx4.l(gmaVersion, "gmaVersion");
                String rendererVersion = "afma-sdk-a-v".concat(gmaVersion);
                unnamed.a73.c(rendererVersion);
                return rendererVersion;
            }
            case 28: {
                la1 httpTrackGmsgHandler = (la1) this.a.get();
                gx4.l(httpTrackGmsgHandler, "httpTrackGmsgHandler");
                return new e60(httpTrackGmsgHandler, 0);
            }
            // Covers id 29 and any other id not matched above.
            default: {
                u43 renderer9 = (u43) this.a.get();
                gx4.l(renderer9, "recursiveRewardedAdRenderer");
                return renderer9;
            }
        }
    }
}
