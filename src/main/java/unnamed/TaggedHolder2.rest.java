// Library cases of the R8-merged TaggedHolder2, and the type 13 ad-slot check that AdLoaderCallback now holds, that nothing in the app reaches; moved here unchanged, this file stays out of the build.
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.tasks.Task;
import com.calnerix.beautymirror.MainApplication;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.json.JSONObject;
public class TaggedHolder2 implements AdEventListener, ScrollStateListener, NativeAdLoadListener, CallCallback, ByteReader, LoaderFactory, ResourceOpener, ViewBoundsCallback, ActivityResultListener, ValueProvider, NetworkResultCallback, SplitStrategy, FetcherFactory, ViewAction, RequestCallback, ReadCallback, AdShowListener {
    /**
     * The controller lock is held for all of the handling, so concurrent crashes are processed one
     * at a time. The crashing thread blocks until the task ends or the wait times out. Timeouts
     * and other failures are logged, never rethrown.
     */
    public void uncaughtException(CrashSettings settings, Thread thread, Throwable throwable) {
        CrashController controller = (CrashController) value;
        synchronized (controller) {
            Objects.toString(throwable);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            long timestamp = System.currentTimeMillis();
            Task task = controller.worker.submitTask(new CrashHandlingTask(controller, timestamp, throwable, thread, settings));
            try {
                TaskWaiter.await(task);
            } catch (TimeoutException timeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", exception);
            }
        }
    }

    /**
     * A null or non-image MIME type gives all-zero flags. HEIC/HEIF get 4 only from API 26 and
     * AVIF only from 34, else 1. The listed common formats always get 4, and any other image type
     * gets 1.
     */
    public int getImageFormatSupport(SampleFormat sampleFormat) {
        String sampleMimeType = sampleFormat.sampleMimeType;
        if (sampleMimeType == null || !MimeChecks.isImage(sampleMimeType)) {
            return CapabilityFlags.create(0, 0, 0, 0);
        }
        switch (sampleMimeType) {
            case "image/heic":
            case "image/heif":
                return (DeviceInfo.sdkInt >= 26) ? CapabilityFlags.create(4, 0, 0, 0) : CapabilityFlags.create(1, 0, 0, 0);
            case "image/avif":
                return (DeviceInfo.sdkInt >= 34) ? CapabilityFlags.create(4, 0, 0, 0) : CapabilityFlags.create(1, 0, 0, 0);
            case "image/bmp":
            case "image/jpeg":
            case "image/png":
            case "image/webp":
                return CapabilityFlags.create(4, 0, 0, 0);
        }
        return CapabilityFlags.create(1, 0, 0, 0);
    }

    /**
     * Ad events reach the sink on the main thread with a fixed code: impression 1, opened 2,
     * clicked 3, closed 4.
     */
    @Override
    public void onAdClosed() {
        MainThread.post(new AdEventRunnable((AdEventSink) value, 4));
    }

    @Override
    public void onAdOpened() {
        MainThread.post(new AdEventRunnable((AdEventSink) value, 2));
    }

    @Override
    public void onReady() {
        ChunkReader image = (ChunkReader) value;
        // The read into the buffer comes first, so the task posted next sees the data already in
        // place.
        image.source.read(image, image.buffer);
        image.executor.execute(new TaskRunnable(21, image));
    }

    @Override
    public void onAdClicked() {
        MainThread.post(new AdEventRunnable((AdEventSink) value, 3));
    }

    @Override
    public void onAdImpression() {
        MainThread.post(new AdEventRunnable((AdEventSink) value, 1));
    }

    @Override
    public void onAdLoaded() {
    }

    // Big-endian unsigned 16-bit value
    @Override
    public int readUInt16() throws EndOfDataException {
        // Java evaluates the left operand first, so the first byte is the high byte: 0x12 then
        // 0x34 gives 0x1234 (4660). Fewer than two bytes left throws, even if the first byte was
        // already consumed.
        return readUInt8() << 8 | readUInt8();
    }

    @Override
    public void onStateChanged(int n) {
    }

    @Override
    public void onSettled(int n) {
    }

