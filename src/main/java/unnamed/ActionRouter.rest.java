// Library cases of the R8-merged ActionRouter that nothing in the app reaches, moved here unchanged; this file stays out of the build.
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import net.premiumads.sdk.adapter.nextgen.PremiumAdsNextGenAdapter;
import net.pubnative.lite.sdk.HyBid;
import org.json.JSONException;
import org.json.JSONObject;
/**
 * One dispatcher object serves many callback interfaces. Each method casts payload to the object
 * its case expects, keyed on type where a method has several cases, and forwards the call to it. A
 * given instance only makes sense through the methods that match the type it was built with.
 */
public final class ActionRouter implements CriticalSection, FramePositionMapper, ValueConsumer, FutureFunction, OnCompleteListener, ImageAvailableListener, RewardListener, CompleterResolver, Continuation, FormatScorer, ItemClickListener, ResultCallback
    @Override
    public Object attachCompleter(FutureCompleter completer) {
        /**
         * Hands the completer to the payload that will finish the future and returns a debug label
         * for it. Types 12, 16 and 17 pick the holder, and any other type treats payload as a
         * renderer waiting for its next frame.
         */
        switch (type) {
            case 12:
                RequestCompleteCallback listener = (RequestCompleteCallback) payload;
                listener.completer = completer;
                return "RequestCompleteListener[" + listener + "]";
            case 16:
                SettableResultFuture future = (SettableResultFuture) payload;
                future.completer = completer;
                return "SettableFuture hashCode: " + future.hashCode();
            case 17:
                SurfaceOutputHandle surfaceOutput = (SurfaceOutputHandle) payload;
                surfaceOutput.closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            default:
                TextureViewRenderer renderer = (TextureViewRenderer) payload;
                renderer.nextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    @Override
    public Object execute() {
        // Runs a database job chosen by type. Each job ends its transaction in a finally block, so
        // an exception skips setTransactionSuccessful and nothing the job wrote is committed.
        switch (type) {
            case 19:
                LocalEventStore store = (LocalEventStore) ((HealthMetricsStore) payload);
                store.getClass();
                int marker = ClientMetricsRecord.initMarker;
                PermissionManager builder = new PermissionManager(12, false);
                builder.window = null;
                builder.entries = new ArrayList();
                builder.globals = null;
                builder.namespace = "";
                // The CursorFunction gets the store, hashMap and builder, and produces the metrics
                // record from the dropped-event rows.
                HashMap hashMap = new HashMap();

                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();

                ClientMetricsRecord metrics;
                try {
                    // Reads every dropped-event row (source, reason and count) within the
                    // transaction, so the record is built from one consistent view.
                    Cursor rawQuery = database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]);
                    metrics = (ClientMetricsRecord) LocalEventStore.tryWithCursor(rawQuery, new CursorFunction(12, store, hashMap, builder));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return metrics;
            case 20:
                LocalEventStore eventStore = (LocalEventStore) ((EventPersistence) payload);

                // Events older than eventCleanUpAge are removed. Example: with the clock at 10,000
                // ms and an age of 3,000 ms the cutoff is 7,000, and only rows whose timestamp_ms
                // is below 7,000 qualify.
                long cutoff = eventStore.clock.getTime() - eventStore.config.eventCleanUpAge;

                SQLiteDatabase eventsDb = eventStore.getDatabase();

                eventsDb.beginTransaction();

                int deleted;
                try {
                    String[] strings = {String.valueOf(cutoff)};
                    // Before deleting, the number of expired events per transport is recorded as
                    // dropped with MESSAGE_TOO_OLD. This happens in the same transaction, so the
                    // drop records and the deletion commit together or not at all.
                    Cursor cursor = eventsDb.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strings);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            eventStore.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // The cursor is closed before the delete runs, even if recording a drop
                        // throws.
                        cursor.close();
                    }
                    // Uses the same predicate and argument as the count query, so the rows deleted
                    // are the ones just counted. execute returns how many were deleted.
                    deleted = eventsDb.delete("events", "timestamp_ms < ?", strings);

                    eventsDb.setTransactionSuccessful();
                } finally {
                    eventsDb.endTransaction();
                }

                return deleted;
            case 21:
                LocalEventStore metricsStore = (LocalEventStore) (HealthMetricsStore) ((MetricsUploadTask) payload).store;
                SQLiteDatabase metricsDb = metricsStore.getDatabase();
                metricsDb.beginTransaction();
                String str;

                try {
                    // Clearing the dropped-event counts and stamping last_metrics_upload_ms with
                    // the current clock time share one transaction, so neither is committed
                    // without the other.
                    metricsDb.compileStatement("DELETE FROM log_event_dropped").execute();
                    str = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + metricsStore.clock.getTime();
                    metricsDb.compileStatement(str).execute();
                    metricsDb.setTransactionSuccessful();
                } finally {
                    metricsDb.endTransaction();
                }
                return null;
            default:
                WorkInitializer initializer = (WorkInitializer) payload;

                // Default case. Every transport target that the store's transactional query
                // returns is passed once to the scheduler, always with the arguments 1 and false.
                for (TransportTarget target : (Iterable<TransportTarget>) ((LocalEventStore) (EventPersistence) initializer.eventStore).runInTransaction(new QueryLambda(21))) {
                    WorkScheduler scheduler = (WorkScheduler) initializer.scheduler;
                    scheduler.schedule(target, 1, false);
                }

                return null;
        }
    }

    @Override
    public void accept(Object obj) {
        ((EntryReceiver) payload).receive((LogEntry) obj);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        SwitchLambda switchLambda = (SwitchLambda) payload;
        return (ListenableFuture) switchLambda.invoke(obj);
    }

    @Override
    public long getFrameIndex(long j) {
        FrameSeekMap seekMap = (FrameSeekMap) payload;
        // Maps a time to a frame index as j * frameRate / 1,000,000, with integer division,
        // clamped to 0..frameCount-1. At frameRate 30, j = 2,500,000 gives 75. A time past the end
        // gives the last frame, and a negative time gives 0.
        long x = NumberUtils.clamp(j * seekMap.frameRate / 1000000L, 0L, seekMap.frameCount - 1L);
        return x;
    }

    /**
     * Removes the payload handler from the shared registry by building a new list under LOCK and
     * assigning it to handlers. The old list is never mutated, so code still holding it sees it
     * unchanged.
     */
    public void removeFromList() {
        AdLoadFailHandler adLoadFailHandler = (AdLoadFailHandler) payload;

        synchronized (HandlerRegistry.LOCK) {

            Iterable adSourceList = (Iterable) HandlerRegistry.handlers;
            RuntimeChecks.requireParam(adSourceList, "<this>");

            // sizeHint only sets the initial capacity of the new list. It does not limit how many
            // entries are copied.
            ArrayList filteredList = new ArrayList<>(AdSourceTypes.sizeHint(adSourceList));

            boolean removed = false;

            for (Object currentHandler : adSourceList) {
                boolean shouldAdd;

                // Only the first matching handler is dropped.
                if (!removed && RuntimeChecks.areEqual(currentHandler, adLoadFailHandler)) {
                    removed = true;
                    shouldAdd = false;
                } else {
                    shouldAdd = true;
                }

                if (shouldAdd) {
                    filteredList.add(currentHandler);
                }
            }

            HandlerRegistry.handlers = filteredList;
        }
    }

    @Override
    public void onUserEarnedReward(Amount reward) {
        RewardedAdListener listener = (RewardedAdListener) payload;
        RuntimeChecks.requireParam(reward, "reward");

        AdapterCompanion companion = PremiumAdsNextGenAdapter.Companion;
        String message = "[Rewarded] User earned reward: " + reward.getAmount() + " " + reward.getType();
        companion.getClass();

        AdapterCompanion.log(message);

        MediationRewardedAdCallback callback = listener.rewardedCallback;
        if (callback != null) {
            callback.onVideoComplete();
        }

        RewardItemAdapter rewardItem = new RewardItemAdapter(reward, 3);
        MediationRewardedAdCallback callback2 = listener.rewardedCallback;
        if (callback2 != null) {
            callback2.onUserEarnedReward(rewardItem);
        }
    }

    public void refresh() {
        BannerController controller = (BannerController) payload;

        String str = HyBid.a;
        controller.reload();
    }

    /**
     * Scores a codec for the payload format. The result is 0 unless the codec's MIME type equals
     * the format's sample MIME type or its alternative MIME type. In that case it is 1 only when
     * the codec supports the format, checked with false as the second argument.
     */
    @Override
    public int getScore(Object obj) {
        TrackFormat format = (TrackFormat) payload;

        CodecDescriptor codec = (CodecDescriptor) obj;
        String str = codec.mimeType;

        if (!str.equals(format.sampleMimeType)) {
            if (!str.equals(CodecUtils.getAlternativeMimeType(format))) {
                return 0;
            }
        }

        return codec.isFormatSupported(format, false) ? 1 : 0;
    }

    @Override
    public void onImageAvailable(ImageSource source) {
        // Type 7 raises pendingCount under the reader's lock before dispatching, so the count
        // already includes this image when dispatch runs.
        switch (type) {
            case 7:
                CloseTrackingReader reader = (CloseTrackingReader) payload;

                synchronized (reader.lock) {
                    int i = reader.pendingCount;

                    reader.pendingCount = i + 1;
                }
                reader.dispatch(source);
                return;
            default:
                // Default: only the latest image is taken and queued in the ring buffer. An
                // IllegalStateException from acquiring it is logged as a warning, not thrown, and
                // the frame is skipped.
                ZslController zslController = (ZslController) payload;
                zslController.getClass();

                try {
                    ImageFrame image = source.acquireLatestImage();
                    if (image != null) {
                        zslController.imageRingBuffer.enqueue(image);
                    }
                } catch (IllegalStateException e2) {
                    RuntimeChecks.logWarning("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e2.getMessage());
                }
                return;
        }
    }


    /**
     * Turns keyboard-committed content into a receive-content payload for the edit text. From API
     * 25, when bit 0 of the flags (value 1) is set, permission is requested first; if that throws,
     * the method returns false and nothing is delivered.
     */
    public boolean commitInputContent(ContentInfoWrapper info, int i, Bundle bundle) {
        ContentEditText editText = (ContentEditText) payload;

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                ((ContentInfoSource) info.impl).requestPermission();
            } catch (Exception unused) {
                return false;
            }

            Object obj = ((ContentInfoSource) info.impl).unwrap();
            Parcelable p = (Parcelable) obj;

            // The content info goes into a new Bundle or a copy of the caller's, so the caller's
            // bundle is never modified.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", p);
        }

        ContentInfoSource contentInfo = (ContentInfoSource) info.impl;

        // The clip carries the content URI together with the content's description.
        ClipData.Item item = new ClipData.Item(contentInfo.getContentUri());
        ClipData clipData = new ClipData(contentInfo.getDescription(), item);

        ContentPayloadBuilder payloadBuilder;

        // From API 31 a TaggedHolder builder is used. Below that, a LegacyPayloadBuilder is
        // created and its clip and source fields are set directly.
        if (sdkInt >= 31) {
            payloadBuilder = new TaggedHolder(clipData, 2);
        } else {
            LegacyPayloadBuilder legacyBuilder = new LegacyPayloadBuilder();
            payloadBuilder = legacyBuilder;

            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }

        payloadBuilder.setLinkUri(contentInfo.getLinkUri());
        payloadBuilder.setExtras(bundle);

        // Returns true only when performReceiveContent returns null, meaning no part of the
        // payload was left unconsumed.
        return ViewCompatState.performReceiveContent(editText, payloadBuilder.build()) == null;
    }

    /**
     * Takes requester and settings from HyBid defaults when they are unset and stamps params with
     * the current time. It then sends the request with the settings token and a SkinResourceCache
     * callback, and finally stores the request's text in params. JSON errors are only printed and
     * never stop the request.
     */
    public void sendAdRequest(AdRequestInfo adRequest) {
        AdRequestManager manager = (AdRequestManager) payload;

        JSONObject jSONObject = manager.params;
        AdRequestListener listener = manager.listener;
        if (manager.requester == null) {
            manager.requester = HyBid.c;
        }

        if (manager.settings == null) {
            manager.settings = HyBid.e;
        }

        try {
            jSONObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
            String str = HyBid.a;
        }

        if (adRequest instanceof OpenRtbAdRequest) {
            if (listener != null) {
                String str3 = HyBid.a;
            }
        } else {
            PlacementAdRequest placementRequest = (PlacementAdRequest) adRequest;
            if (listener != null) {
                String str5 = HyBid.a;
            }
        }

        if (!TextUtils.isEmpty((CharSequence) null)) {
            manager.requester.reset();
        }

        AdRequester requester = manager.requester;
        TokenHolder token = manager.settings.token;

        // Without a token, the request is sent with an empty string in its place.
        String str2;
        if (token != null) {
            str2 = (String) token.value;
        } else {
            str2 = "";
        }

        SkinResourceCache skinResourceCache = new SkinResourceCache(manager, adRequest);
        requester.request(adRequest, str2, skinResourceCache);

        try {
            jSONObject.put("ad_request", adRequest.toString());
        } catch (JSONException e2) {
            e2.printStackTrace();
            String str7 = HyBid.a;
        }
    }

    /**
     * Both cases post the result through a new Handler on the main looper. Delivery is therefore
     * always asynchronous, even when this is called on the main thread.
     */
    public void postResult(LoadResult result) {
        switch (type) {
            case 23:
                dramerex.ra bridge = (dramerex.ra) payload;

                Handler handler = new Handler(Looper.getMainLooper());
                DispatchRunnable dispatchRunnable = new DispatchRunnable(bridge, 29, result);
                handler.post(dispatchRunnable);
                return;

            default:
                ActionRouter router = (ActionRouter) payload;

                Handler mainHandler = new Handler(Looper.getMainLooper());
                SwitchRunnable switchRunnable = new SwitchRunnable(router, 0, result);
                mainHandler.post(switchRunnable);
                return;
        }
    }

    @Override
    public void onResult(Object obj) {
        ResultHandler handler = (ResultHandler) payload;
        CallbackResult result = (CallbackResult) obj;
        handler.invoke(result);
    }

    @Override
    public Object then(Task task) {
        // Type 13: when task.n() is true, the task's k() result is treated as a crash file and
        // that file is deleted. The continuation returns true in that branch whatever delete
        // returns, and false otherwise.
        switch (type) {
            case 13:
                ((BillingClientWrapper) payload).getClass();

                boolean z;
                if (task.n()) {
                    NativeCrashFile crashFile = (NativeCrashFile) task.k();

                    String name = crashFile.fileName;
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    File file = crashFile.file;
                    boolean deleted = file.delete();
                    z = true;

                    if (deleted) {
                        file.getPath();
                        Log.isLoggable("FirebaseCrashlytics", 3);
                    } else {
                        file.getPath();
                    }
                } else {
                    task.j();
                    z = false;
                }
                return z;
            default:
                ((CountDownLatch) payload).countDown();
                return null;
        }
    }

    /**
     * Clears the loading flag whenever the task completes, whatever its outcome, so the guard lets
     * another load start.
     */
    @Override
    public void onComplete(Task task) {
        AdLoadGuard guard = (AdLoadGuard) payload;

        guard.loading.set(false);
    }

    /**
     * Builds a type 2 router around the banner controller. Only the controller is stored.
     */
    public ActionRouter(Application application, BannerController controller)
    {
        this.type = 2;
        this.payload = controller;
    }

    // onItemClick, type 1: the toolbar of the old frame panel (unnamed/FrameFragment.kt, out of the
    // build). The built panel reports its dismissal through FrameListener.onDismiss, which
    // MainActivity implements with these two calls.
            case 1:
                FrameFragment frameFragment = (FrameFragment) payload;

                /**
                 * Item 0 closes the frame panel. The activity removes its frameFragment and
                 * refreshes the bottom icons, and nothing happens while the fragment has no
                 * activity.
                 */
                if (i == 0) {
                    MainActivity mainActivity = frameFragment.activity;
                    if (mainActivity != null) {

                        FrameFragment frameFragment2 = mainActivity.frameFragment;
                        if (frameFragment2 != null) {
                            mainActivity.removeFragment(frameFragment2);
                            mainActivity.updateBottomIcons();
                        } else {
                            // An activity with no frameFragment fails here rather than continuing.
                            // The throw null after it is never reached in normal flow.
                            RuntimeChecks.throwUninitialized("frameFragment");
                            throw null;
                        }
                    }
                }
                return;

