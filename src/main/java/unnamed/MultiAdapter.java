/*
 * Acts as one adapter class for many unrelated callback and helper interfaces: kind records which
 * role an instance plays, and delegate holds the single object that role works on. The
 * constructors fix both. The int constructor creates a latch, a PacketReader, a set, nothing, or
 * otherwise a DownloadService proxy over a configured HTTP client. The other constructors wrap a
 * context, a markable key-value store, a MutableOptions, consent components, or any given object.
 * Methods cast delegate to the type their role expects, so a method called on an instance built
 * for another role fails with a ClassCastException. getInstance lazily shares one kind-0 instance,
 * whose delegate is the DownloadService proxy that writeToFile uses.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zaca;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzby;
import com.google.android.gms.internal.consent_sdk.zzca;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zztf;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.calnerix.beautymirror.cameraview.CameraView;
import com.pubmatic.sdk.common.OpenWrapSDKInitializer;
import com.pubmatic.sdk.common.POBError;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.nio.channels.FileChannel;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onSuccess, onMenuItemClick and onMenuModeChange switch on kind; every other method relies
 * on delegate having the runtime type it casts to.
 */
public final class MultiAdapter implements CueTimeline, MenuActionListener, OnSuccessListener, FutureTransform, OnFailureListener, OnCanceledListener, CountDownSignal, MediaViewListener, ThumbnailSource, InstanceFactory, CueParser, PAGInterstitialAdInteractionListener, UseCaseConfigSource, OpenWrapSDKInitializer.Listener, zaj, zzaz, ResponseHeadersListener, ChannelSource {
    public final int kind;
    /**
     * Untyped on purpose to serve every role; the caller must pair kind with a delegate of the
     * matching type.
     */
    public Object delegate;

