/*
 * Wraps one object, held in payload, and gives it several unrelated interfaces: ad frame layout
 * calls, clip content access, stream and buffer rewinding, pointer event dispatch over a child
 * list, UPC-A barcode encoding, billing product checks, length-prefixed message writing, HTTP call
 * results, ad load results, JSON output and web view start-up settings. Each constructor, or the
 * kind passed to the int constructor, decides what payload holds. Every interface method casts
 * payload to the type it needs, so a method only works on an instance built with that payload; any
 * other throws ClassCastException. Kind is read again only in cleanup, rewind and toString.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.common.util.concurrent.ListenableFuture;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.cameraview.CameraView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import net.premiumads.sdk.adapter.nextgen.PremiumAdsNextGenAdapter;

import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;

public class InsetsHelper implements AdComponentViewParentApi, MenuStateCallback, Loadable, StreamRewinder, ContentInfoAccess, BarcodeEncoder, ResponseCallback, PermissionCallback, UriLoaderFactory, ResultCallback, ListenerTask, WebViewStartUpConfigBoundaryInterface, f7 {

    /**
     * Set once per instance; the constructors other than the int one fix it: 29 message output, 13
     * preferences, 14 marked stream, 26 counter, 5 camera session, 23 insets controller, 8 content
     * info.
     */
    public final int kind;
    /**
     * Not final because validateProducts replaces it with the checked product list.
     */
    public Object payload;

    /**
     * Shared by every instance; the default branch of the int constructor puts it second in its
     * source array, after the default source.
     */
    public static final TaggedSchemaSource lock = new TaggedSchemaSource(22);

    /**
     * Kinds 6, 9, 17, 18 and 25 each build their own payload; any other kind falls to the default
     * branch.
     */
    public InsetsHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6: {
                // Kind 6 leaves a config bundle whose target class is CaptureTarget and which
                // always has a target name.
                MutableConfigBundle bundle = ConfigBundle.create();
                payload = bundle;
                ConfigOption targetClassOption = TargetConfig.TARGET_CLASS;
                Object configFormat = null;
                try {
                    // The catch turns a missing option into null, which counts as unset below.
                    configFormat = bundle.retrieveOption(targetClassOption);
                } catch (IllegalArgumentException ignored) {
                }
                Class clazz = (Class) configFormat;
                // Only a different class already set is rejected; null or CaptureTarget itself
                // passes.
                if (clazz != null && !clazz.equals(CaptureTarget.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + clazz);
                }
                ((ConfigBundle)payload).insertOption(TargetConfig.TARGET_CLASS, CaptureTarget.class);
                ConfigOption targetId = TargetConfig.TARGET_NAME;
                Object targetIdValue = null;
                try {
                    targetIdValue = ((ConfigBundle)payload).retrieveOption(targetId);
                } catch (IllegalArgumentException ignored) {
                }
                // An existing name is kept; otherwise one is made from the canonical class name, a
                // dash and a random UUID, so each kind 6 instance gets a distinct name.
                if (targetIdValue == null) {
                    String genIdPrefix = CaptureTarget.class.getCanonicalName() + "-" + UUID.randomUUID();
                    ((ConfigBundle)payload).insertOption(TargetConfig.TARGET_NAME, genIdPrefix);
                }
                break;
            }
            case 9:
                payload = new Object();
                break;
            case 17: {
                // Kind 17 starts an empty child vector with room for 16, which dispatchEvent,
                // flushAll and removeInactive walk.
                ChildNode[] array = new ChildNode[16];
                payload = new ArrayVector(array);
                break;
            }
            case 18:
                payload = new IndexSet(0);
                break;
            case 25:
                payload = new Ean13Encoder(0);
                break;
            default:
                int flags = SchemaRuntime.MODE;
                SchemaSource[] arr = new SchemaSource[]{SchemaSources.DEFAULT_SOURCE, lock};
                ItemClickListener listener = new ItemClickListener(28, arr);
                payload = listener;
                break;
        }
    }

    @Override
    public void cleanup() {
        // Kind 4 owns nothing to release; every other kind must hold the marked stream from the
        // kind 14 constructor, or the cast fails.
        switch (kind) {
            case 4: {
                break;
            }
            default: {
                MarkableInputStream ipin = (MarkableInputStream) payload;
                ipin.release();
                break;
            }
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getSource() {
        // These three accessors and getContentInfo need the kind 8 payload from the ContentInfo
        // constructor.
        return ((ContentInfo) payload).getSource();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) payload;
    }

    private final void init() {
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) payload).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) payload).getFlags();
    }

    /**
     * Each view call here is passed to the AdComponentFrameLayout helper of the same arguments
     * with payload as its target, so payload must be that layout.
     */
    @Override
    public void addView(View child) {
        AdComponentFrameLayout.access$901((AdComponentFrameLayout) payload, child);
    }

    @Override
    public void bringChildToFront(View child) {
        AdComponentFrameLayout.access$501((AdComponentFrameLayout) payload, child);
    }

    @Override
    public Object rewind() {
        // Kind 4 rewinds a ByteBuffer by setting its position to 0, leaving its limit as it was;
        // other kinds reset the marked stream to the mark set by the kind 14 constructor. Either
        // way the same object is returned, ready to be read from its start.
        switch (kind) {
            case 4: {
                ByteBuffer buffer = (ByteBuffer) payload;
                ((Buffer)buffer).position(0);
                return buffer;
            }
            default: {
                MarkableInputStream stream = (MarkableInputStream) payload;
                stream.reset();
                return stream;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout) payload);
    }

    @Override
    public void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout) payload);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout) payload, hasWindowFocus);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout) payload, changedView, visibility);
    }

    /**
     * Registering itself as the stream's field writer lets the stream call back into writeField
     * for nested messages.
     */
    public InsetsHelper(ProtoOutput stream) {
        kind = 29;
        byte[] emptyBytes = ProtoConstants.EMPTY_BYTES;
        payload = stream;
        stream.fieldWriter = this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout) payload, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        AdComponentFrameLayout.access$401((AdComponentFrameLayout) payload, measuredWidth, measuredHeight);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$001((AdComponentFrameLayout) payload, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout) payload, child, index, params);
    }

    @Override
    public void addView(View child, int index) {
        AdComponentFrameLayout.access$1001((AdComponentFrameLayout) payload, child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$1101((AdComponentFrameLayout) payload, child, params);
    }

    @Override
    public void addView(View child, int index, int params) {
        AdComponentFrameLayout.access$1201((AdComponentFrameLayout) payload, child, index, params);
    }

    /**
     * These three getters read the StartUpConfig fields directly, without copying.
     */
    @Override
    public boolean shouldRunUiThreadStartUpTasks() {
        return ((StartUpConfig) payload).runUiThreadTasks;
    }

    @Override
    public Executor getBackgroundExecutor() {
        return ((StartUpConfig) payload).backgroundExecutor;
    }

    @Override
    public Set getProfileNamesToLoad() {
        return ((StartUpConfig) payload).profileNames;
    }

    /**
     * Returns true if any child returned true. Example with children answering false, true, false:
     * the first leaves dispatched false, the second sets it, the third keeps it, and the result is
     * true. An empty list returns false without calling anything.
     */
    public boolean dispatchEvent(PointerChangeMap changes, CoordinateSpace coordinates, TaggedHolder3 holder, boolean inBounds) {
        ArrayVector children = (ArrayVector) payload;
        int count = children.size;
        if (count > 0) {
            Object[] items = children.items;
            boolean dispatched = false;
            int index = 0;
            do {
                // every child is dispatched, even after one has already handled the event
                if (!((ChildNode) items[index]).dispatchEvent(changes, coordinates, holder, inBounds)) {
                    if (!dispatched) {
                        continue;
                    }
                }
                dispatched = true;
            }
            while (++index < count);
            return dispatched;
        }
        return false;
    }

    /**
     * A detached child is cancelled and removed without advancing index, since the next child
     * shifts into its slot. Example with A detached and B attached: A is removed, B moves to 0 and
     * is flushed, and the loop ends at size 1.
     */
    public void flushAll() {
        ArrayVector children = (ArrayVector) payload;
        int index = 0;
        while (index < children.size) {
            ChildNode child = (ChildNode) children.items[index];
            if (!child.node.attached) {
                child.cancel();
                children.removeAt(index);
            } else {
                index++;
                child.flushAll();
            }
        }
    }

    /**
     * Walks from the end so a removal never shifts an entry not yet visited; children tracking no
     * ids are dropped.
     */
    public void removeInactive(TaggedHolder3 holder) {
        ArrayVector children = (ArrayVector) payload;
        for (int index = children.size - 1; -1 < index; --index) {
            if (((ChildNode) children.items[index]).trackedIds.size == 0) {
                children.removeAt(index);
            }
        }
    }

    /**
     * True adds the index to the set, false removes it.
     */
    public void setEnabledAt(int index, boolean enabled) {
        IndexSet indexes = (IndexSet) payload;
        if (enabled) {
            indexes.add(index);
            return;
        }
        indexes.remove(index);
    }

    public void forwardUpdate() {
        ((UpdateSource) payload).delegate.update();
    }


    public static ConfigBuilder createBuilder(BuilderParams params) {
        new TaggedHolder3(7);
        params.getClass();
        new HashMap();
        throw null;
    }

    /**
     * Only format 15 is accepted; any other format throws with the format's name. The contents are
     * sent as format 8 with the same hints, so twelve digits such as 123456789012 become the
     * thirteen digits 0123456789012.
     */
    @Override
    public EncodedMatrix encode(String contents, int format, EnumMap hints) {
        if (format != 15) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(BarcodeFormats.nameOf(format)));
        } else {
            // encoded with a leading zero by the wrapped encoder
            return ((Ean13Encoder) payload).encode("0".concat(String.valueOf(contents)), 8, hints);
        }
    }

    /**
     * An empty list throws. Products of type play_pass_subs are left out of the type set, so they
     * may mix with any one other type. Example: subs, subs and play_pass_subs give the set {subs}
     * and pass; inapp with subs gives two types and throws. On success payload becomes the result
     * of zzca.r over the list.
     */
    public void validateProducts(ArrayList products) {
        if(products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        } else {
            HashSet productTypes = new HashSet();
            Iterator iterator = products.iterator();
            while(iterator.hasNext()) {
                Object product = iterator.next();
                String productType = ((BillingProduct)product).productType;
                if(!"play_pass_subs".equals(productType)) {
                    productTypes.add(productType);
                }
            }

            if(productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }

            this.payload = zzca.r(products);
        }
    }

    /**
     * Needs validateProducts to have run first; until then payload is null and this throws.
     */
    public DispatchHolder createDispatch() {
        if ((zzca)payload == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }

        return new DispatchHolder(this);
    }

    /**
     * Kind 13 keeps the private preferences file hybid_prefs_reporting as payload.
     */
    public InsetsHelper(Context ctx) {
        kind = 13;
        SharedPreferences prefs = ctx.getSharedPreferences("hybid_prefs_reporting", 0);
        payload = prefs;
        if (prefs != null) {
            prefs.edit();
        }
    }

    /**
     * Writes a length-delimited field: the tag with wire type 2, then the message's serialized
     * size, then its body through the schema with this as writer. The size must come before the
     * body, because a reader uses it to know where the field ends.
     */
    public void writeField(int index, Object message, SerialSchema schema) {
        ProtoOutput stream = (ProtoOutput) payload;
        ProtoMessage value = (ProtoMessage)message;
        stream.writeTag(index, 2);
        stream.writeLength(value.getSerializedSize(schema));
        schema.writeTo(value, this);
    }

    @Override
    public void onCallFailure(ApiCall call, Throwable error) {
        ((CallFuture) payload).completeExceptionally(error);
    }

    /**
     * Only a successful raw response completes the future with its body; any other completes it
     * exceptionally with an HttpError carrying the response, as onCallFailure does with the thrown
     * error.
     */
    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        CallFuture future = (CallFuture) payload;
        if(response.raw.isSuccessful()) {
            future.complete(response.body);
        } else {
            future.completeExceptionally(new HttpError(response));
        }
    }


    @Override
    public void onSuccess(Object o) {
        Void result = (Void)o;
    }

    @Override
    public ListenableFuture load(String key) {
        return FutureAdapter.getFuture(new ViewInsetsListener(24, this));
    }

    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusClosing) {
        ((PanelDelegate) payload).closePanelFor(menu);
    }

    /**
     * Returns true whether or not the window has a callback to notify.
     */
    @Override
    public boolean onSubMenuOpened(MenuModel menu) {
        Window.Callback callback = ((PanelDelegate)payload).window.getCallback();
        if(callback != null) {
            callback.onMenuOpened(108, menu);
        }

        return true;
    }

    /**
     * Under the work's lock each pending cancellable is cancelled and the list set to null, so a
     * later call finds nothing left to cancel. Only then is progress stopped, the work detached
     * from its registry and removed from the registry's active set under the registry's own lock.
     */
    @Override
    public void onFailure(Throwable t) {
        PendingWork work = (PendingWork)payload;
        synchronized(work.lock) {
            List cancellables = work.cancellables;
            if(cancellables != null) {
                Iterator iterator = cancellables.iterator();
                while(iterator.hasNext()) {
                    ((Cancellable)iterator.next()).cancel();
                }

                work.cancellables = null;
            }
        }

        work.progressTracker.stop();
        WorkRegistry registry = work.registry;
        registry.detach(work);
        synchronized(registry.lock) {
            ((LinkedHashSet)registry.activeWork).remove(work);
        }
    }

    /**
     * The ad is stored on the loader before the load callback's onSuccess is asked for the
     * interstitial callback, and the event callback that wraps the loader is attached last, once
     * both are set.
     */
    @Override
    public void onAdLoaded(Object o) {
        InterstitialAdHandle ad = (InterstitialAdHandle) o;
        gx4.l(ad, "ad");

        PremiumAdsNextGenAdapter.Companion.getClass();
        boolean adapterFlag = PremiumAdsNextGenAdapter.a;
        InterstitialLoader loader = (InterstitialLoader) payload;
        loader.ad = ad;
        loader.interstitialCallback = (MediationInterstitialAdCallback)loader.loadCallback.onSuccess(loader);
        InterstitialEventCallback eventCallback = new InterstitialEventCallback(loader);
        ((dramerex.tq1)ad).setAdEventCallback(eventCallback);

    }

    /**
     * The failure reaches the load callback as an AdError with code 102 and the adapter package as
     * domain; a null message becomes Unknown error.
     */
    @Override
    public void onAdFailedToLoad(AdLoadError error) {
        AdapterCompanion.log("[Interstitial] Ad failed to load: " + error.getMessage());
        InterstitialLoader loader = (InterstitialLoader) payload;
        String message = error.getMessage();
        loader.loadCallback.onFailure(new AdError(102, (message == null ? "Unknown error" : message), "net.premiumads.sdk.adapter.nextgen"));
    }

    /**
     * An IOException is swallowed, so the result is whatever was written before it, possibly
     * partial or empty text.
     */
    public String toJson(Object obj) {
        StringWriter out = new StringWriter();

        try {
            JsonSettings config = (JsonSettings) payload;
            JsonOutput jsonWriter = new JsonOutput(out, config.nullHandling, config.htmlEscaping, config.indentation, config.strictness);
            jsonWriter.writeValue(obj);
            jsonWriter.finish();
            jsonWriter.out.flush();
        } catch (IOException ignored) {
        }

        return out.toString();
    }

    /**
     * The listener is not called directly but wrapped in an ActionRunnable of kind 14 and run on
     * the given executor.
     */
    @Override
    public void addSuccessListener(Executor executor, SuccessListener onSuccessListener) {
        executor.execute(new ActionRunnable(this, 14, onSuccessListener));
    }

    @Override
    public void addCompletionListener(Executor executor, CompletionListener listener) {
    }

    @Override
    public void close() {
    }

    /**
     * Resources come from payload; the registry supplies the loader from Uri to
     * AssetFileDescriptor that the asset loader is built on.
     */
    @Override
    public UriLoader build(LoaderRegistry registry) {
        return new AssetUriLoader((Resources) payload, registry.build(Uri.class, AssetFileDescriptor.class));
    }

    /**
     * Only kind 8 wraps the content info's own text in ContentInfoCompat braces; other kinds use
     * the default object text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 8:
                return "ContentInfoCompat{" + payload + "}";
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Kind 14 wraps the stream in a markable one that cleanup releases and rewind resets.
     */
    public InsetsHelper(InputStream stream, BufferPool pool) {
        kind = 14;
        MarkableInputStream markable = new MarkableInputStream(stream, pool);
        payload = markable;
        // allow rewinding within the first 5 MB
        markable.mark(5242880);
    }

    /**
     * Kind 26 starts a fresh counter at 0.
     */
    public InsetsHelper(CounterSource source) {
        kind = 26;
        payload = new AtomicInteger(0);
    }

    /**
     * From API 28 the session wrapper takes no handler; older versions wrap the handler in a
     * SessionHandler.
     */
    public InsetsHelper(CameraCaptureSession session, Handler handler) {
        kind = 5;
        if (Build.VERSION.SDK_INT >= 28) {
            payload = new SessionCompatApi28(session, null);
        } else {
            payload = new SessionCompatBase(session, new SessionHandler(handler));
        }
    }

    /**
     * From API 30 the controller also gets its view field set after construction; older versions
     * use the base controller.
     */
    public InsetsHelper(View view) {
        kind = 23;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controller = new InsetsControllerApi30(22, view);
            controller.view = view;
            payload = controller;
        } else {
            payload = new InsetsControllerBase(22, view);
        }
    }

    /**
     * Calling getClass on info throws NullPointerException for null, so a kind 8 instance always
     * holds content info.
     */
    public InsetsHelper(ContentInfo info) {
        kind = 8;
        info.getClass();
        payload = info;
    }
}
