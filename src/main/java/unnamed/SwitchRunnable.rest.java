// Library cases of the R8-merged SwitchRunnable that nothing in the app reaches, moved here unchanged; this file stays out of the build.
import android.content.Context;
import android.content.SharedPreferences;
import android.media.ImageWriter;
import android.os.Bundle;
import android.util.Pair;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.pubmatic.sdk.common.OpenWrapSDKInitializer;
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.cache.POBCacheManager;
import com.pubmatic.sdk.common.network.POBNetworkMonitor;
import com.pubmatic.sdk.common.view.cta.POBCTAOverlayDragAnimator;
import com.pubmatic.sdk.crashanalytics.POBCrashAnalytics;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
            /**
             * Case 0 posts the stored result through the router that is held as the target.
             */
            case 0:
                ((ActionRouter) this.target).postResult((ActionResult) this.argument);
                return;
            case 1:
                /**
                 * Case 1 tears down a writer in a fixed order. The processor finishes first, then
                 * the AtomicBoolean in the triple's third slot is set to false, then the
                 * ImageWriter in its second slot is closed. A null writer skips only the close.
                 */
                FrameProcessor processor = (FrameProcessor) this.target;
                ObjectTriple writerState = (ObjectTriple) this.argument;
                processor.finish();
                ((AtomicBoolean) writerState.third).set(false);
                ImageWriter imageWriter = (ImageWriter) writerState.second;
                if (imageWriter != null) {
                    imageWriter.close();
                    return;
                }
                return;
            case 2:
                /**
                 * Case 2 loads the config and times it in milliseconds from before the load.
                 * Success reports code 3000 with the elapsed time. A g44 failure reports its own
                 * code, and any other exception reports 4010. Both failure paths rethrow as
                 * ErrorCodeException(2).
                 */
                dramerex.al3 owner = (dramerex.al3) this.target;
                dramerex.lx2 config = (dramerex.lx2) this.argument;
                dramerex.i44 loader = owner.a;
                /**
                 * getClass() here only throws NullPointerException when owner.a is null, before
                 * any timing starts.
                 */
                loader.getClass();
                dramerex.ka reporter = loader.c;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    loader.a(loader.a(config));
                    ((dramerex.hw1) reporter.a).a(3000, System.currentTimeMillis() - currentTimeMillis, null, null);
                    new TaskCompletionSource().b(Boolean.TRUE);
                } catch (dramerex.g44 error) {
                    reporter.a(error.a, System.currentTimeMillis() - currentTimeMillis, error);
                    throw new ErrorCodeException(2);
                } catch (Exception exception) {
                    reporter.a(4010, System.currentTimeMillis() - currentTimeMillis, exception);
                    throw new ErrorCodeException(2);
                }
                /**
                 * This store is reached only when the try block succeeded, since both catch blocks
                 * throw. It saves a fixed prefix followed by the value from config.a.y().
                 */
                owner.h.set("2.996215036." + config.a.y());
                return;
            case 3:
                /**
                 * Case 3 logs, sets the calling thread's priority to the given value, then runs
                 * the task on that same thread. The thread keeps the new priority after the task
                 * returns.
                 */
                Integer priority = (Integer) this.target;
                Runnable task = (Runnable) this.argument;
                dramerex.f11.b(new dramerex.bw(21, priority));
                android.os.Process.setThreadPriority(priority.intValue());
                task.run();
                return;
            case 4:
                /**
                 * Case 4 works in two passes. It first delivers each (callback, response) pair in
                 * list order, then walks the batch's refresh states and updates the current access
                 * token from each.
                 */
                ArrayList callbacks = (ArrayList) this.target;
                com.facebook.f0 requests = (com.facebook.f0) this.argument;
                /**
                 * requireParameter throws when the requests object is null, before any callback
                 * runs.
                 */
                NullChecks.requireParameter(requests, "$requests");
                Iterator pairIterator = callbacks.iterator();
                while (pairIterator.hasNext()) {
                    Pair pair = (Pair) pairIterator.next();
                    com.facebook.y callback = (com.facebook.y) pair.first;
                    Object response = pair.second;
                    // Each pair's response must be non-null; a null one throws and stops the
                    // remaining deliveries.
                    NullChecks.requireValue(response, "pair.second");
                    callback.a((com.facebook.g0) response);
                }
                Iterator refreshIterator = requests.d.iterator();
                while (refreshIterator.hasNext()) {
                    com.facebook.f refreshState = (com.facebook.f) refreshIterator.next();
                    IndexedHeap indexedHeap = refreshState.a;
                    com.facebook.b accessToken = refreshState.b;
                    AtomicBoolean permissionsLoaded = refreshState.c;
                    Set permissions = refreshState.d;
                    Set declinedPermissions = refreshState.e;
                    Set expiredPermissions = refreshState.f;
                    AtomicBoolean refreshing = refreshState.g.d;
                    // The heap's fields carry the refresh response here. priorities holds the new
                    // token string, size the absolute expiry in seconds, ids the data access
                    // expiry in seconds, slots the graph domain, and freeHead, read below, a
                    // relative expiry in seconds.
                    String token = (String) indexedHeap.priorities;
                    int expiresAt = indexedHeap.size;
                    Long dataAccessExpiration = (Long) indexedHeap.ids;
                    String graphDomain = (String) indexedHeap.slots;
                    try {
                        com.facebook.c manager = com.facebook.g.f;
                        // The token is replaced only when a current token exists and its i value
                        // equals the refreshed token's. Otherwise this state is skipped, and the
                        // finally still clears the refreshing flag.
                        if (manager.p().c_3 != null) {
                            com.facebook.b current = manager.p().c_3;
                            if ((current == null ? null : current.i) == accessToken.i) {
                                // Nothing new was received, so the token stays as it is
                                if (!permissionsLoaded.get() && token == null && expiresAt == 0) {
                                    continue;
                                }
                                // The expiry is chosen in order. A non-zero absolute size wins,
                                // otherwise a non-zero relative freeHead is added to the current
                                // time, otherwise the old date stays. For example, size 0 and
                                // freeHead 3600 give a date 3,600,000 ms after now.
                                Date date = accessToken.a;
                                // Multiplying the int by 1000L widens to long first, so seconds
                                // values beyond int range in milliseconds do not overflow.
                                if (indexedHeap.size != 0) {
                                    date = new Date(indexedHeap.size * 1000L);
                                } else if (indexedHeap.freeHead != 0) {
                                    date = new Date((indexedHeap.freeHead * 1000L) + new Date().getTime());
                                }
                                Date expirationDate = date;
                                String newToken = token;
                                // Each missing response value falls back to the old token's value,
                                // so a partial response keeps the rest of the token intact.
                                if (newToken == null) {
                                    newToken = accessToken.e;
                                }
                                // The three permission sets are taken from the response only when
                                // the loaded flag was set. Otherwise all three come from the old
                                // token.
                                Set newPermissions = permissionsLoaded.get() ? permissions : accessToken.b;
                                Set newDeclinedPermissions = permissionsLoaded.get() ? declinedPermissions : accessToken.c;
                                Set newExpiredPermissions = permissionsLoaded.get() ? expiredPermissions : accessToken.d;
                                Date lastRefresh = new Date();
                                Date dataAccessExpirationDate = dataAccessExpiration != null ? new Date(dataAccessExpiration.longValue() * 1000L) : accessToken.j;
                                String newGraphDomain = graphDomain;
                                if (newGraphDomain == null) {
                                    newGraphDomain = accessToken.k;
                                }
                                // The rebuilt token keeps the old token's h_2, i and f values and
                                // replaces the rest. It is handed to the manager together with
                                // true.
                                manager.p().c(new com.facebook.b(newToken, accessToken.h_2, accessToken.i, newPermissions, newDeclinedPermissions, newExpiredPermissions, accessToken.f, expirationDate, lastRefresh, dataAccessExpirationDate, newGraphDomain), true);
                            }
                        }
                    } finally {
                        // The finally block runs on continue and on any exception too, so every
                        // visited state ends with its refreshing flag cleared.
                        refreshing.set(false);
                    }
                }
                return;
            case 5:
                /**
                 * Case 5 adds the event to the store's list for that app id, holding the store's
                 * lock. It flushes at once with EVENT_THRESHOLD when the flush mode is not
                 * EXPLICIT_ONLY and more than 100 events are held, as with 101. Otherwise it
                 * schedules a flush 15 seconds later unless one is already pending.
                 */
                com.facebook.appevents.b appId = (com.facebook.appevents.b) this.target;
                com.facebook.appevents.f event = (com.facebook.appevents.f) this.argument;
                /**
                 * When the guard blocks the class, the whole case is skipped. Any throwable inside
                 * goes to the guard's handler instead of propagating from run.
                 */
                if (!SafeCallGuard.isBlocked(com.facebook.appevents.i.class)) {
                    try {
                        NullChecks.requireParameter(appId, "$accessTokenAppId");
                        com.facebook.c0 eventStore = com.facebook.appevents.i.a;
                        synchronized (eventStore) {
                            com.facebook.appevents.s events = eventStore.e(appId);
                            if (events != null) {
                                events.a(event);
                            }
                        }
                        if (com.facebook.c.n() != com.facebook.appevents.k.EXPLICIT_ONLY && com.facebook.appevents.i.a.d() > 100) {
                            com.facebook.appevents.i.d(com.facebook.appevents.o.EVENT_THRESHOLD);
                            return;
                        } else if (com.facebook.appevents.i.c_3 == null) {
                            com.facebook.appevents.i.c_3 = com.facebook.appevents.i.b.schedule(com.facebook.appevents.i.d, 15L, TimeUnit.SECONDS);
                            return;
                        } else {
                            return;
                        }
                    } catch (Throwable throwable) {
                        SafeCallGuard.handleThrowable(com.facebook.appevents.i.class, throwable);
                        return;
                    }
                }
                return;
            case 6:
                /**
                 * Case 6 passes the app id pair and its events to j.c under the same guard. A
                 * throwable is handled by the guard rather than thrown.
                 */
                com.facebook.appevents.b accessTokenAppIdPair = (com.facebook.appevents.b) this.target;
                com.facebook.appevents.s appEvents = (com.facebook.appevents.s) this.argument;
                if (!SafeCallGuard.isBlocked(com.facebook.appevents.i.class)) {
                    try {
                        com.facebook.appevents.j.c(accessTokenAppIdPair, appEvents);
                    } catch (Throwable throwable) {
                        SafeCallGuard.handleThrowable(com.facebook.appevents.i.class, throwable);
                    }
                }
                return;
            case 7:
                /**
                 * Case 7 probes eleven class names and, for each one found, puts 1 under its
                 * bundle key and sets the bit at its index. For example, finding only the first
                 * two classes gives mask 3.
                 */
                Context applicationContext = (Context) this.target;
                com.facebook.appevents.l logger = (com.facebook.appevents.l) this.argument;
                Bundle bundle = new Bundle();
                String[] classNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
                String[] bundleKeys = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
                int kitsBitmask = 0;
                /**
                 * Both arrays hold 11 entries and are read at the same index, so each class name
                 * is paired with its own bundle key and bit.
                 */
                for (int index = 0; index < 11; index++) {
                    String className = classNames[index];
                    String bundleKey = bundleKeys[index];
                    try {
                        Class.forName(className);
                        bundle.putInt(bundleKey, 1);
                        kitsBitmask |= 1 << index;
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                /**
                 * An absent stored mask reads as 0, so an app where none of the classes is found
                 * never logs. When the mask changed, apply() stores it asynchronously and the
                 * initialize event is logged once.
                 */
                if (sharedPreferences.getInt("kitsBitmask", 0) != kitsBitmask) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("kitsBitmask", kitsBitmask);
                    edit.apply();
                    logger.f(bundle, "fb_sdk_initialize");
                    return;
                }
                return;
            case 8:
                /**
                 * Cases 8 to 13 each cast the target and argument to one library helper's types
                 * and call it.
                 */
                OpenWrapSDKInitializerImpl.e((OpenWrapSDKInitializer.Listener) this.target, (POBError) this.argument);
                return;
            case 9:
                POBCacheManager.c((POBCacheManager) this.target, (POBCacheManager.UserAgentListener) this.argument);
                return;
            case 10:
                POBNetworkMonitor.c((POBNetworkMonitor.POBConnectivityListener) this.target, (POBNetworkMonitor) this.argument);
                return;
            case 11:
                POBCTAOverlayDragAnimator.b((POBCTAOverlayDragAnimator) this.target, (View) this.argument);
                return;
            case 12:
                POBCrashAnalytics.a((Context) this.target, (POBCrashAnalytics) this.argument);
                return;
            case 13:
                com.inmobi.media.d70.d((com.inmobi.media.d70) this.target, (String) this.argument);
                return;
            case 14:
                /**
                 * Case 14 builds a full-size FrameLayout, fills it from the content string and
                 * adds it to the holder's parent. All of this happens under the holder's lock,
                 * only while the holder's flag is unset and the parent has a context.
                 */
                dramerex.e62 holder = (dramerex.e62) this.target;
                String content = (String) this.argument;
                synchronized (holder) {
                    if (!holder.d.get()) {
                        FrameLayout parent = holder.c;
                        Context context = parent.getContext();
                        if (context != null) {
                            FrameLayout layout = new FrameLayout(context);
                            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            RecyclerViewUtils.populate(context, layout, content);
                            parent.addView(layout);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 15:
                com.inmobi.media.e9.a((com.inmobi.media.n8) this.target, (com.inmobi.media.e9) this.argument);
                return;
            case 16:
                /**
                 * Case 16 hands the event to the handler. A MotionEvent is recycled in the finally
                 * block even when handling throws, so the event must not be used after this case.
                 */
                dramerex.el3 handler = (dramerex.el3) this.target;
                InputEvent inputEvent = (InputEvent) this.argument;
                handler.getClass();
                try {
                    handler.b(inputEvent);
                    return;
                } finally {
                    if (inputEvent instanceof MotionEvent) {
                        ((MotionEvent) inputEvent).recycle();
                    }
                }
            case 17:
                /**
                 * Case 17 schedules nothing itself; it wraps the queued task in a
                 * DelayedTaskRunnable and submits that to the scheduler's executor.
                 */
                dramerex.i01 scheduler = (dramerex.i01) this.target;
                QueuedTask queuedTask = (QueuedTask) this.argument;
                scheduler.c.execute(new DelayedTaskRunnable(scheduler, queuedTask, 1, 0L, 1));
                return;
            case 18:
                /**
                 * Cases 18 to 28 and the default each cast the target and argument to one library
                 * helper's types and call it. The default takes every other kind, including
                 * negatives and kinds above 28.
                 */
                com.inmobi.media.ie.b((WindowInsets) this.target, (Context) this.argument);
                return;
            case 19:
                com.inmobi.media.ie.a((Integer) this.target, (Context) this.argument);
                return;
            case 20:
                com.inmobi.media.ie.a((Map) this.target, (Context) this.argument);
                return;
            case 21:
                com.inmobi.media.l6.a((com.inmobi.media.l6) this.target, (RelativeLayout) this.argument);
                return;
            case 22:
                com.inmobi.media.lt.a((com.inmobi.media.b8) this.target, (com.inmobi.media.lt) this.argument);
                return;
            case 23:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) this.target, (String) this.argument);
                return;
            case 24:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) this.target, (InMobiAdRequestStatus) this.argument);
                return;
            case 25:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) this.target, (com.inmobi.media.k6) this.argument);
                return;
            case 26:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) this.target, (com.inmobi.media.se0) this.argument);
                return;
            case 27:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) this.target, (AdMetaInfo) this.argument);
                return;
            case 28:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0) this.target, (Map) this.argument);
                return;
            default:
                com.inmobi.media.r3.a((com.inmobi.media.r3) this.target, (com.inmobi.media.d70) this.argument);
                return;
