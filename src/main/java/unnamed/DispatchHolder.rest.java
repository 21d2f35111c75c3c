// Library cases of the R8-merged DispatchHolder, and MainActivity ad/dialog callbacks that the running MainActivity no longer has, that nothing in the app reaches; moved here, this file stays out of the build.
import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import com.google.ads.mediation.openwrap.AdMobOpenWrapNativeCustomEventAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.calnerix.beautymirror.activity.MainActivity;
import com.pubmatic.sdk.nativead.POBNativeAd;
import com.pubmatic.sdk.nativead.POBNativeAdVideoEventListener;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity;
/**
 * Each instance plays one of many unrelated callback roles: kind records the role and payload
 * holds the object that role works on, cast back in each method. A method only works on an
 * instance whose payload has the type it casts to; any other payload ends in ClassCastException.
 */
public class DispatchHolder implements BoundsCallback, InputBufferEnqueuer, CallResultCallback, Continuation, LoaderFactory, SessionHandle, ActivityResultHandler, ResourceStreamOpener, DialogCallback, TypeProvider, FutureResolver, MenuCallback, UriFetcherFactory, POBNativeAdVideoEventListener {
    /**
     * Static, so every instance built through the default branch of the kind constructor shares
     * this handler, placed after DefaultHandlers.BASE in its CompositeHandler.
     */
    public static final BitmapLoader lock = new BitmapLoader(29);
    public int kind;
    public Object payload;
    /**
     * Payload is chosen by kind: 4 an empty HashMap, 14 a ConcurrentHashMap, 15 a SizedCache of
     * 10, 20 an empty LongSparseMap; every other kind gets the CompositeHandler from the default
     * branch.
     */
    public DispatchHolder(int type) {
        this.kind = type;
        switch (type) {
            case 4:
                this.payload = new HashMap();
                break;
            case 14:
                this.payload = new ConcurrentHashMap();
                break;
            case 15:
                this.payload = new SizedCache(10);
                break;
            case 20:
                this.payload = new LongSparseMap(null);
                break;
            default:
                int n = LibraryVersion.CODE;
                CompositeHandler tracing = new CompositeHandler(new SchemaHandler[]{DefaultHandlers.BASE, lock});
                Charset charset = zzqs.a;
                this.payload = tracing;
                break;
        }

    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping: the unchecked cast to T
     * lets the compiler treat it as unchecked, and the declared return type lets a caller write
     * throw sneakyThrow(t). It never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public int getChildEnd(View view) {
        // The child's right edge including decorations, plus its right margin, read from the
        // layout manager in payload; e.g. decorated right 300 and rightMargin 8 give 308.
        ChildLayoutParams lp = (ChildLayoutParams) view.getLayoutParams();
        return (((androidx.recyclerview.widget.f) this.payload).getDecoratedRight(view) + lp.rightMargin);
    }

    @Override
    public int getChildStart(View view) {
        // Mirror of getChildEnd on the left side: decorated left 20 and leftMargin 8 give 12.
        ChildLayoutParams lp = (ChildLayoutParams) view.getLayoutParams();
        return (((androidx.recyclerview.widget.f) this.payload).getDecoratedLeft(view) - lp.leftMargin);
    }

    public void acquire(SessionEventDispatcher dispatcher) {
    }

    /**
     * Resolves a view model of the given class through the ProviderCore in payload (kind 27),
     * under a key made of the default-key prefix and the class's qualified name, so a given class
     * always maps to the same key.
     */
    public BaseViewModel get(Class modelClass) {
        KClassReference orCreateKotlinClass = ReflectionFactory.getOrCreateKotlinClass(modelClass);
        ProviderCore store = (ProviderCore) payload;
        Map nameMap = KClassReference.nameMap;
        Class jClass = orCreateKotlinClass.jClass;
        Checks.checkParameter(jClass, "jClass");
        boolean anonymousClass = jClass.isAnonymousClass();
        // The qualified name forms the default key; local and anonymous classes have none.
        String qualifiedName = null;
        if (!anonymousClass && !jClass.isLocalClass()) {
            // An array of a primitive type P whose name kotlinNameOf maps becomes the mapped name
            // plus "Array"; any other array, or a primitive it does not map, becomes kotlin.Array.
            if (jClass.isArray()) {
                Class componentType = jClass.getComponentType();
                if (componentType.isPrimitive()) {
                    String primitiveName = ClassNames.kotlinNameOf(componentType.getName());
                    if (primitiveName != null) {
                        qualifiedName = primitiveName.concat("Array");
                    }
                }
                if (qualifiedName == null) {
                    qualifiedName = "kotlin.Array";
                }
            } else {
                // A non-array class uses the Kotlin name when kotlinNameOf has one for the Java
                // name, otherwise the canonical name.
                qualifiedName = ClassNames.kotlinNameOf(jClass.getName());
                if (qualifiedName == null) {
                    qualifiedName = jClass.getCanonicalName();
                }
            }
        }
        // getCanonicalName can also return null, and that case ends here as well.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return store.getOrCreate(orCreateKotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    }

    public CryptoSetup getDefaultState() {
        return null;
    }

    public SessionException getSession() {
        return (SessionException) payload;
    }

    /**
     * Recursive search over optional constraint sets: at each index it first tries with
     * constraintSets[index] added to the features collected so far and only falls back to leaving
     * it out when that branch is unsupported, so earlier sets win. Once index passes the end, the
     * union of the base features and the collected ones is checked against the camera in payload.
     */
    public ResolutionResult resolveFeatureGroup(FeatureQuery cameraConstraint, ArrayList constraintSets, int index, List requiredFeatures) {
        if (index >= constraintSets.size()) {
            Set satisfiedFeatures = SetUtils.union((Set) cameraConstraint.baseFeatures, (Iterable) requiredFeatures);
            satisfiedFeatures.toString();
            Objects.toString((List) cameraConstraint.configs);
            Checks.logDebug("DefaultFeatureGroupResolver");
            CameraDetails camera = (CameraDetails) payload;
            FeatureCombination coordinator = new FeatureCombination(2, satisfiedFeatures);
            boolean validated = true;
            // Each feature must be supported on its own first; the first failure stops the loop
            // and skips the combined check.
            for (Object item : satisfiedFeatures) {
                FeatureSetting featureSetting = (FeatureSetting) item;
                if (!featureSetting.isSupported(cameraConstraint, camera)) {
                    featureSetting.toString();
                    Checks.logDebug("CameraInfoInternal");
                    validated = false;
                    break;
                }
            }
            if (validated) {
                try {
                    // The combination as a whole is then validated; an IllegalArgumentException or
                    // CameraUnavailableError marks it unsupported instead of propagating.
                    KotlinHelpers.validateCombination(camera, cameraConstraint, coordinator);
                } catch (IllegalArgumentException | CameraUnavailableError e) {
                    Checks.isLogLevelEnabled(3, Checks.truncateTag("CameraInfoInternal"));
                    validated = false;
                }
            }
            return validated ? new SupportedResult(new FeatureCombination(2, satisfiedFeatures)) : UnsupportedResult.INSTANCE;
        } else {
            // With sets [A, B] the tries run {A,B}, {A}, {B}, then none, and the first supported
            // result is returned; n sets can take up to 2^n checks.
            ResolutionResult existingWithFeatures = resolveFeatureGroup(cameraConstraint, constraintSets, index + 1, CollectionUtils.plus((Collection) requiredFeatures, constraintSets.get(index)));
            return existingWithFeatures instanceof SupportedResult ? existingWithFeatures : resolveFeatureGroup(cameraConstraint, constraintSets, index + 1, requiredFeatures);
        }
    }

    /**
     * Fixed answers for this role: the nil UUID, version 1, and no secure decoder required for any
     * codec name.
     */
    public UUID getUuid() {
        return UuidConstants.NIL;
    }

    public int getVersion() {
        return 1;
    }

    public boolean requiresSecureDecoder(String name) {
        return false;
    }

    /**
     * Turns the batch of pointer events in mediaPair.first into PointerChanges keyed by pointer
     * id, using the LongSparseMap in payload (kind 20) to remember each pointer's last down event
     * across batches.
     */
    public TaggedHolder3 produce(TaggedHolder3 mediaPair, PositionCalculator positionResolver) {
        LongSparseMap latestEventInfos = (LongSparseMap) this.payload;
        LongSparseMap activeEvents = new LongSparseMap(((List) mediaPair.first).size());
        List<PointerEventData> media = (List) mediaPair.first;
        int size = media.size();
        for (int i = 0; i < size; i++) {
            PointerEventData data = media.get(i);
            long key = data.id;
            boolean add = false;
            PointerHistory history = (PointerHistory) latestEventInfos.get(key);
            // With no history for this id the change starts at the current uptime, its previous
            // position is the current position and its previous down is false.
            long startTime = history == null ? data.uptime : history.uptime;
            if (history != null) {
                add = history.down;
            }
            // The remembered screen position is mapped through positionResolver now, so it follows
            // the current screen-to-local mapping, not the one in effect when it was stored.
            long updatedEventTime = history != null ? positionResolver.screenToLocal(history.screenPosition) : data.position;
            long key2 = data.id;
            activeEvents.put(key2, new PointerChange(key2, data.uptime, data.position, data.down, data.pressure, startTime, updatedEventTime, add, data.type, data.issuesEnterExit, data.historical, data.scrollDelta));
            // Only pointers still down are remembered; an up removes the entry, so the next down
            // for that id starts with no history.
            if (data.down) {
                latestEventInfos.put(key, new PointerHistory(data.uptime, data.screenPosition, data.down));
            } else {
                latestEventInfos.remove(key);
            }
        }
        return new TaggedHolder3(activeEvents, 9, mediaPair);
    }

    public void release(SessionEventDispatcher dispatcher) {
    }

    @Override
    public Class getDataClass() {
        return Drawable.class;
    }

    /**
     * A submenu is resolved to its root menu, because panels are matched by their root menu. For a
     * submenu the panel-closed callback runs with the root menu and the panel closes with true; a
     * root menu passes allVisibleItems on. No matching panel means nothing happens.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean allVisibleItems) {
        boolean isSubMenu;
        DelegateImpl panelRef = (DelegateImpl) this.payload;
        MenuModel rootMenu = menu.getRootMenu();
        if (rootMenu != menu) {
            isSubMenu = true;
        } else {
            isSubMenu = false;
        }
        if (isSubMenu) {
            menu = rootMenu;
        }
        PanelState[] panels = panelRef.panels;
        int rootPanelTypeCount = panels != null ? panels.length : 0;
        PanelState rootPanel = null;
        for (int rootPanelTypeIndex = 0; rootPanelTypeIndex < rootPanelTypeCount; ++rootPanelTypeIndex) {
            PanelState currentPanel = panels[rootPanelTypeIndex];
            if (currentPanel != null && currentPanel.menu == menu) {
                rootPanel = currentPanel;
                break;
            }
        }
        if (rootPanel != null) {
            if (isSubMenu) {
                panelRef.callOnPanelClosed(rootPanel.featureId, rootPanel, rootMenu);
                panelRef.closePanel(rootPanel, true);
            } else {
                panelRef.closePanel(rootPanel, allVisibleItems);
            }
        }
    }

    /**
     * The window callback hears the menu opening only for a root menu, only when there is an
     * action bar, and only while the delegate is not destroyed; the result is always true.
     */
    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        DelegateImpl panelRef = (DelegateImpl) this.payload;
        if (menu == menu.getRootMenu() && panelRef.hasActionBar) {
            Window.Callback callback = panelRef.window.getCallback();
            if (callback != null && !panelRef.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    /**
     * Turns the permission map into parallel arrays: true becomes 0 and false becomes -1, e.g.
     * {CAMERA=true} gives names [CAMERA] and results [0]. Names and results line up because keySet
     * and values of the same unmodified map iterate in the same order.
     */
    @Override
    public void onActivityResult(Object result) {
        Map permissions = (Map) result;
        FragmentHostManager manager = (FragmentHostManager) payload;
        String[] names = (String[]) permissions.keySet().toArray(new String[0]);
        ArrayList values = new ArrayList(permissions.values());
        int[] grantResults = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            grantResults[i] = ((Boolean) values.get(i)).booleanValue() ? 0 : -1;
        }
        // The result goes to the oldest pending launch's fragment; with none queued, or the
        // fragment gone, it is dropped.
        LaunchedFragment launched = (LaunchedFragment) manager.launchedFragments.pollFirst();
        if (launched == null) {
            return;
        }
        String who = launched.who;
        HostedFragment fragment = manager.fragmentStore.findByWho(who);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(launched.requestCode, names, grantResults);
        }
    }

    @Override
    public Object open(Resources.Theme value, Resources resources, int i) {
        // Loads drawable id i with the given theme through the Context in payload, passed as both
        // context arguments.
        return DrawableLoader.getDrawable((Context) payload, (Context) payload, i, value);
    }

    @Override
    public Type getType() {
        return (Type) payload;
    }

    /**
     * z true forwards onVideoMute and false onVideoUnmute; when the adapter's field d is null the
     * event is dropped.
     */
    @Override
    public void onAudioStateChanged(POBNativeAd pOBNativeAd, boolean z) {
        AdMobOpenWrapNativeCustomEventAdapter this_ = (AdMobOpenWrapNativeCustomEventAdapter) payload;
        Checks.checkParameter(pOBNativeAd, "nativeAd");
        MediationNativeAdCallback onVideoUnmute = this_.d;
        if (z) {
            if (onVideoUnmute != null) {
                onVideoUnmute.onVideoMute();
            }
        } else if (onVideoUnmute != null) {
            onVideoUnmute.onVideoUnmute();
        }
    }

    @Override
    public void onVideoCompleted(POBNativeAd nativeAd) {
        Checks.checkParameter(nativeAd, "nativeAd");
        MediationNativeAdCallback callback = ((AdMobOpenWrapNativeCustomEventAdapter) payload).d;
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    @Override
    public void onVideoPaused(POBNativeAd nativeAd) {
        Checks.checkParameter(nativeAd, "nativeAd");
        MediationNativeAdCallback callback = ((AdMobOpenWrapNativeCustomEventAdapter) payload).d;
        if (callback != null) {
            callback.onVideoPause();
        }
    }

    @Override
    public void onVideoResumed(POBNativeAd nativeAd) {
        Checks.checkParameter(nativeAd, "nativeAd");
        MediationNativeAdCallback callback = ((AdMobOpenWrapNativeCustomEventAdapter) payload).d;
        if (callback != null) {
            callback.onVideoPlay();
        }
    }

    /**
     * Started and resumed both report onVideoPlay.
     */
    @Override
    public void onVideoStarted(POBNativeAd nativeAd) {
        Checks.checkParameter(nativeAd, "nativeAd");
        MediationNativeAdCallback callback = ((AdMobOpenWrapNativeCustomEventAdapter) payload).d;
        if (callback != null) {
            callback.onVideoPlay();
        }
    }

    @Override
    public void close(Object resource) {
        Drawable drawable = (Drawable) resource;
    }

    /**
     * The interface's size i2 becomes MediaCodec's size with offset fixed at 0, so the data must
     * start at the beginning of the input buffer.
     */
    @Override
    public void queueInputBuffer(int i, int i2, long j, int i3) {
        ((MediaCodec) payload).queueInputBuffer(i, 0, i2, j, i3);
    }

    /**
     * Same fixed offset of 0; the decryption details come from the framework CryptoInfo held in
     * cryptoInfo.
     */
    @Override
    public void queueSecureInputBuffer(int i, CodecCryptoInfo cryptoInfo, long j, int i2) {
        ((MediaCodec) payload).queueSecureInputBuffer(i, 0, cryptoInfo.frameworkInfo, j, i2);
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) payload).setParameters(bundle);
    }

    @Override
    public void flush() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public void onTimestamp(long timeUs) {
    }

    @Override
    public View getChildAt(int index) {
        return ((androidx.recyclerview.widget.f) payload).getChildAt(index);
    }

    /**
     * The task argument is not read: the Callable in payload runs, and anything it throws, checked
     * or not, goes through sneakyThrow unwrapped.
     */
    @Override
    public Object then(Task task) {
        try {
            return ((Callable) payload).call();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int getParentStart() {
        return ((androidx.recyclerview.widget.f) payload).getPaddingLeft();
    }

    @Override
    public int getParentEnd() {
        // e.g. width 1080 and right padding 16 give 1064.
        androidx.recyclerview.widget.f layoutManager = (androidx.recyclerview.widget.f) this.payload;
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        // Resumes the continuation in payload: with the body on a successful status, otherwise
        // with a failure wrapping HttpStatusException.
        ResumableContinuation continuation = (ResumableContinuation) this.payload;
        if (response.raw.isSuccessful()) {
            Object body = response.body;
            // A successful response with a null body still counts as a failure; its message names
            // the declaring class and method taken from the request's MethodInvocation tag.
            if (body == null) {
                Object invocation = MethodInvocation.class.cast(call.request().tags.get(MethodInvocation.class));
                // Without that tag there is no method to name, so NullValueException is thrown
                // here and the continuation is not resumed.
                if (invocation == null) {
                    NullValueException exception = new NullValueException();
                    Checks.sanitizeStackTrace(Checks.class.getName(), exception);
                    throw exception;
                }
                Method method = ((MethodInvocation) invocation).method;
                Class declaringClass = method.getDeclaringClass();
                Checks.checkExpression(declaringClass, "method.declaringClass");
                String message = "Response from " + declaringClass.getName() + "." + method.getName()
                        + " was null but response body type was declared as non-null";
                continuation.resumeWith(KotlinHelpers.createFailure(new NullValueException(message)));
                return;
            }
            continuation.resumeWith(body);
            return;
        }
        continuation.resumeWith(KotlinHelpers.createFailure(new HttpStatusException(response)));
    }

    @Override
    public void onFailure(HttpCall call, Throwable e) {
        ((ResumableContinuation) payload).resumeWith(KotlinHelpers.createFailure(e));
    }

    @Override
    public void onAction() {
        // The ad shows inside adContainer only when containerEnabled is set, otherwise with a null
        // container; onAdShown runs only when show returns true.
        MainActivity activity = (MainActivity) this.payload;
        boolean firstLaunch = MainActivity.firstLaunch;
        if (activity.getAdManager().show(MainActivity.containerEnabled ? activity.adContainer : null, true)) {
            activity.onAdShown();
        }
    }

    @Override
    public void onDismissed() {
        AdFeedbackActivity activity = (AdFeedbackActivity) this.payload;
        // The feedback activity finishes only when its field f is true.
        if (activity.f) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        ((Cancelable) payload).cancel();
    }

    @Override
    public Object attachCompleter(Completer completer) {
        // The future is returned to the caller, and a TaskRunnable of kind 7 holding it is
        // registered as the completer's cancellation listener.
        CompleterFuture future = new CompleterFuture(completer);
        completer.addCancellationListener(new TaskRunnable(7, future));
        return future;
    }

    @Override
    public void teardown() {
    }

    @Override
    public LocalFetcher buildFetcher(Uri uri) {
        return new ContentUriFetcher((ContentResolver) payload, uri, 0);
    }

    @Override
    public DataLoader build(LoaderRegistry registry) {
        // Kind 10 gives a ResourceIdLoader over the Context in payload; every other kind gives a
        // UriDataLoader. Both receive this holder.
        switch (kind) {
            case 10:
                return new ResourceIdLoader((Context) payload, this);
            default:
                return new UriDataLoader(this);
        }
    }

    @Override
    public String toString() {
        // For kind 4 the values are formatted with at most two decimals, e.g. {a=1.234} gives 'a'
        // 1.23, and entries follow HashMap iteration order, not insertion order; other kinds use
        // Object.toString.
        switch (kind) {
            case 4: {
                // Entries as 'key' value, separated by commas
                StringBuilder builder = new StringBuilder();
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) payload).entrySet()) {
                    if (builder.length() > 0) {
                        builder.append(',');
                    }
                    builder.append("'");
                    builder.append((String) entry.getKey());
                    builder.append("' ");
                    builder.append(new DecimalFormat("#.##").format(entry.getValue()));
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    public DispatchHolder(TaskRunnable task) {
        this.kind = 21;
        // Kind 21; the task's target must be a zzca or the cast throws.
        this.payload = (zzca) task.target;
    }


    public DispatchHolder(ResourceRegistry callback, ViewModelProviderFactory factory) {
        this(callback, factory, EmptyCreationExtras.INSTANCE);
    }

    public DispatchHolder(ResourceRegistry callback, ViewModelProviderFactory factory, CreationExtras request) {
        // Kind 27; each argument goes through checkParameter before the ProviderCore is built from
        // them.
        this.kind = 27;
        Checks.checkParameter(callback, "store");
        Checks.checkParameter(factory, "factory");
        Checks.checkParameter(request, "defaultCreationExtras");
        ProviderCore provider = new ProviderCore(callback, factory, request);
        this.payload = provider;
    }

    public DispatchHolder(ViewModelStoreOwner owner) {
        // A SavedStateOwner supplies its own default factory and extras; any other owner gets
        // DefaultViewModelFactory and empty extras.
        this(owner.getStore(), ((owner instanceof SavedStateOwner) ? ((SavedStateOwner) owner).getDefaultFactory() : DefaultViewModelFactory.INSTANCE), ((owner instanceof SavedStateOwner) ? ((SavedStateOwner) owner).getDefaultExtras() : EmptyCreationExtras.INSTANCE));
    }

    public DispatchHolder(EditText editText) {
        // Kind 11, holding the EditText inside a TaggedHolder3.
        this.kind = 11;
        this.payload = new TaggedHolder3(editText);
    }

    /**
     * Copies a kind 4 holder: the new HashMap holds the same entries, so later puts on either map
     * do not show in the other; a source whose payload is not a HashMap fails the cast.
     */
    public DispatchHolder(DispatchHolder dh) {
        this.kind = 4;
        this.payload = new HashMap((HashMap<String, Double>) dh.payload);
    }
}