    /**
     * Kinds 7, 15 and 19 allocate their delegate, kind 24 leaves it null, and every other value,
     * including the 0 used by getInstance, builds the download proxy.
     */
    public MultiAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // With a count of one, the first countDown from onCancel, onSuccess or
                // signalFailure releases all waiters; later calls have no further effect.
                this.delegate = new CountDownLatch(1);
                return;
            case 15:
                this.delegate = new PacketReader();
                return;
            case 19:
                this.delegate = new LinkedHashSet<>();
                return;
            case 24:
                return;
            default: {
                // Builds the HTTP client and the download service proxy.
                HttpClientBuilder clientBuilder = new HttpClientBuilder();
                // Each timeout goes through DurationUtil.checkDuration with SECONDS, giving 20 s
                // to connect and 60 s each to write and read.
                TimeUnit unit = TimeUnit.SECONDS;
                NullChecks.checkParameter(unit, "unit");
                clientBuilder.connectTimeout = DurationUtil.checkDuration(20L, unit);
                NullChecks.checkParameter(unit, "unit");
                clientBuilder.writeTimeout = DurationUtil.checkDuration(60L, unit);
                NullChecks.checkParameter(unit, "unit");
                clientBuilder.readTimeout = DurationUtil.checkDuration(60L, unit);
                Object poolDefaults = ConnectionPoolConfig.defaults;
                TimeUnit keepAliveUnit = TimeUnit.MINUTES;
                clientBuilder.connectionPool = new ConnectionPoolConfig(6, 5L);
                HttpClient client = new HttpClient(clientBuilder);
                RuntimePlatform platform = RuntimePlatform.current;
                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                UrlBuilder urlBuilder = new UrlBuilder();
                // The parsed base URL is the root that service paths are resolved against.
                urlBuilder.parse(null, "https://www.service.example/");
                ParsedUrl baseUrl = urlBuilder.build();
                ArrayList pathSegments = baseUrl.pathSegments;
                // A URL ending in slash has an empty last segment and passes; a base path whose
                // last segment is api yields ["api"] and throws here.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    String message = "baseUrl must end in /: " + baseUrl;
                    throw new IllegalArgumentException(message);
                }
                JsonMapper jsonMapper = new JsonMapper();
                converterFactories.add(new JsonConverterFactory(jsonMapper));
                Executor executor = platform.callbackExecutor();
                ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                DefaultCallFactory defaultCallFactory = new DefaultCallFactory(executor);
                // Adapter factories are ordered as the caller-supplied ones (none here), then
                // FutureCallFactory, then the default factory bound to the platform callback
                // executor.
                adapterFactories.addAll(Arrays.asList(new CallFactory[]{FutureCallFactory.INSTANCE, defaultCallFactory}));
                // Capacity is one slot per converter factory plus two for the built-ins and
                // OptionalConverter, so 1 + 2 = 3 here.
                int converterCount = converterFactories.size() + 2;
                ArrayList allConverters = new ArrayList<>(converterCount);
                BuiltInConverterFactory builtIns = new BuiltInConverterFactory();
                builtIns.enabled = true;
                // The built-in converter goes first, the JSON converter next and OptionalConverter
                // last, and apiClient receives them in this order.
                allConverters.add(builtIns);
                allConverters.addAll(converterFactories);
                allConverters.addAll(Collections.singletonList(OptionalConverter.INSTANCE));
                // Both lists are wrapped read-only before apiClient receives them, so its factory
                // lists cannot be changed through apiClient afterwards.
                List converters = Collections.unmodifiableList(allConverters);
                List adapters = Collections.unmodifiableList(adapterFactories);
                ApiClient apiClient = new ApiClient();
                // A ConcurrentHashMap lets the shared method cache be read and filled from several
                // threads calling the proxy.
                apiClient.serviceMethodCache = new ConcurrentHashMap<>();
                apiClient.callFactory = client;
                apiClient.baseUrl = baseUrl;
                apiClient.converterFactories = converters;
                apiClient.callAdapterFactories = adapters;
                apiClient.callbackExecutor = executor;
                // Proxy.newProxyInstance accepts interfaces only, so this check fails early with a
                // clear message.
                if (!DownloadService.class.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                ArrayDeque deque = new ArrayDeque<>(1);
                deque.add(DownloadService.class);
                // Breadth-first walk over DownloadService and all its superinterfaces, rejecting
                // any that declares type parameters. If DownloadService extended a generic Base,
                // the message would read "Type parameters are unsupported on Base which is an
                // interface of" followed by DownloadService's name.
                while (!deque.isEmpty()) {
                    Class type = (Class) deque.removeFirst();
                    if (type.getTypeParameters().length != 0) {
                        StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                        builder.append(type.getName());
                        if (type != DownloadService.class) {
                            builder.append(" which is an interface of ");
                            builder.append(DownloadService.class.getName());
                        }
                        String message = builder.toString();
                        throw new IllegalArgumentException(message);
                    }
                    Collections.addAll(deque, type.getInterfaces());
                }
                // Every call on the returned proxy is routed to a ServiceInvocationHandler built
                // around apiClient.
                this.delegate = (DownloadService) Proxy.newProxyInstance(DownloadService.class.getClassLoader(), new Class[]{DownloadService.class}, new ServiceInvocationHandler(apiClient));
                return;
            }
        }
    }

    @Override
    public void onCancel() {
        ((CountDownLatch) this.delegate).countDown();
    }

    /**
     * The store is built with 8192 when disableRecording is true and 1024 otherwise, and its mark
     * starts false.
     */
    public MultiAdapter(boolean disableRecording) {
        this.kind = 23;
        new AtomicReference<>(null);
        this.delegate = new AtomicMarkableReference(new KeyValueStore(disableRecording ? 8192 : 1024), false);
    }

    /**
     * Generic role constructor; nothing checks that delegate's type matches the methods kind will
     * lead to.
     */
    public MultiAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public ReadableOptions getConfig() {
        return (MutableOptions) this.delegate;
    }

    @Override
    public UseCaseSettings buildUseCaseConfig() {
        // Builds a SharingConfig from OptionsBundle.from over the current options, not from the
        // live MutableOptions itself.
        return new SharingConfig(OptionsBundle.from((MutableOptions) this.delegate));
    }

    /**
     * Kind 27 wires the consent objects together. The same zztf holder is handed to zzce before
     * the gatherer is stored in it, so both end up sharing that one holder.
     */
    public MultiAdapter(ConsentComponents components, zzbs zzbs) {
        this.kind = 27;

        zztg appProvider = zztg.a(new zzca(components.appInstance));
        // This null check runs after appProvider is created but before zzti or any other object is
        // built from zzbs.
        if (zzbs == null) {
            throw new NullPointerException("instance cannot be null");
        }
        zzti zzti = new zzti(zzbs);

        this.delegate = new zztf();

        int moduleVersion = ConsentModule.version;
        int infoVersion = ConsentInfoModule.version;

        zzce consentForm = new zzce(
                components.appInstance,
                appProvider,
                components.formProvider,
                components.dataStore,
                (zztf) this.delegate,
                components.workProvider);

        zztg consentGatherer = zztg.a(new zzbf(
                components.appInstance,
                components.infoProvider,
                appProvider,
                components.workProvider,
                zzti,
                new zzby(
                        appProvider,
                        consentForm),
                components.debugProvider));

        // The holder's a may be assigned only once; a holder whose a is already set makes this
        // constructor throw IllegalStateException.
        if (((zztf) this.delegate).a != null) {
            throw new IllegalStateException();
        }
        ((zztf) this.delegate).a = consentGatherer;
    }

    @Override
    public ListenableFuture apply(Object o) {
        // The delegate function runs synchronously, so an exception from applyValue propagates out
        // of apply rather than being placed in the returned future.
        return FutureUtils.immediate(((ValueFunction) this.delegate).applyValue(o));
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 5 reports a finished camera close. Every other kind treats success like cancel and
        // failure, releasing the latch.
        switch (kind) {
            case 5: {
                Void ignored = (Void) obj;
                CameraCallbacks callbacks = ((CameraCloseTask) this.delegate).callbacks;
                ((CameraLogger) callbacks.logger).log(1, "dispatchOnCameraClosed");
                ((CameraView) callbacks.view).uiHandler.post(new CameraClosedDispatch(callbacks, 0, (byte) 0));
                return;
            }
            default:
                ((CountDownLatch) this.delegate).countDown();
                return;
        }
    }

    /**
     * Kind 21 takes ownership of the given options and forces them into the stream-sharing target
     * configuration.
     */
    public MultiAdapter(MutableOptions field_data) {
        this.kind = 21;

        this.delegate = field_data;
        MutableOptions field_data_2 = ((MutableOptions) this.delegate);

        Class type = null;
        // An IllegalArgumentException from retrieve is treated the same as an unset value.
        try {
            type = (Class) field_data_2.retrieve(TargetOptions.TARGET_CLASS);
        } catch (IllegalArgumentException unused) {
        }

        // An unset target class or SharedStream itself passes; any other configured class is
        // rejected before anything is written.
        if (type != null && !type.equals(SharedStream.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + type);
        }

        field_data_2.insert(UseCaseSettings.CAPTURE_TYPE, CaptureType.STREAM_SHARING);

        MutableOptions field_data_3 = ((MutableOptions) this.delegate);
        field_data_3.insert(TargetOptions.TARGET_CLASS, SharedStream.class);

        Object string = null;
        try {
            string = field_data_3.retrieve(TargetOptions.TARGET_NAME);
        } catch (IllegalArgumentException unused) {
        }

        // A name such as the canonical class name, a dash and a random UUID is generated only when
        // none was set, so a name the caller supplied is kept.
        if (string == null) {
            string = SharedStream.class.getCanonicalName() + "-" + UUID.randomUUID();
            field_data_3.insert(TargetOptions.TARGET_NAME, string);
        }
    }

    @Override
    public void onSeek(long positionMs) {
    }

    /**
     * Returns false when zabe's d is null; otherwise returns the result of its b().
     */
    public boolean isReady() {
        zabe zabe = (zabe) this.delegate;
        zaca zaca = zabe.d;
        return zaca != null && zaca.b();
    }

    /**
     * The error is always logged; it reaches the dispatcher's listeners only when the dispatcher
     * has a handler, posted as an AudioEventTask.
     */
    public void onAudioSinkError(Exception audioSinkError) {
        CodecAudioRenderer renderer = (CodecAudioRenderer) this.delegate;
        Logging.logError("MediaCodecAudioRenderer", "Audio sink error", audioSinkError);
        AudioEventDispatcher dispatcher = renderer.eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, audioSinkError, 4));
        }
    }

    @Override
    public void signalFailure(Exception exception) {
        ((CountDownLatch) this.delegate).countDown();
    }

    public MultiAdapter(Context context) {
        this.kind = 12;
        ContextHolder holder = new ContextHolder();
        holder.context = context;
        this.delegate = holder;
    }

    /**
     * Returns false for a non-successful response, a null body, a parent directory that cannot be
     * created, or any exception thrown inside the try, whose stack trace is printed. It returns
     * true after the body is copied.
     */
    public boolean writeToFile(File localFile) throws IOException {
        DownloadService service = (DownloadService) this.delegate;
        // The request runs synchronously with a null argument, and it sits outside the try, so an
        // IOException from execute reaches the caller instead of becoming false.
        HttpResult mData = service.download(null).execute();
        FileOutputStream fos = null;
        try {
            RawResponse raw = mData.rawResponse;
            Object body = mData.body;
            if (!raw.isSuccessful() || body == null) {
                return false;
            }
            File parent = localFile.getParentFile();
            // mkdirs is attempted only when the parent does not already exist as a directory.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return false;
            }
            if (!localFile.exists()) {
                localFile.createNewFile();
            }
            fos = new FileOutputStream(localFile);
            copyResponseBody(mData, fos);
            return true;
        } catch (Exception ee) {
            ee.printStackTrace();
            return false;
        } finally {
            // Closing here covers the output file, the body and the error body on every return
            // path, including the early false returns.
            closeQuietly(fos, (Closeable) mData.body, (Closeable) mData.errorBody);
        }
    }

    /**
     * Writes nothing unless the response was successful and has a body. It copies in 16 KiB chunks
     * until read returns -1, then flushes. The caller keeps ownership of fos and must close it.
     */
    public static void copyResponseBody(HttpResult mData, FileOutputStream fos) throws IOException {
        InputStream byteStream = null;
        try {
            if (mData.rawResponse.isSuccessful()) {
                HttpBody responseBody = (HttpBody) mData.body;
                if (responseBody != null) {
                    byteStream = responseBody.source().openInputStream();
                    byteStream.available();

                    responseBody.contentLength();

                    byte[] buffer = new byte[16384];
                    while (true) {
                        int read = byteStream.read(buffer);
                        if (-1 == read) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }
                    fos.flush();
                }
            }
        } finally {
            // The input stream is closed even when a write fails, and the write's IOException
            // still propagates.
            closeQuietly(byteStream);
        }
    }

    /**
     * Null entries are skipped, and each IOException is swallowed so one failed close does not
     * stop the rest. Other exception types still propagate.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables.length > 0) {
            for (Closeable object : closeables) {
                try {
                    if (object != null) {
                        object.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Like onSuccess(), this calls onInitializationSucceeded, and the POBError is not passed on.
     */
    @Override
    public void onFailure(POBError error) {
        ((InitializationCompleteCallback) this.delegate).onInitializationSucceeded();
    }

    @Override
    public void onSuccess() {
        ((InitializationCompleteCallback) this.delegate).onInitializationSucceeded();
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        // Looks up the row whose image_id equals the URI's last path segment, for example 42 for a
        // URI ending in /42, and returns only the _data column. The cursor may be null, as
        // ContentResolver.query allows.
        return ((ContentResolver) this.delegate).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, dataColumns, "kind = " + 1 + " AND " + "image_id" + " = ?", new String[]{uri.getLastPathSegment()}, null);
    }

    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        // Each call opens a new stream on the delegate file, so every returned channel is separate
        // and the caller must close it.
        return new FileInputStream((File) this.delegate).getChannel();
    }

    public static final String[] dataColumns = {"_data"};

    /**
     * volatile so a thread outside the lock sees a fully constructed instance under double-checked
     * locking.
     */
    public static volatile MultiAdapter instance;

    /**
     * The first caller builds a kind-0 instance inside the class lock, and later calls return that
     * same object without locking.
     */
    public static MultiAdapter getInstance() {
        if (instance == null) {
            synchronized (MultiAdapter.class) {
                if (instance == null) {
                    instance = new MultiAdapter(0);
                }
            }
        }

        return instance;
    }

    @Override
    public void onComplete(MediaView mediaView) {
        // Forwards only video completion, and only when a native ad callback has been set.
        FacebookNativeAd nativeAd = (FacebookNativeAd) this.delegate;
        MediationNativeAdCallback mediationNativeAdCallback = nativeAd.nativeAdCallback;
        if (mediationNativeAdCallback != null) {
            mediationNativeAdCallback.onVideoComplete();
        }
    }

    /**
     * The remaining MediaView events are deliberately ignored.
     */
    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onAdClicked() {
        PangleInterstitialRenderer r = (PangleInterstitialRenderer) this.delegate;
        MediationAdCallback mediationAdCallback = r.adCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.reportAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        PangleInterstitialRenderer r = (PangleInterstitialRenderer) this.delegate;
        MediationAdCallback mediationAdCallback = r.adCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.onAdClosed();
        }
    }

    @Override
    public void onAdShowed() {
        // Reports the ad as opened and then records an impression, in that order; both are skipped
        // when no callback is set.
        PangleInterstitialRenderer r = (PangleInterstitialRenderer) this.delegate;
        MediationAdCallback mediationAdCallback = r.adCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.onAdOpened();
            r.adCallback.reportAdImpression();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuHolder menuHolder, MenuItem menuItem) {
        switch (kind) {
            case 2: {
                boolean z = false;
                ActionMenuView actionMenuView = (ActionMenuView) this.delegate;
                ActionMenuItemListener itemListener = actionMenuView.A;
                if (itemListener != null) {
                    Toolbar toolbar = (Toolbar) ((ToolbarMenuBridge) itemListener).toolbar;
                    Iterator it = ((CopyOnWriteArrayList) toolbar.G.c).iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (((MenuProviderHolder) it.next()).provider.o()) {
                                z = true;
                                break;
                            }
                        } else {
                            ToolbarItemClickListener clickListener = toolbar.I;
                            if (clickListener != null) {
                                z = ((ToolbarBarHost) ((SkinResourceCache) clickListener).actionBar).windowCallback.onMenuItemSelected(0, menuItem);
                            }
                            break;
                        }
                    }
                    return z;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public void onMenuModeChange(MenuHolder menuHolder) {
        // Kind 2 forwards the change to actionMenuView.v when it is set. Other kinds close the
        // panel when the toolbar's o() is true; otherwise they open the menu only if
        // onPreparePanel agrees.
        switch (kind) {
            case 2: {
                ActionMenuView actionMenuView = (ActionMenuView) this.delegate;
                MenuActionListener menuActionListener = actionMenuView.v;
                if (menuActionListener != null) {
                    menuActionListener.onMenuModeChange(menuHolder);
                }
                return;
            }
            default: {
                ToolbarBarHost host = (ToolbarBarHost) this.delegate;
                Window.Callback callback = host.windowCallback;
                if (host.decorToolbar.toolbar.o()) {
                    callback.onPanelClosed(108, menuHolder);
                    return;
                }
                if (callback.onPreparePanel(0, null, menuHolder)) {
                    callback.onMenuOpened(108, menuHolder);
                }
                return;
            }
        }
    }

    @Override
    public long checkZeroOffset(int position) {
        Checks.require(position == 0);
        return 0L;
    }

    @Override
    public int resolveOffset(long startIndex) {
        return startIndex < 0 ? 0 : -1;
    }

    @Override
    public int getEventCount() {
        return 1;
    }

    @Override
    public Object toParams() {
        LoadJobFactory animateResource = (LoadJobFactory) delegate;
        return new LoadJob(
                (WorkExecutor) animateResource.diskCacheExecutor,
                (WorkExecutor) animateResource.sourceExecutor,
                (WorkExecutor) animateResource.unlimitedExecutor,
                (WorkExecutor) animateResource.animationExecutor,
                (JobCallback) animateResource.jobListener,
                (JobCallback) animateResource.resourceListener,
                (ObjectPool) animateResource.pool);
    }

    public zzbe getSettings() {
        return (zzbe) ((zztf) this.delegate).k();
    }

    @Override
    public List getList(long timeMs) {
        // The delegate list covers every non-negative time, and negative times get an empty list.
        if (timeMs >= 0L) {
            return (List) this.delegate;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Reads a sequence of boxes, each starting with a 4-byte size and a 4-byte type. Boxes of the
     * vttc type become one cue each, and any other box is skipped by its size. Within a cue box, a
     * settings child sets up the cue builder and a payload child gives the text, while other
     * children are ignored. All cues go to output together as one TimedCues. A vttc box of size 8
     * has no children and yields one cue with empty text and default settings.
     */
    @Override
    public void parseWebvtt(
            byte[] data, final int offset,
            final int length,
            ParseOptions options,
            CueConsumer output) {
        PacketReader reader = (PacketReader) this.delegate;

        // The limit is set to offset + length, so bytesLeft counts only this sample's bytes and
        // not the rest of data.
        reader.reset(offset + length, data);
        reader.setPosition(offset);

        List<SubtitleCue> subtitles = new ArrayList();

        while (true) {
            if (reader.bytesLeft() <= 0) {
                break;
            }

            // Fewer than 8 remaining bytes means a truncated header, and requireInput rejects it.
            Checks.requireInput("Incomplete Mp4Webvtt Top Level box header found.", reader.bytesLeft() >= 8);
            final int topLevelSize = reader.readInt();
            final int topLevelType = reader.readInt();

            if (topLevelType == 1987343459/* boxtype vttc */) {
                int currentCueContentRemainingSize = topLevelSize - 8;

                CharSequence cueText = null;
                SubtitleCueBuilder currentCueBuilder = null;
                while (currentCueContentRemainingSize > 0) {
                    Checks.requireInput("Incomplete vtt cue box header found.", currentCueContentRemainingSize >= 8);
                    final int boxSize = reader.readInt();
                    final int boxType = reader.readInt();
                    // The header's 8 bytes are charged against the cue's remaining size, and the
                    // payload is charged below, so a child of size 20 consumes 20 in total.
                    currentCueContentRemainingSize -= 8;
                    final int payloadSize = boxSize - 8;
                    int sdkInt = DeviceInfo.sdkInt;
                    // The payload is decoded as UTF-8 in place before skipBytes moves past it, so
                    // the position must still be at the payload start here.
                    final String boxPayload = new String(reader.data, reader.position, payloadSize, TextCharsets.UTF8);
                    reader.skipBytes(payloadSize);
                    currentCueContentRemainingSize -= payloadSize;
                    if (boxType == 1937011815/* boxtype: sttg */) {
                        CueSettings settings = new CueSettings();
                        VttCueParser.parseCueSettings(boxPayload, settings);
                        currentCueBuilder = settings.toCueBuilder();
                    } else if (boxType == 1885436268/* boxtype: payl */) {
                        cueText = VttCueParser.parseCueText(null, boxPayload.trim(), Collections.EMPTY_LIST);
                    }
                }

                if (cueText == null) cueText = "";

                // A cue without a settings box gets a builder from default CueSettings that
                // carries only the text.
                if (currentCueBuilder != null) {
                    currentCueBuilder.text = cueText;
                    subtitles.add(currentCueBuilder.build());
                } else {
                    Pattern pattern = VttCueParser.cueHeaderPattern;
                    CueSettings settings = new CueSettings();
                    settings.text = cueText;
                    subtitles.add(settings.toCueBuilder().build());
                }
            } else {
                // The 8 header bytes were already read, so only the box body remains to skip.
                reader.skipBytes(topLevelSize - 8);
            }
        }

        output.accept(new TimedCues(subtitles, -9223372036854775807L, -9223372036854775807L));
    }

    public Map snapshot() {
        KeyValueStore reference = (KeyValueStore) ((AtomicMarkableReference) this.delegate).getReference();

        Map<String, String> unmodifiableMap;

        // The entries are copied while holding the store's lock, so the snapshot is consistent and
        // later changes to the store do not appear in it.
        synchronized (reference) {
            unmodifiableMap = Collections.unmodifiableMap(new HashMap(reference.entries));
        }

        return unmodifiableMap;
    }

    @Override
    public void closeSession() {
        SessionController controller = (SessionController) this.delegate;

        // The pending task is cancelled before release, so it is not left running against a
        // released controller.
        if (controller.pendingTask != null) {
            controller.pendingTask.cancel();
        }

        controller.release();
    }

    /**
     * getInt throws JSONException when settings_version is missing. Version 3 uses
     * BillingHelper(17); any other version, for example 2, logs an error and falls back to
     * DefaultSettingsTransform(11).
     */
    public AppSettings parseSettings(JSONObject jSONObject) throws JSONException {
        TimeSource timeSource = (TimeSource) this.delegate;
        int optInt = jSONObject.getInt("settings_version");
        SettingsTransform transform;
        if (optInt != 3) {
            String msg = "Could not determine SettingsJsonTransform for settings version " + optInt + ". Using default settings values.";
            Log.e("FirebaseCrashlytics", msg, null);
            transform = new DefaultSettingsTransform(11);
        } else {
            transform = new BillingHelper(17);
        }

        return transform.parse(timeSource, jSONObject);
    }

    @Override
    public void onResponseHeaders() {
        try {
            FallbackUrlRequest request = (FallbackUrlRequest) this.delegate;

            HttpURLConnection urlConnection = request.connection;
            CallbackExecutor listener = request.callbackExecutor;

            // Without a connection there are no headers to read, so the call ends without any
            // callback.
            if (urlConnection == null) return;

            ArrayList arrayList = new ArrayList();
            String protocol = "http/1.1";
            int i = 0;
            // Reads headers by index until the first null key. The transport header matches
            // case-insensitively and replaces the default protocol, while keys starting with
            // X-Android (case-sensitive) are left out of the list.
            for (String str2 = urlConnection.getHeaderFieldKey(0); str2 != null; str2 = urlConnection.getHeaderFieldKey(i)) {
                if ("X-Android-Selected-Transport".equalsIgnoreCase(str2)) {
                    protocol = urlConnection.getHeaderField(i);
                }
                if (!str2.startsWith("X-Android")) {
                    arrayList.add(new AbstractMap.SimpleEntry(str2, urlConnection.getHeaderField(i)));
                }
                i++;
            }

            int responseCode = urlConnection.getResponseCode();
            ResponseSnapshot snapshot = new ResponseSnapshot(
                    new ArrayList(request.urlChain),
                    responseCode,
                    urlConnection.getResponseMessage(),
                    Collections.unmodifiableList(arrayList),
                    protocol);

            // A 3xx with a location header hands off to a RedirectTask built from the first
            // location value and returns before responseInfo is set. A 3xx without one, such as
            // 304, continues as an ordinary response read from getInputStream.
            if (responseCode >= 300 && responseCode < 400) {
                List list = (List) snapshot.headers.getAsMap().get("location");

                if (list != null) {
                    request.transition(1, 2, new RedirectTask(request, (String) list.get(0), snapshot, 18, false));
                    return;
                }
            }

            request.responseInfo = snapshot;
            request.markResponseReceived();

            // Codes 400 and above read from the error stream, which may be absent, leaving
            // responseChannel null. Either way, onResponseStarted is still sent.
            if (responseCode >= 400) {
                InputStream errorStream = urlConnection.getErrorStream();
                if (errorStream == null) {
                    request.responseChannel = null;
                } else if (errorStream instanceof FileInputStream) {
                    request.responseChannel = ((FileInputStream) errorStream).getChannel();
                } else {
                    request.responseChannel = new InputStreamChannel(errorStream);
                }
                listener.execute(new CallbackTask(3, listener), "onResponseStarted");
                return;
            }

            InputStream dataIn = urlConnection.getInputStream();
            // A FileInputStream exposes its own channel; any other stream is wrapped in an
            // InputStreamChannel.
            if (dataIn instanceof FileInputStream) {
                request.responseChannel = ((FileInputStream) dataIn).getChannel();
            } else {
                request.responseChannel = new InputStreamChannel(dataIn);
            }

            listener.execute(new CallbackTask(3, listener), "onResponseStarted");
        } catch (IOException ioException) {
            // onResponseHeaders declares no checked exceptions, so the IOException is rethrown
            // unchecked rather than wrapped.
            throw sneakyThrow(ioException);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original exception is thrown as is.
        // The RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
