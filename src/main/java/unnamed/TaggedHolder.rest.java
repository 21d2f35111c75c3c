// Library cases of the R8-merged TaggedHolder that nothing in the app reaches, moved here unchanged; this file stays out of the build.
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.google.ads.mediation.openwrap.AdMobOpenWrapNativeCustomEventAdapter;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.zzo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.utility.POBImageDownloadManager;
import com.pubmatic.sdk.nativead.POBNativeAd;
import com.pubmatic.sdk.nativead.POBNativeAdLoader;
import com.pubmatic.sdk.nativead.POBNativeAdLoaderListener;
import com.pubmatic.sdk.nativead.response.POBNativeAdDataResponseAsset;
import com.pubmatic.sdk.nativead.response.POBNativeAdImageResponseAsset;
import com.pubmatic.sdk.nativead.response.POBNativeAdTitleResponseAsset;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import net.pubnative.lite.sdk.HyBid;
import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;
/**
 * One class plays many roles. Each constructor picks a tag and a matching payload, and every
 * method casts the payload to the single type it needs. A method called on a holder built with
 * another payload type fails with ClassCastException, and only n branches on the tag.
 */
public class TaggedHolder implements ContentInfoBuilder, ValueFunction, Continuation, ContentInfoFactory, EngineProviderStrategy, CacheKeyUpdater, ResultProvider, CloseableSource, ModelLoaderSource, ModelLoaderFactory, CameraImageReader, PAGRewardedAdInteractionListener, ItemClickListener, WebViewStartUpCallbackBoundaryInterface, POBNativeAdLoaderListener, RemoteCall, OnCompleteListener {
    /**
     * Set once by each constructor; n reads it to choose between the pending-selection branch (3)
     * and the task-list branch.
     */
    public final int tag;
    public Object payload;

    /**
     * The tag and payload are stored as given; nothing checks that they match.
     */
    public TaggedHolder(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Tag 27 keeps the list for n's default branch, which copies it into a new list before waiting
     * on all of its tasks.
     */
    public TaggedHolder(List list) {
        this.tag = 27;
        this.payload = (List) list;
    }

    /**
     * The latest image is wrapped with its size and timestamp; a null image passes through as
     * null.
     */
    @Override
    public CameraImage acquireLatestImage() {
        return wrapImage(((ForwardingImageReader) this.payload).acquireLatestImage());
    }

    /**
     * The host's activity registry is returned when a host is attached; otherwise
     * requireHostActivity supplies the activity.
     */
    @Override
    public Object apply(Object input) {
        HostedFragment request = (com.facebook.login.u) this.payload;
        FragmentHost fragment = request.host;
        if (fragment != null) {
            return fragment.activity.resultRegistry;
        }

        return request.requireHostActivity().resultRegistry;
    }

    @Override
    public int getImageFormat() {
        return ((ForwardingImageReader) this.payload).getImageFormat();
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new InsetsHelper(((ContentInfo.Builder) this.payload).build()));
    }

    /**
     * A null value leaves the digest untouched, id included. Otherwise the id is hashed, then the
     * int as four big-endian bytes, ByteBuffer's default order. For example, 1 adds 00 00 00 01.
     */
    @Override
    public void update(byte[] id, Object storage, MessageDigest digest) {
        Integer value = (Integer) storage;
        if (value == null) {
            return;
        }

        digest.update(id);
        // The four-byte buffer is shared by every call, so it is locked and rewound to position 0.
        // Without the rewind putInt would overflow on the second call, and array() returns the
        // whole backing array holding only this value.
        synchronized ((ByteBuffer) this.payload) {
            ((Buffer) (ByteBuffer) this.payload).position(0);
            digest.update(((ByteBuffer) this.payload).putInt(value.intValue()).array());
        }
    }

    @Override
    public void close() {
        ((ForwardingImageReader) this.payload).close();
    }

    /**
     * Wraps an image together with its size and a fresh image info carrying its timestamp.
     */
    public static ResizedCameraImage wrapImage(CameraImage image) {
        // A null image stays null, so acquire calls that find no image return null instead of a
        // wrapper.
        if (image == null) {
            return null;
        }

        // Each wrapper gets empty capture tags and a fresh info object that carries only the
        // source image's timestamp.
        CaptureTags tags = CaptureTags.EMPTY;
        return new ResizedCameraImage(image, new Size(image.getWidth(), image.getHeight()), new ImageInfoHolder(new CaptureImageInfo(null, tags, image.getImageInfo().getTimestamp())));
    }