    /**
     * The slot name is not consulted, and any exception from the state check counts as disabled.
     */
    public boolean isSlotEnabled(String slot) {
        MainApplication app = MainApplication.instance;
        try {
            return AdsState.isActive();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) value).getChildAt(i);
    }

    /**
     * Bounds are vertical and exclude padding: height 1000 with bottom padding 20 gives an end of
     * 980.
     */
    @Override
    public int getParentEnd() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) value;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getParentStart() {
        return ((RecyclerView.LayoutManager) value).getPaddingTop();
    }

    /**
     * Child bounds are the decorated bounds widened by the item margins, so spacing between items
     * counts as part of each child.
     */
    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) value).getDecoratedBottom(view) + params.bottomMargin;
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) value).getDecoratedTop(view) - params.topMargin;
    }

    @Override
    public void perform(View page) {
        ViewPager2 viewPager = (ViewPager2) page;
        PagerController vpStrategy = (PagerController) value;
        int pos = viewPager.getCurrentItem() + 1;
        ViewPager2 pagerViewPager2 = (ViewPager2) vpStrategy.pager;
        if (pagerViewPager2.r) {
            pagerViewPager2.c(pos, true);
        }
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void close(Object o) throws IOException {
        InputStream stream = (InputStream) o;
        stream.close();
    }

    /**
     * Only non-null fields overwrite the holder, so values already on it are kept. The icon comes
     * from m and the single image from e. The load callback is notified before the event forwarder
     * is attached to the ad.
     */
    @Override
    public void onNativeAdLoaded(dramerex.a42 nativeAd) {
        AdapterCompanion.log("[Native] Ad loaded: headline='" + nativeAd.d + "'");
        MediatedNativeAd holder = (MediatedNativeAd) this.value;
        holder.nativeAd = nativeAd;

        if (nativeAd.d != null) holder.headline = nativeAd.d;
        if (nativeAd.f != null) holder.body = nativeAd.f;
        if (nativeAd.g != null) holder.callToAction = nativeAd.g;

        if (nativeAd.k != null) holder.store = nativeAd.k;
        if (nativeAd.h != null) holder.advertiser = nativeAd.h;
        if (nativeAd.l != null) holder.price = nativeAd.l;

        AdImage nativeAdImages = nativeAd.m;
        if (nativeAdImages != null) {
            holder.icon = new MappedImage(nativeAdImages.drawable, nativeAdImages.uri, nativeAdImages.scale);
        }

        nativeAdImages = nativeAd.e;
        if (nativeAdImages != null) {
            holder.images = ListFactory.of(new MappedImage(nativeAdImages.drawable, nativeAdImages.uri, nativeAdImages.scale));
        }

        holder.impressionRecordingOverridden = false;
        holder.clickHandlingOverridden = false;

        holder.adCallback = (MediationNativeAdCallback) holder.loadCallback.onSuccess(holder);

        NativeAdEventForwarder callback = new NativeAdEventForwarder(holder);

        nativeAd.c.setValue(nativeAd, dramerex.a42.q[0], callback);
    }


    /**
     * Every load failure is reported with error code 102 and the original message.
     */
    @Override
    public void onAdFailedToLoad(LoadError error) {
        AdapterCompanion.log("[Native] Ad failed: " + error.getMessage());

        ((MediatedNativeAd) this.value).loadCallback.onFailure(new AdError(102, error.getMessage(), "net.premiumads.sdk.adapter.nextgen"));
    }

    /**
     * Type 18 wraps resources with the default stream opener, and type 9 wraps a context with this
     * holder as the opener. Every other type builds a URI loader with this holder as the fetcher
     * factory.
     */
    @Override
    public Loader build(LoaderRegistry registry) {
        switch (this.type) {
            case 18:
                return new ResourceLoader((Resources) value, DefaultOpeners.streamOpener);


            case 9:
                return new ResourceLoader((Context) value, this);
            default:
                return new UriLoader(this);
        }

    }

    /**
     * The theme is ignored. The returned stream must be released through close(Object).
     */
    @Override
    public Object open(Resources.Theme theme, Resources res, int id) {
        return res.openRawResource(id);
    }

    /**
     * Type 6 completes a deferred result; every other type resumes a continuation.
     */
    @Override
    public void onCallResponse(ApiCall call, ApiResponse result) {
        switch (this.type) {
            case 6:
                ((DeferredResult) value).complete(result);
                return;
            default:
                ((Resumable) value).resumeWith(result);
                return;
        }
    }

    @Override
    public void onCallFailed(ApiCall call, Throwable e) {
        switch (this.type) {
            case 6:
                ((DeferredResult) value).completeExceptionally(e);
                return;
            default:
                ((Resumable) value).resumeWith(ResultFactory.failure(e));
                return;
        }
    }

    @Override
    public void onNetworkResult(String operation, int id, Throwable throwable, byte[] bytes, Map headers) {
        ((zzpg) value).B(operation, id, throwable, bytes, headers);
    }

    /**
     * Copies at most the remaining bytes to the start of buffer: 10 requested with 3 left returns
     * 3. It returns -1 when nothing is left, and also when length is 0.
     */
    @Override
    public int readBytes(int length, byte[] buffer) {
        ByteBuffer byteBuffer = (ByteBuffer) value;
        int readLength = Math.min(length, byteBuffer.remaining());
        if (readLength == 0) {
            return -1;
        }
        byteBuffer.get(buffer, 0, readLength);
        return readLength;
    }

    @Override
    public Fetcher newFetcher(Uri uri) {
        return new ContentFetcher((ContentResolver) value, uri, 1);
    }

    @Override
    public long skip(long byteCount) {
        ByteBuffer byteBuffer = (ByteBuffer) value;
        // Clamped to what remains: skip(100) with 30 bytes left moves 30 and returns 30.
        int skipBytes = (int) Math.min(byteBuffer.remaining(), byteCount);
        byteBuffer.position(byteBuffer.position() + skipBytes);
        return skipBytes;
    }

    @Override
    public short readUInt8() throws EndOfDataException {
        ByteBuffer byteBuffer = (ByteBuffer) value;
        if (byteBuffer.remaining() < 1) {
            throw new EndOfDataException();
        }
        // Masking makes the byte unsigned: a stored -1 reads as 255. An empty buffer throws
        // instead of returning a value.
        return (short) (byteBuffer.get() & 0xff);
    }

    @Override
    public Iterator iterator(TextSplitter splitter, CharSequence input) {
        return new SplitIterator(this, splitter, input);
    }

    @Override
    public void onScrolled(int actionState, float xvel) {
    }

    /**
     * Merges the other holder's tracks one by one in sorted order. A null source list leaves this
     * holder untouched.
     */
    public void addAllFrom(TaggedHolder2 threadTracks) {
        if (threadTracks.value != null) {
            if (value == null) {
                value = new LinkedList();
            }
            Iterator it = ((LinkedList) threadTracks.value).iterator();
            while (it.hasNext()) {
                addSorted((Track) it.next());
            }
        }
    }

    // Keeps the list ordered by sort key; equal keys keep insertion order
    public void addSorted(Track threadTrack) {
        if (value == null) {
            value = new LinkedList();
        }
        ListIterator it = ((LinkedList) value).listIterator();
        while (it.hasNext()) {
            int index = it.nextIndex();
            Track track = (Track) it.next();
            // Strict > puts a new track after existing equal keys: inserting 3 into [1, 3, 3, 5]
            // lands at index 3. Each insert scans the list linearly.
            if (track.meta.sortKey > threadTrack.meta.sortKey) {
                ((LinkedList) value).add(index, threadTrack);
                return;
            }
        }
        ((LinkedList) value).add(threadTrack);
    }

    @Override
    public void onFailure(Throwable t) {
        String msg = t.getMessage();
        System.currentTimeMillis();
        BidCallback callback = (BidCallback) this.value;
        callback.fail(t);
    }

    @Override
    public void onSuccess(String result) {
        System.currentTimeMillis();
        BidCallback callback = (BidCallback) this.value;
        Exception exception = null;
        JSONObject jsonObject = null;
        AdResponse parsedResponse = null;
        try {
            jsonObject = new JSONObject(result);
            parsedResponse = new BidResponse();
            parsedResponse.parse(jsonObject);
        } catch (Exception e) {
            parsedResponse = null;
            exception = e;
        } catch (Error e) {
            exception = new Exception("Response cannot be parsed", e);
            parsedResponse = null;
        }
        if (exception != null) {
            callback.fail(exception);
        } else {
            if (parsedResponse == null) {
                callback.fail(new Exception("OpenRTBApiClient - Parse error"));
            } else {
                callback.fail(new Exception("HyBid - No fill"));
            }
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 4:
                // One track per line with a trailing newline, or "" when no track was ever added.
                if (value == null)
                    return "";
                StringBuilder builder = new StringBuilder();
                for (Object track : (LinkedList) value) {
                    builder.append(((Track) track).toString());
                    builder.append('\n');
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }


    @Override
    public Object get() {
        String packageName = ((Context) ((LazyValue) value).get()).getPackageName();
        if (packageName == null) {
            // A null package name is refused rather than passed on.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public void onActivityResult(Object consumed) {
        switch (this.type) {
            case 11: {
                ActivityOutcome listener = (ActivityOutcome) consumed;
                FragmentRegistry registry = (FragmentRegistry) this.value;
                // Pending launches are answered oldest first. The entry is consumed even if its
                // fragment is gone, in which case the result is dropped.
                PendingLaunch eventState = (PendingLaunch) registry.pendingLaunches.pollFirst();
                if (eventState != null) {
                    String who = eventState.who;
                    int requestCode = eventState.requestCode;
                    HostedFragment fragment = registry.store.findByWho(who);
                    if (fragment != null) {
                        fragment.deliverResult(requestCode, listener.resultCode, listener.data);
                    }
                }
                break;
            }
            default: {
                ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.value;

                ActivityOutcome result = (ActivityOutcome) consumed;

                Intent data = result.data;
                int resultCode = result.resultCode;

                Bundle extras = data == null ? null : data.getExtras();
                // -1 is Activity.RESULT_OK. Any other code attaches error extras, creating the
                // bundle when the intent carried none.
                if (resultCode != -1) {
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    int logLevel = zzc.a;
                    Log.isLoggable("ProxyBillingActivityV2", 5);
                    extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
                }
                int responseCode = zzc.e(data, "ProxyBillingActivityV2").a;
                ResultReceiver resultReceiver = activity.C;

                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, extras);
                } else {
                    Log.isLoggable("ProxyBillingActivityV2", 5);
                }

                if (responseCode != 0) {
                    Log.isLoggable("ProxyBillingActivityV2", 5);
                }
                // The proxy activity always finishes, whether or not a receiver was waiting.
                activity.finish();
                break;
            }
        }
    }

    /**
     * Type 3 starts with a store sized 9. Type 4 starts with no list, created on the first add.
     * Other types keep value null.
     */
            case 3:
                value = new SizedStore(9);
                return;
            case 4:
                value = null;
                return;

    /**
     * Type 15 keeps only the callback.
     */
    public TaggedHolder2(AdEndpoint endpoint, String id, String query, long startTime, RequestOptions options, BidCallback callback) {
        this.type = 15;
        this.value = callback;
    }

    public TaggedHolder2(CameraDevice device, Handler handler) {
        this.type = 5;
        // From API 28 the handler is not passed on; older devices wrap it for camera callbacks.
        if (Build.VERSION.SDK_INT >= 28) {
            value = new CameraDeviceApi28(Objects.requireNonNull(device), null);
        } else {
            value = new CameraDeviceBase(device, new CameraHandler(handler));
        }
    }

    public TaggedHolder2(Field field) {
        this.type = 19;
        this.value = field;
        // Made accessible once here so later reads of non-public fields do not fail.
        field.setAccessible(true);
    }

    public TaggedHolder2(WorkerThreadFactory threadFactory) {
        this.type = 21;
        // No core threads, no thread limit, and threads idle for 60 s exit. The SynchronousQueue
        // never holds tasks, so each task without an idle thread starts a new one.
        value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public TaggedHolder2(ByteBuffer buffer) {
        this.type = 8;
        this.value = buffer;
        // Changes the caller's own buffer to big-endian so multi-byte reads treat the first byte
        // as high.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }
