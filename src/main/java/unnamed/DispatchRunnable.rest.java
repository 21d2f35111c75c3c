// Library cases of the R8-merged DispatchRunnable, and ad and billing hops whose work moved elsewhere, that nothing in the app reaches; moved here unchanged, this file stays out of the build.
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.util.ArrayMap;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Surface;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.calnerix.beautymirror.MainApplication;
import com.iab.omid.library.pubnativenet.Omid;
import com.iab.omid.library.pubnativenet.adsession.Partner;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import mediation.ad.adapter.AbstractAdAdapter;
import mediation.ad.adapter.AdmobInterstitialAdapter;
import mediation.ad.adapter.AdmobInterstitialAdapter$acceptLoadedAd$1$1;
import mediation.ad.adapter.AdmobNativeAdapter;
import mediation.ad.adapter.AdmobNativeAdapter$acceptLoadedAd$1$1;
import mediation.ad.adapter.AdmobNativeAdapter$loadAd$2$1;
import mediation.ad.adapter.AdmobOpenAdsAdapter;
import mediation.ad.adapter.AdmobOpenAdsAdapter$acceptLoadedAd$1$1;
import mediation.ad.adapter.FullScreenAdListener;
import mediation.ad.adapter.MediaAdLoader;
import mediation.ad.debug.AdDebugActivity;
            /**
             * Hands the ad error straight to the mediation load callback's onFailure, so the
             * waiting caller learns that this load failed.
             */
            case 0: {
                MediationLoadHandler loadHandler = (MediationLoadHandler) this.first;
                AdError adError = (AdError) this.second;
                ((MediationAdLoadCallback) loadHandler.loadCallback).onFailure(adError);
                break;
            }

            case 1: {
                AbstractAdAdapter adapter = (AbstractAdAdapter) this.first;
                String error = (String) this.second;
                // Acts only on an adapter that is still loading and has no show pending; a failure
                // that arrives after loading has ended, or while a show is queued, changes
                // nothing.
                if (adapter.loading && !adapter.pendingShow) {
                    FullScreenAdListener listener = adapter.fullScreenListener;
                    // The listener is taken and the field cleared before it is used, so a second
                    // failure for the same adapter finds no listener to notify.
                    adapter.fullScreenListener = null;
                    adapter.loading = false;
                    if (listener != null) {
                        try {
                            FullScreenShowCallback callback = (FullScreenShowCallback) listener;
                            Intrinsics.l(error, "error");
                            // The host no longer counts an ad as showing, and the global open-ad
                            // reference is dropped only if it still points at this adapter. The
                            // adapter is then destroyed, but only on the path where a listener
                            // existed.
                            callback.host.adShowing = false;
                            if (MainApplication.openAdAdapter == adapter) {
                                MainApplication.openAdAdapter = null;
                            }
                            adapter.destroy();
                        } catch (RuntimeException ignored) {
                            // Listener failures are ignored
                        }
                    }
                }
                break;
            }

            case 2: {
                String network = (String) this.first;
                AdDebugActivity activity = (AdDebugActivity) this.second;
                // Lowercasing with Locale.ROOT keeps the match independent of the device language;
                // for example "ADMOB" becomes "admob" even on a Turkish-locale device.
                String lowerCase = network.toLowerCase(Locale.ROOT);
                Intrinsics.k(lowerCase, "toLowerCase(...)");
                switch (lowerCase) {
                    // The "max" and "applovin" names open the same debugger, as do "fairbid" and
                    // "dt" for the same test suite. Any other name does nothing.
                    case "max":
                        activity.openMaxDebugger();
                        return;
                    case "fairbid":
                        activity.openFairBidTestSuite();
                        return;
                    case "applovin":
                        activity.openMaxDebugger();
                        return;
                    case "admob":
                        activity.openAdmobInspector();
                        return;
                    case "dt":
                        activity.openFairBidTestSuite();
                        return;
                    default:
                        return;
                }
            }
            case 3: {
                Method method = (Method) this.first;
                AdDebugActivity activity = (AdDebugActivity) this.second;
                try {
                    // A null receiver means the method is called as a static method, with the
                    // activity as its single argument.
                    method.invoke(null, activity);
                    AdDebugLog.log("AdDebugActivity FairBid TestSuite opened");
                    break;
                } catch (Throwable th) {
                    AdDebugLog.log("FairBid TestSuite delayed open fail: " + th.getMessage());
                    activity.showMessage("FairBid 打开失败");
                    break;
                }
            }

            case 4: {
                AdmobInterstitialAdapter$acceptLoadedAd$1$1 callback = (AdmobInterstitialAdapter$acceptLoadedAd$1$1) this.first;
                AdmobInterstitialAdapter adapter = (AdmobInterstitialAdapter) this.second;
                // The handled flag makes the impression report fire at most once per callback,
                // even if this task runs again.
                if (!callback.handled) {
                    callback.handled = true;
                    adapter.notifyImpression();
                }
                break;
            }

            case 5: {
                AdRequestConfig adRequestConfig = (AdRequestConfig) this.first;
                AdmobNativeAdapter adapter = (AdmobNativeAdapter) this.second;
                // Starts a native ad load with the given request config and a callback bound to
                // this adapter; the result comes back through that callback.
                AppHelper.loadNativeAd(adRequestConfig, new AdmobNativeAdapter$loadAd$2$1(adapter));
                break;
            }

            case 6: {
                AdmobNativeAdapter adapter = (AdmobNativeAdapter) this.first;
                dramerex.a42 nativeAd = (dramerex.a42) this.second;
                // A destroyed adapter must not hold a new ad, so the incoming ad is destroyed
                // right away.
                if (adapter.destroyed) {
                    nativeAd.destroy();
                    break;
                } else if (adapter.nativeAd == nativeAd) {
                    return;
                } else {
                    // An ad counts as usable only when its fields d, f and g are all set;
                    // otherwise it is destroyed and the load is reported as failed with
                    // INVALID_NATIVE_ASSETS.
                    if (nativeAd.d != null && nativeAd.f != null && nativeAd.g != null) {
                        AdmobNativeAdapter$acceptLoadedAd$1$1 admobNativeAdapter$acceptLoadedAd$1$1 = new AdmobNativeAdapter$acceptLoadedAd$1$1(adapter);
                        // Installs the adapter's event callback on the new ad through its
                        // delegated property c before the ad is stored.
                        nativeAd.c.setValue(nativeAd, dramerex.a42.q[0], admobNativeAdapter$acceptLoadedAd$1$1);
                        dramerex.oq previous = adapter.nativeAd;
                        if (previous != null) {
                            // An earlier ad that differs from the new one is destroyed before the
                            // reference is overwritten; otherwise it would be left without anyone
                            // to destroy it.
                            boolean replaced = previous != nativeAd;
                            dramerex.oq toDestroy = null;
                            if (replaced && previous != null) {
                                toDestroy = previous;
                            }
                            if (toDestroy != null) {
                                toDestroy.destroy();
                            }
                        }
                        adapter.nativeAd = nativeAd;
                        // The load time is recorded before the success and ready notifications, so
                        // listeners they trigger can already read it.
                        adapter.loadedAt = System.currentTimeMillis();
                        adapter.onLoadSucceeded();
                        adapter.onAdReady();
                        break;
                    } else {
                        nativeAd.destroy();
                        adapter.onLoadFailed("INVALID_NATIVE_ASSETS", null);
                        break;
                    }
                }
            }
            case 7: {
                AdmobOpenAdsAdapter adapter = (AdmobOpenAdsAdapter) this.first;
                LoadedOpenAd openAd = (LoadedOpenAd) this.second;
                // As with the native case, an ad that arrives for a destroyed adapter is destroyed
                // at once and not stored.
                if (adapter.destroyed) {
                    ((dramerex.oq) openAd).destroy();
                    return;
                }
                AdmobOpenAdsAdapter$acceptLoadedAd$1$1 admobOpenAdsAdapter$acceptLoadedAd$1$1 = new AdmobOpenAdsAdapter$acceptLoadedAd$1$1(adapter, openAd);
                dramerex.cl loadedAd = (dramerex.cl) openAd;
                // Attaches the adapter's callback to the loaded ad, then stores the ad and marks
                // the adapter loaded.
                loadedAd.c.setValue(loadedAd, dramerex.cl.e[0], admobOpenAdsAdapter$acceptLoadedAd$1$1);
                adapter.openAd = loadedAd;
                adapter.loaded = true;
                // The follow-up task is posted to the main handler only after loaded is set, so it
                // sees the stored ad when it runs.
                MediaAdLoader.mainHandler.post(new TaskRunnable(4, adapter));
                break;
            }

            case 8: {
                CallbackHost host = (CallbackHost) this.first;
                CallbackPayload payload = (CallbackPayload) this.second;
                // Delivers the payload to its host on whatever thread runs this task.
                host.deliver(payload);
                break;
            }

            case 9:
                /**
                 * Applies the collected long-keyed updates to the target.
                 */
                SparseArrayUpdates.apply((SparseArrayTarget) this.first, (LongSparseArray) this.second);
                break;

            case 10: {
                Subscriber subscriber = (Subscriber) this.first;
                SubscriberHost subscriberHost = (SubscriberHost) this.second;
                // The getClass call throws NullPointerException for a null subscriber before it
                // can be attached.
                subscriber.getClass();
                subscriberHost.attach(subscriber);
                break;
            }

            case 11: {
                SequentialExecutor executor = (SequentialExecutor) this.first;
                Runnable runnable = (Runnable) this.second;
                executor.getClass();
                try {
                    // The finally block makes the executor move on to its next queued task even
                    // when this one throws; without it, one failing task would stall every task
                    // queued after it.
                    runnable.run();
                } finally {
                    executor.scheduleNext();
                }
                break;
            }

            case 12: {
                Integer code = (Integer) this.first;
                List items = (List) this.second;
                // A code in the skip list is never retried, and a code must also be in the retry
                // list to be retried.
                if (!ListUtils.contains(RetryQueue.skippedCodes, code) && ListUtils.contains(RetryQueue.retryCodes, code)) {
                    // After five retry rounds the pending queue is dropped and the counter reset.
                    // For example, with retryRounds at 4 the items are re-queued and the counter
                    // becomes 5; the next retryable failure then clears everything and sets it
                    // back to 0.
                    if (RetryQueue.retryRounds >= 5) {
                        RetryQueue.pendingItems().clear();
                        RetryQueue.retryRounds = 0;
                        break;
                    } else {
                        // Failed items are put back at the front of the queue, so they go out
                        // before anything queued after them.
                        RetryQueue.pendingItems().addAll(0, items);
                        RetryQueue.retryRounds++;
                    }
                }
                break;
            }

            case 13: {
                PlaybackCallback callback = (PlaybackCallback) this.first;
                // Waits until any current holder of the lock has finished
                synchronized ((SyncTarget) this.second) {
                }
                // Once the lock has been passed, the player's analytics collector is reached
                // through the callback's component.
                PlaybackComponent component = callback.component;
                int sdkInt = SystemInfo.sdkInt;
                AnalyticsDispatcher dispatcher = component.player.analyticsCollector;
                // Sends analytics event 1013 with an event time taken from the period currently
                // being read.
                dispatcher.sendEvent(dispatcher.createEventTime((PeriodId) dispatcher.periodQueue.readingPeriod), 1013, new IndexedListenerAction(20));
                break;
            }
            case 14: {
                ViewabilityManager manager = (ViewabilityManager) this.first;
                Application application = (Application) this.second;
                try {
                    // Omid is activated only if it is not already active. An
                    // IllegalArgumentException during activation is logged and the method goes on.
                    if (!Omid.isActive()) {
                        Omid.activate(application);
                    }
                } catch (IllegalArgumentException ignored) {
                    ViewabilityLog.error("HyBidViewabilityManager", "Could not initialise Omid", null);
                }
                // The partner is created only once, while Omid is active and no partner exists.
                // The same instance is stored in both the partner and cachedPartner fields.
                if (Omid.isActive() && manager.partner == null) {
                    try {
                        manager.partner = manager.cachedPartner = Partner.createPartner("Pubnativenet", "3.10.0");
                        break;
                    } catch (IllegalArgumentException ignored) {
                        ViewabilityLog.error("HyBidViewabilityManager", "Could not initialise Omid", null);
                        break;
                    }
                }

                break;
            }

            case 15: {
                ConnectionTask task = (ConnectionTask) this.first;
                ConnectionResult result = (ConnectionResult) this.second;
                CopyOnWriteArraySet<ConnectedCallback> copyOnWriteArraySet = task.client.connectedCallbacks;
                // Each registered connected callback gets the result once, and the set is then
                // emptied, so a later result does not reach callbacks that have already been
                // notified.
                Iterator<ConnectedCallback> it = copyOnWriteArraySet.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        copyOnWriteArraySet.clear();
                        break;
                    } else {
                        it.next().onConnected(result);
                    }
                }
                break;
            }

            case 16: {
                ResultTask task = (ResultTask) this.first;
                ConnectionResult result = (ConnectionResult) this.second;
                CopyOnWriteArraySet<ResultCallback> copyOnWriteArraySet = task.client.resultCallbacks;
                // The result callbacks follow the same pattern: each is notified once with the
                // result, then the set is cleared.
                Iterator<ResultCallback> it = copyOnWriteArraySet.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        copyOnWriteArraySet.clear();
                        break;
                    } else {
                        it.next().onResult(result);
                    }
                }
                break;
            }

            case 17:
                /**
                 * Goes through the shared flag, so only the first of several racing paths gets to
                 * notify the handler.
                 */
                PurchaseHelper.notifyOnce((AtomicBoolean) this.first, (AdLoadSuccessHandler) this.second, false);
                break;

            case 18: {
                CameraSession session = (CameraSession) this.first;
                ResultCompleter completer = (ResultCompleter) this.second;
                // The expiry time is read when this task runs, not when it was queued. The outcome
                // of the submitted expiry task, success or failure, is passed on to the completer.
                long expiredTime = session.expiryTime();
                FutureBridge.propagate(FutureUtils.submit(new ExpiryTask(session, expiredTime)), completer);
                break;
            }

            case 19: {
                CameraSession session = (CameraSession) this.first;
                CaptureListener listener = (CaptureListener) this.second;
                ListenerRegistry registry = session.listenerRegistry;
                ((HashSet) registry.listeners).remove(listener);
                ((ArrayMap) registry.listenerExecutors).remove(listener);
                break;
            }

            case 20: {
                CaptureResultChecks checks = (CaptureResultChecks) this.first;
                TotalCaptureResult captureResult = (TotalCaptureResult) this.second;
                HashSet passed = new HashSet<>();
                HashSet pending = (HashSet) checks.pendingChecks;
                // Checks that pass are first gathered into a separate set, because removing them
                // from the HashSet while iterating over it would throw
                // ConcurrentModificationException.
                for (CaptureResultCheck check : (HashSet<CaptureResultCheck>) pending) {
                    if (check.test(captureResult)) {
                        passed.add(check);
                    }
                }
                if (!passed.isEmpty()) {
                    // Passed checks are removed so they are not tested against later capture
                    // results; checks that did not pass stay pending.
                    pending.removeAll(passed);
                    return;
                }
                break;
            }
            case 21: {
                StateObserver observer = (StateObserver) this.first;
                ObservedState state = (ObservedState) this.second;
                // Forwards the new state to the observer.
                observer.onStateChanged(state);

                break;
            }
            case 22: {
                Surface surface = (Surface) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                // The Surface is released before its SurfaceTexture, and both are freed here
                // together.
                surface.release();
                surfaceTexture.release();

                break;
            }
            case 23: {
                CameraController controller = (CameraController) this.first;
                String useCase = (String) this.second;
                String message = "Use case " + useCase + " INACTIVE";
                controller.debugLog(message);
                LinkedHashMap attachedUseCases = controller.useCaseTracker.attachedUseCases;
                // An unknown use case is skipped. A known one is marked inactive and removed only
                // if it is no longer attached either; for example, an entry with attached true
                // stays in the map with active false.
                if (attachedUseCases.containsKey(useCase)) {
                    UseCaseEntry entry = (UseCaseEntry) attachedUseCases.get(useCase);
                    entry.active = false;
                    if (!entry.attached) {
                        attachedUseCases.remove(useCase);
                    }
                }
                // The session configuration is rebuilt whether or not the use case was found.
                controller.updateSessionConfig();
                break;
            }

            case 24: {
                CameraPresenceSource source = (CameraPresenceSource) this.first;
                ResultCompleter completer = (ResultCompleter) this.second;
                try {
                    CameraIdSource cameraIdSource = (CameraIdSource) source.cameraManager;
                    String[] cameraIds = cameraIdSource.getCameraIdList();
                    Intrinsics.k(cameraIds, "getCameraIdList(...)");
                    // Each camera id becomes its own group holding just that id. For example, ids
                    // ["0","1"] give two groups, [["0"]] and [["1"]].
                    ArrayList arrayList = new ArrayList(cameraIds.length);
                    for (String cameraId : cameraIds) {
                        String[] elements = new String[1];
                        elements[0] = cameraId;
                        Intrinsics.i(cameraId);
                        ArrayList ids = ArrayListUtils.arrayListOf(elements);
                        CameraIdGroup group = new CameraIdGroup(ids, null);
                        arrayList.add(group);
                    }
                    ListUtils.joinToString(arrayList, null, null, null, 0, null, 63);
                    // The stored result is updated before the completer is resolved, so anything
                    // woken by completion reads the new list.
                    source.updateResult(arrayList, null);
                    completer.complete(arrayList);
                } catch (CameraListException e) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e);
                    CameraListError error = new CameraListError(e);
                    source.updateResult(null, error);
                    completer.fail(error);
                }
                break;
            }

            case 25: {
                CameraHandle camera = (CameraHandle) this.first;
                CaptureConfig config = (CaptureConfig) this.second;
                // Applies the capture config through the camera control's underlying
                // implementation.
                camera.getControl().getImplementation().applyConfig(config);
                break;
            }

            case 26: {
                CameraInfoHandle cameraInfo = (CameraInfoHandle) this.first;
                CameraOption option = (CameraOption) this.second;
                // Applies the option through the camera info's underlying implementation.
                cameraInfo.getImplementation().applyOption(option);
                break;
            }

            case 27: {
                CameraRepository repository = (CameraRepository) this.first;
                CameraHandle camera = (CameraHandle) this.second;
                // The set of releasing cameras and the completer are changed only under the
                // repository lock.
                synchronized (repository.lock) {
                    repository.releasingCameras.remove(camera);
                    // The release future completes only when the last releasing camera is removed.
                    // The completer and future are then cleared, so the next round of releases
                    // starts fresh; the getClass call throws before complete if no completer is
                    // set.
                    if (repository.releasingCameras.isEmpty()) {
                        repository.releaseCompleter.getClass();
                        repository.releaseCompleter.complete(null);
                        repository.releaseCompleter = null;
                        repository.releaseFuture = null;
                    }
                }
                break;
            }