    /**
     * On API 33 or later, a camera that reports dynamic range profiles gets a tag 8 holder around
     * them. Older devices and cameras without the key get the shared default instead.
     */
    public static TaggedHolder fromCharacteristics(CharacteristicsCache characteristics) {
        int sdk = Build.VERSION.SDK_INT;
        TaggedHolder ranges = null;
        if (sdk >= 33) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                Checks.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdk >= 33);
                ranges = new TaggedHolder(8, new DynamicRangeProfilesHolder(profiles));
            }
        }
        if (ranges == null) {
            return DynamicRangesDefaults.DEFAULT;
        }
        return ranges;
    }

    /**
     * The child is fetched before removal so that, when it exists, it is handed to the
     * RecyclerView and its animation is cleared. removeViewAt runs even when getChildAt returned
     * null.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.payload;
        View child = recyclerView.getChildAt(index);
        if (child != null) {
            recyclerView.q(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * The capture request key is mapped to a config option and stored at REQUIRED priority,
     * overwriting an equal-priority value according to the options' own rules.
     */
    public void setCaptureOption(CaptureRequest.Key key, Object value) {
        ConfigOption option = CaptureOptions.optionFor(key);
        ((MutableOptions) this.payload).insertOption(option, OptionPriority.REQUIRED, value);
    }

    /**
     * Focus is chosen in order. A view that edits text, or is in edit mode, requests focus and is
     * used itself; otherwise the root's current focus is used, and failing that the content view.
     * Work is posted only when that view has window focus.
     */
    public void showSoftInput() {
        View view = (View) this.payload;
        if (view != null) {
            View focused;
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                focused = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                focused = view;
            }
            if (focused == null) {
                focused = view.getRootView().findViewById(android.R.id.content);
            }
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(new ViewRunnable(24, focused));
            }
        }
    }

    /**
     * In protobuf wire format, wire type 3 opens a group and 4 closes it, both with the same field
     * number around the body. For field 5 that is (5 << 3) | 3 = 43 and (5 << 3) | 4 = 44.
     */
    public void writeGroup(int fieldNumber, Object value, MessageSchema schema) {
        CodedOutput output = (CodedOutput) this.payload;
        MessageBase message = (MessageBase) value;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * Wire type 2 is length-delimited, so the size is written before the body. getSerializedSize
     * must match what writeTo then writes through this holder, or readers will misparse the
     * stream.
     */
    public void writeMessage(int fieldNumber, Object value, MessageSchema schema) {
        MessageBase message = (MessageBase) value;
        CodedOutput output = (CodedOutput) this.payload;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, this);
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((ForwardingImageReader) this.payload).clearOnImageAvailableListener();
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoBuilders.setLinkUri((ContentInfo.Builder) this.payload, uri);
    }

    @Override
    public int getHeight() {
        return ((ForwardingImageReader) this.payload).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((ForwardingImageReader) this.payload).getSurface();
    }

    @Override
    public int getWidth() {
        return ((ForwardingImageReader) this.payload).getWidth();
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilders.setFlags((ContentInfo.Builder) this.payload, flags);
    }

    /**
     * The listener is not registered directly; a ForwardingCallback of kind 26 tied to this holder
     * wraps it before it reaches the reader.
     */
    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        ((ForwardingImageReader) this.payload).setOnImageAvailableListener(new ForwardingCallback(this, 26, listener), executor);
    }

    @Override
    public int getMaxImageCount() {
        return ((ForwardingImageReader) this.payload).getMaxImageCount();
    }

    /**
     * The next image gets the same size-and-timestamp wrapping as acquireLatestImage, and null
     * stays null.
     */
    @Override
    public CameraImage acquireNextImage() {
        return wrapImage(((ForwardingImageReader) this.payload).acquireNextImage());
    }

    /**
     * Tries the preferred security providers in order and returns the first engine that can be created.
     */
    @Override
    public Object createWithBestProvider(String algorithm) throws GeneralSecurityException {
        // The order sets the preference: the first installed provider that can build the engine
        // wins. Names not installed are skipped.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList providers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }

        int size = providers.size();
        Exception firstFailure = null;
        // A failing provider does not stop the loop. Only the first failure is kept, to become the
        // cause if every provider fails.
        for (int i = 0; i < size; i++) {
            Provider provider = (Provider) providers.get(i);
            try {
                return ((EngineWrapper) this.payload).getInstance(algorithm, provider);
            } catch (Exception e) {
                if (firstFailure == null) {
                    firstFailure = e;
                }
            }
        }

        // When none of the three providers is installed, this is thrown with a null cause.
        throw new GeneralSecurityException("No good Provider found.", firstFailure);
    }

    @Override
    public Object n(Task task) {
        // Tag 3 copies the pending value into its target when task.n() is true or forceUpdate is
        // set, then returns the same task so the chain goes on. Other tags wait on a copy of the
        // stored task list through Tasks.e.
        switch (this.tag) {
            case 3: {
                PendingSelection selection = (PendingSelection) this.payload;
                if (task.n() || selection.forceUpdate) {
                    selection.target.value = selection.pendingValue;
                }

                return task;
            }
            default: {
                ArrayList tasks = new ArrayList<>();
                tasks.addAll((List) this.payload);
                return Tasks.e(tasks);
            }
        }
    }

    /**
     * Adds a value under the key, turning the entry into a set when the key already holds another value.
     */
    public void addValue(Object key, Object value) {
        MultiValueMap map = (MultiValueMap) this.payload;
        // findIndex returns a negative number for an absent key. Its bitwise complement is the
        // slot to fill; for example, -4 gives slot 3.
        int index = map.findIndex(key);
        boolean absent = index < 0;
        Object existing;
        if (absent) {
            existing = null;
        } else {
            existing = map.values[index];
        }

        if (existing != null) {
            if (existing instanceof ValueSet) {
                ((ValueSet) existing).add(value);
                value = existing;
            } else if (existing != value) {
                ValueSet set = new ValueSet();
                set.add(existing);
                set.add(value);
                value = set;
            } else {
                value = existing;
            }
        }

        // A new key and its value go into the slot that findIndex gave; an existing key only has
        // its value replaced.
        if (absent) {
            int slot = ~index;
            map.keys[slot] = key;
            map.values[slot] = value;
            return;
        }
        map.values[index] = value;
    }

    @Override
    public void onAdClicked() {
        // Until the callback is set, clicks, dismissals, impressions and rewards are dropped
        // without error.
        MediationAdCallback callback = ((PangleRewardedAd) this.payload).callback;
        if (callback != null) {
            callback.reportAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        MediationAdCallback callback = ((PangleRewardedAd) this.payload).callback;
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    /**
     * Once a native ad loads, it is stored on the adapter, and a mapper is built only when the
     * adapter has a context. The mapper is filled from asset ids 1 (title), 3 (body), 4 (call to
     * action), 7 (advertiser), 8 (store) and image 2. A missing asset leaves its field unset.
     */
    @Override
    public void onAdReceived(POBNativeAdLoader nativeAdLoader, POBNativeAd nativeAd) {
        KotlinChecks.checkParameterNotNull(nativeAdLoader, "nativeAdLoader");
        KotlinChecks.checkParameterNotNull(nativeAd, "nativeAd");
        AdMobOpenWrapNativeCustomEventAdapter adapter = (AdMobOpenWrapNativeCustomEventAdapter) this.payload;
        AdMobOpenWrapNativeCustomEventAdapter.access$setNativeAd$p(adapter, nativeAd);
        Context context = adapter.b;
        OpenWrapNativeAdMapper mapper = context != null ? new OpenWrapNativeAdMapper(nativeAd, context, new AppOpenAdWrapper(28, adapter)) : null;
        if (mapper != null) {
            NativeAdReadyTask readyTask = new NativeAdReadyTask(4, adapter, mapper, nativeAd);
            POBNativeAd ad = mapper.nativeAd;
            POBNativeAdTitleResponseAsset titleAsset = ad.getTitleAssetForId(1);
            if (titleAsset != null) {
                mapper.headline = titleAsset.getTitle();
            }

            POBNativeAdDataResponseAsset bodyAsset = ad.getDataAssetForId(3);
            if (bodyAsset != null) {
                mapper.body = bodyAsset.getValue();
            }

            POBNativeAdDataResponseAsset callToActionAsset = ad.getDataAssetForId(4);
            if (callToActionAsset != null) {
                mapper.callToAction = callToActionAsset.getValue();
            }

            POBNativeAdDataResponseAsset ratingAsset = ad.getDataAssetForId(6);
            if (ratingAsset != null) {
                try {
                    String rating = ratingAsset.getValue();
                    KotlinChecks.checkExpressionNotNull(rating, "getValue(...)");
                    Double.parseDouble(rating);
                } catch (NumberFormatException ignored) {
                }
            }

            POBNativeAdDataResponseAsset advertiserAsset = ad.getDataAssetForId(7);
            if (advertiserAsset != null) {
                mapper.advertiser = advertiserAsset.getValue();
            }

            POBNativeAdDataResponseAsset storeAsset = ad.getDataAssetForId(8);
            if (storeAsset != null) {
                mapper.store = storeAsset.getValue();
            }

            HashSet<String> imageUrls = new HashSet<>();
            POBNativeAdImageResponseAsset imageAsset = ad.getImageAssetForId(2);
            if (imageAsset != null) {
                String imageUrl = imageAsset.getImageURL();
                KotlinChecks.checkExpressionNotNull(imageUrl, "getImageURL(...)");
                imageUrls.add(imageUrl);
            }

            // With an image URL, completion waits for the download listener. Without one, the ad's
            // media view is used if it has one, and readyTask completes at once.
            if (!imageUrls.isEmpty()) {
                POBImageDownloadManager downloadManager = new POBImageDownloadManager(imageUrls);
                downloadManager.setListener(new ImageDownloadListener(0, imageAsset, mapper, readyTask));
                downloadManager.start();
            } else {
                FrameLayout mediaView = ad.getMediaView();
                if (mediaView != null) {
                    mapper.mediaView = mediaView;
                    mapper.hasMediaView = true;
                } else {
                    mapper.hasMediaView = false;
                }

                readyTask.complete();
            }
        }
    }

    @Override
    public void onAdShowed() {
        PangleRewardedAd rewardedAd = (PangleRewardedAd) this.payload;
        MediationAdCallback callback = rewardedAd.callback;
        if (callback != null) {
            // The ad is reported opened before the impression, and both are reported only when a
            // callback exists.
            callback.onAdOpened();
            rewardedAd.callback.reportAdImpression();
        }
    }

    @Override
    public void onComplete(Task task) {
        // Successful tasks are ignored. A failed task's exception is set on the stored source, and
        // requireNonNull throws if a failed task carries none.
        if (task.n()) {
            return;
        }

        Exception exception = task.j();
        Objects.requireNonNull(exception);
        ((TaskCompletionSource) this.payload).c(exception);
    }

    @Override
    public void onFailedToLoad(POBNativeAdLoader nativeAdLoader, POBError error) {
        KotlinChecks.checkParameterNotNull(nativeAdLoader, "nativeAdLoader");
        KotlinChecks.checkParameterNotNull(error, "error");
        // A load failure is converted to an AdError and reported only when a load callback is
        // registered.
        MediationAdLoadCallback callback = ((AdMobOpenWrapNativeCustomEventAdapter) this.payload).c;
        if (callback != null) {
            callback.onFailure(OpenWrapErrors.toAdError(error));
        }
    }

    @Override
    public void onSuccess(InvocationHandler handler) {
        // The start-up result arrives as an invocation handler and is viewed through a proxy of
        // the result interface. Each blocking location is wrapped.
        WebViewStartUpResultBoundaryInterface result = (WebViewStartUpResultBoundaryInterface) BoundaryProxies.create(WebViewStartUpResultBoundaryInterface.class, handler);
        Objects.requireNonNull(result);
        List<Throwable> blockingStartUpLocations = result.getBlockingStartUpLocations();
        ArrayList blockingLocations = new ArrayList<>();
        for (Throwable location : blockingStartUpLocations) {
            blockingLocations.add(new StartUpLocation(location));
        }

        ArrayList asyncLocations;
        // Async locations are read only when the WebView supports that feature; otherwise null is
        // passed, not an empty list.
        if (WebViewFeatures.ASYNC_STARTUP_LOCATIONS.isSupported()) {
            List<Throwable> asyncStartUpLocations = result.getAsyncStartUpLocations();
            asyncLocations = new ArrayList<>();
            for (Throwable location : asyncStartUpLocations) {
                asyncLocations.add(new StartUpLocation(location));
            }
        } else {
            asyncLocations = null;
        }

        ((ActionRouter) this.payload).dispatch(new StartUpResult(blockingLocations, asyncLocations, result));
    }

    @Override
    public void onUserEarnedReward(PAGRewardItem item) {
        MediationRewardedAdCallback callback = ((PangleRewardedAd) this.payload).callback;
        if (callback != null) {
            callback.onUserEarnedReward();
        }
    }

    @Override
    public void onUserEarnedRewardFail(int code, String message) {
        AdErrors.create(code, "Failed to reward user: " + message);
        String tag = PangleMediationAdapter.TAG;
    }

    @Override
    public void p(Api.AnyClient client, TaskCompletionSource source) {
        try {
            zzdz locationClient = (zzdz) client;
            Api api = zzbi.j;
            CurrentLocationRequest request = (CurrentLocationRequest) this.payload;
            Feature currentLocationFeature = zzo.c;
            // Three paths are tried in order: the service's newest current-location call, then its
            // older one, then a single-update location request built below.
            if (locationClient.g(currentLocationFeature)) {
                zzv service = (zzv) locationClient.getService();
                CurrentLocationCallback callback = new CurrentLocationCallback(source);
                service.z0(request, new zzee(4, null, callback, null, null));
                return;
            }
            if (locationClient.g(zzo.a)) {
                ((zzv) locationClient.getService()).c(request, new CurrentLocationCallback(source));
                return;
            }

            // Older services: emulate the current-location call with a single-update location request
            LocationUpdateListener listener = new LocationUpdateListener(locationClient, source);
            ListenerHolder holder = new ListenerHolder<>(listener);
            Objects.requireNonNull(holder.c);
            ListenerNotifier notifier = new ListenerNotifier(holder, 20, source);
            TaskCompletionSource registration = new TaskCompletionSource<>();
            LocationRequest.Builder builder = new LocationRequest.Builder(request.h, 0L);
            builder.c = 0L;
            long duration = request.i;
            // The duration must be positive, or this throws before any request is built.
            Preconditions.a("durationMillis must be greater than 0", duration > 0L);
            builder.e = duration;

            int granularity = request.g;
            int reportedGranularity;
            boolean validGranularity;
            // Granularity must be 0, 1 or 2. Any other value, such as 3, throws
            // IllegalArgumentException with "granularity 3 must be ...".
            if (granularity != 0 && granularity != 1) {
                if (granularity == 2) {
                    validGranularity = true;
                    reportedGranularity = 2;
                } else {
                    reportedGranularity = granularity;
                    validGranularity = false;
                }
            } else {
                reportedGranularity = granularity;
                validGranularity = true;
            }
            Object[] granularityArgs = {reportedGranularity};
            if (!validGranularity) {
                throw new IllegalArgumentException(String.format("granularity %d must be a Granularity.GRANULARITY_* constant", granularityArgs));
            }

            builder.j = granularity;
            builder.b(request.f);
            builder.l = request.j;

            int throttle = request.k;
            int reportedThrottle = 2;
            boolean validThrottle = false;
            // Throttle behavior must be 0, 1 or 2. Any other value is reported in the thrown
            // message the same way.
            if (throttle != 0 && throttle != 1) {
                if (throttle != 2) {
                    reportedThrottle = throttle;
                } else {
                    validThrottle = true;
                }
            } else {
                reportedThrottle = throttle;
                validThrottle = true;
            }
            Object[] throttleArgs = {reportedThrottle};
            if (!validThrottle) {
                throw new IllegalArgumentException(String.format("throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", throttleArgs));
            }

            builder.k = throttle;
            builder.h = true;
            builder.m = request.l;
            LocationRequest locationRequest = builder.a();
            ListenerHolder.ListenerKey key = holder.c;
            Objects.requireNonNull(key);
            boolean hasCurrentLocation = locationClient.g(currentLocationFeature);
            // The listener map is locked while the transport is registered. A key already present
            // when the current-location feature is absent throws IllegalStateException; with the
            // feature, the old transport is passed along to be replaced.
            synchronized (locationClient.e) {
                ListenerTransport existing = (ListenerTransport) locationClient.e.get(key);
                if (existing != null && !hasCurrentLocation) {
                    throw new IllegalStateException();
                }

                ListenerTransport transport = new ListenerTransport(notifier);
                locationClient.e.put(key, transport);
                if (hasCurrentLocation) {
                    zzv service = (zzv) locationClient.getService();
                    // The listener id joins the key's b value and the identity hash of its a value
                    // with "@".
                    String listenerId = key.b + "@" + System.identityHashCode(key.a);
                    service.G(new zzee(2, existing, transport, null, listenerId), locationRequest, new StatusCallback(null, registration));
                } else {
                    zzv service = (zzv) locationClient.getService();
                    zzeg requestWrapper = new zzeg(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
                    RegistrationCallback callback = new RegistrationCallback(registration, transport);
                    String listenerId = key.b + "@" + System.identityHashCode(key.a);
                    service.c0(new zzei(1, requestWrapper, null, transport, null, callback, listenerId));
                }
            }

            // A tag 29 holder around the caller's source listens on the registration task, so a
            // failed registration fails the source through onComplete.
            registration.a.b(new TaggedHolder(29, source));
        } catch (Throwable thrown) {
            // sneakyThrow rethrows checked throwables unwrapped, since p cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Entries are checked in insertion order, and the first whose class is a supertype of the
     * given class wins. null means no encoder matches. The method is synchronized on this holder.
     */
    public synchronized DataEncoder findEncoder(Class dataClass) {
        int size = ((ArrayList) this.payload).size();
        for (int i = 0; i < size; i++) {
            EncoderEntry entry = (EncoderEntry) ((ArrayList) this.payload).get(i);
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return entry.encoder;
            }
        }

        return null;
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoBuilders.setExtras((ContentInfo.Builder) this.payload, extras);
    }

    /**
     * The output's writer is pointed back at this holder, so the writeTo calls in writeMessage and
     * writeGroup write through it.
     */
    public TaggedHolder(CodedOutput output) {
        this.tag = 4;
        InternalChecks.checkNotNull(output, "output");
        this.payload = output;
        output.writer = this;
    }

    /**
     * A WeakReference keeps the holder from keeping the context alive.
     */
    public TaggedHolder(Context contextIn) {
        this.tag = 12;
        this.payload = new WeakReference<>(contextIn);
    }

    public TaggedHolder(int capacity) {
        this.tag = 13;
        this.payload = Memoizer.of(new PoolFactory(capacity));
    }

    /**
     * The byte argument only selects this overload. The tag picks the payload: 2 options, 20 the
     * encoder list, 21 the multi-value map, 23 none, 24 the four-byte buffer for update, and any
     * other tag the request pool.
     */
    public TaggedHolder(int tag, byte unused) {
        this.tag = tag;
        switch (tag) {
            case 2: {
                this.payload = MutableOptions.create();
                return;
            }
            case 20: {
                this.payload = new ArrayList<>();
                return;
            }
            case 21: {
                long[] emptyMetadata = ScatterTables.EMPTY_METADATA;
                this.payload = new MultiValueMap();
                return;
            }
            case 23: {
                return;
            }
            case 24: {
                this.payload = ByteBuffer.allocate(4);
                return;
            }
            default: {
                char[] digits = HexChars.DIGITS;
                this.payload = new ArrayDeque<>(0);
                return;
            }
        }
    }

    /**
     * A null view is a no-op; otherwise the keyboard is hidden for the view's window token with no
     * flags.
     */
    public void hideSoftInput() {
        View view = (View) this.payload;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Reflectively calls {@code getId()} on the object or its nearest superclass declaring it.
     */
    public static String invokeGetId(Object target) {
        // The search walks from the object's class up the superclasses for a declared no-argument
        // getId. A null target, a missing method or any reflection or cast failure all end in
        // null.
        try {
            ArrayList parameterTypes = new ArrayList<>();
            ArrayList arguments = new ArrayList<>();
            Class type = target == null ? null : target.getClass();
            Class[] types = (Class[]) parameterTypes.toArray(new Class[parameterTypes.size()]);
            while (type != null) {
                Method method;
                try {
                    method = type.getDeclaredMethod("getId", types);
                } catch (NoSuchMethodException e) {
                    String logTag = HyBid.a;
                    type = type.getSuperclass();
                    continue;
                }

                return (String) method.invoke(target, arguments.toArray());
            }

            throw new NoSuchMethodException();
        } catch (Exception e) {
            String logTag = HyBid.a;
            return null;
        }
    }

    public TaggedHolder(UUID uuid, int version, byte[] data) {
        this.tag = 18;
        this.payload = uuid;
    }

    /**
     * Reflectively calls {@code isLimitAdTrackingEnabled()} on the object or its nearest superclass declaring it.
     */
    public static boolean invokeIsLimitAdTrackingEnabled(Object target) {
        // The same superclass walk is done for isLimitAdTrackingEnabled. A null result, a missing
        // method or any failure all read as false.
        try {
            ArrayList parameterTypes = new ArrayList<>();
            ArrayList arguments = new ArrayList<>();
            Class type = target == null ? null : target.getClass();
            Class[] types = (Class[]) parameterTypes.toArray(new Class[parameterTypes.size()]);
            while (type != null) {
                Method method;
                try {
                    method = type.getDeclaredMethod("isLimitAdTrackingEnabled", types);
                } catch (NoSuchMethodException e) {
                    String logTag = HyBid.a;
                    type = type.getSuperclass();
                    continue;
                }

                Boolean limited = (Boolean) method.invoke(target, arguments.toArray());
                if (limited != null) {
                    return limited;
                }

                return false;
            }

            throw new NoSuchMethodException();
        } catch (Exception e) {
            String logTag = HyBid.a;
            return false;
        }
    }

    /**
     * Both references are cleared before the request goes back to the pool, so pooled requests
     * hold no model or target. The method is synchronized on this holder.
     */
    public synchronized void release(PooledRequest request) {
        request.model = null;
        request.target = null;
        ((ArrayDeque) this.payload).offer(request);
    }

    public TaggedHolder(ClipData clip, int source) {
        this.tag = 5;
        this.payload = ContentInfoBuilders.newBuilder(clip, source);
    }

    /**
     * Removes one value from the key's entry and drops the key once no value remains.
     */
    public boolean removeValue(Object key, Object value) {
        // Single values are compared with equals here. A ValueSet entry loses the value through
        // the set's own remove, and the key is dropped once the set is empty.
        MultiValueMap map = (MultiValueMap) this.payload;
        Object existing = map.get(key);
        if (existing != null) {
            if (existing instanceof ValueSet) {
                ValueSet set = (ValueSet) existing;
                boolean removed = set.remove(value);
                if (removed && set.isEmpty()) {
                    map.remove(key);
                }

                return removed;
            }

            if (existing.equals(value)) {
                map.remove(key);
                return true;
            }
        }

        return false;
    }

    @Override
    public DataLoader createLoader(PermissionManager factory) {
        return new ContentLoader((Context) this.payload, 1);
    }

    /**
     * Removes the value from every key's entry, walking the map's metadata groups of eight slots.
     */
    public void removeValueFromAll(Object value) {
        MultiValueMap map = (MultiValueMap) this.payload;
        long[] metadata = map.metadata;
        // The last group index is the metadata length minus two; arrays shorter than two words
        // have nothing to scan.
        int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return;
        }

        int group = 0;
        while (true) {
            long word = metadata[group];
            // The mask keeps bit 7 of a byte only when its bit 7 is set and its bit 0 is clear.
            // The test therefore skips a group whose eight bytes all match that pattern, meaning
            // no slot is in use; the constant equals 0x8080808080808080.
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                // This gives 8 slots for every group before the last and 7 for the last. For group
                // < lastGroup the shifted complement is 0; at group == lastGroup, ~0 is -1 and -1
                // >>> 31 is 1.
                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                for (int slot = 0; slot < slotCount; slot++) {
                    // A low byte under 128 (high bit clear) marks a slot in use.
                    if ((0xffL & word) < 128L) {
                        // Eight slots per group: group 2, slot 3 gives index 19.
                        int index = (group << 3) + slot;
                        Object key = map.keys[index];
                        Object entry = map.values[index];
                        boolean remove;
                        if (entry instanceof ValueSet) {
                            ValueSet set = (ValueSet) entry;
                            set.remove(value);
                            remove = set.isEmpty();
                        } else {
                            // A single value is matched by identity here, unlike removeValue,
                            // which uses equals.
                            remove = entry == value;
                        }

                        if (remove) {
                            map.removeAt(index);
                        }
                    }

                    // Shifting the local copy by 8 bits moves the next slot's byte into the low
                    // position, so removals made in this group do not change what the loop reads.
                    word >>= 8;
                }

                // Only the last group scans fewer than 8 slots, so the walk ends right after it.
                if (slotCount != 8) {
                    return;
                }
            }

            if (group == lastGroup) {
                return;
            }

            group++;
        }
    }

    @Override
    public ProvidedResult provideResult() {
        throw null;
    }

    /**
     * Type erasure lets a checked throwable leave as if unchecked, with no wrapping and no throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
