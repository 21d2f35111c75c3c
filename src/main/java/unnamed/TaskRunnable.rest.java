// Library cases of the R8-merged TaskRunnable that nothing in the app reaches, moved here unchanged; this file stays out of the build.
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.inmobi.ads.InMobiAudio;
import com.tiktok.appevents.DeeplinkCallbackWrapper;
import com.tiktok.appevents.TTAppEventLogger;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
    /**
     * Runs the unbind step inside a trace section, then holds repository.b's lock while it passes
     * repository.W the map value of each key in provider.i. Keys that are not in repository.a are
     * skipped. For example, with map keys {k1, k2} and a set of {k2, k3}, only k2's value reaches
     * W.
     */
    private final void unbindAll() {
        dr provider = (dr) this.target;
        // Trace.endSection sits in the finally block, so it runs even if gx4.h, dr.c or V throws,
        // and the begin and end calls on this thread stay paired.
        Trace.beginSection(xh0.F("CX:unbindAll"));
        try {
            gx4.h();
            dr.c(provider, 0);
            ((qh0) provider.f).V((HashSet) provider.i);
        } finally {
            Trace.endSection();
        }
        qh0 repository = (qh0) provider.f;
        Set set = (HashSet) provider.i;
        // The lock is held across both the containsKey check and the get, so each lookup sees one
        // state of the map as far as other code that takes repository.b is concerned.
        synchronized (repository.b) {
            Collection<rs> keys;
            // A null provider.i means every key currently in repository.a is visited.
            if (set == null) {
                keys = ((HashMap) repository.a).keySet();
            } else {
                keys = set;
            }
            for (rs key : keys) {
                if (((HashMap) repository.a).containsKey(key)) {
                    repository.W((xi2) ((HashMap) repository.a).get(key));
                }
            }
        }
    }

                /**
                 * Each case casts target to the type that case expects, so a kind built with a
                 * target of another type fails with ClassCastException here. The constructors
                 * below pair kind 6 with an of3 and kind 17 with an la3.
                 */
                case 0:
                    ((tj4) this.target).close();
                    return;
                case 1:
                    l01 finisher = (l01) this.target;
                    /**
                     * The flag is set before a() is called, so a() always runs with j already
                     * true. Case 4 follows the same order with f.
                     */
                    finisher.j = true;
                    finisher.a();
                    return;
                case 2:
                    ((l50) this.target).cancel(true);
                    return;
                case 3:
                    o31 dialogOwner = (o31) this.target;
                    Dialog dialog = dialogOwner.c;
                    /**
                     * a() is called only when the dialog exists and is showing; a null or hidden
                     * dialog leaves the owner untouched.
                     */
                    if (dialog != null && dialog.isShowing()) {
                        dialogOwner.a();
                        return;
                    }
                    return;
                case 4:
                    w71 completer = (w71) this.target;
                    completer.f = true;
                    completer.a();
                    return;
                case 5:
                    /**
                     * A null map is a no-op. Otherwise b() is called on each value in the map's
                     * iteration order, and case 25 does the same with v04's map.
                     */
                    AbstractMap entries = (x71) ((qh0) this.target).e;
                    if (entries != null) {
                        for (sj4 item : (Collection<sj4>) entries.values()) {
                            item.b();
                        }
                        return;
                    }
                    return;
                case 6:
                    of3 message = (of3) this.target;
                    /**
                     * A vf1 thrown while delivering the message is logged under the
                     * ExoPlayerImplInternal tag and rethrown wrapped in a RuntimeException, so it
                     * surfaces on whichever thread runs this task.
                     */
                    try {
                        // Makes the checked exception catchable for the compiler
                        if (false) {
                            throw (vf1) null;
                        }
                        rg1.c(message);
                        return;
                    } catch (vf1 e) {
                        mk.p("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                        throw new RuntimeException(e);
                    }
                case 7:
                    do1 loader = (do1) this.target;
                    /**
                     * If loader.h is null under loader.d there is no one to deliver to, so the
                     * font is not fetched at all.
                     */
                    synchronized (loader.d) {
                        if (loader.h == null) {
                            return;
                        }
                    }
                    try {
                        ro1 font = loader.c();
                        int status = font.e;
                        if (status == 2) {
                            synchronized (loader.d) {
                            }
                        }
                        // Any nonzero status aborts. A status of 1 throws "fetchFonts result is
                        // not OK. (1)", which the catch below passes to the callback's s method.
                        if (status != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                        }
                        yp4 metadata;
                        try {
                            Method traceMethod = lp4.b;
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            ig5 fontProvider = loader.c;
                            Context fontContext = loader.a;
                            fontProvider.getClass();
                            ro1[] fonts = new ro1[]{font};
                            ww5 typefaceCompat = at4.a;
                            // The nested sections close in reverse order of opening: this one in
                            // the inner finally, then MetadataRepo.create, and finally
                            // buildTypeface in the outer finally.
                            Trace.beginSection(xh0.F("TypefaceCompat.createFromFontInfo"));
                            Typeface typeface;
                            try {
                                typeface = typefaceCompat.p(fontContext, fonts, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer buffer = e26.n(loader.a, font.a);
                            // Both the mapped buffer and the typeface must be non-null; if either
                            // is null, the metadata is never built.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadata = new yp4(typeface, ow4.o(buffer));
                            } finally {
                                Trace.endSection();
                            }
                        } finally {
                            Trace.endSection();
                        }
                        // The callback is read again under the lock at delivery time instead of
                        // reusing the earlier check, so a callback that became null in the
                        // meantime is skipped.
                        synchronized (loader.d) {
                            f36 callback = loader.h;
                            if (callback != null) {
                                callback.t(metadata);
                            }
                        }
                        // loader.a() runs after the callback on both the success path and the
                        // failure path.
                        loader.a();
                        return;
                    } catch (Throwable error) {
                        synchronized (loader.d) {
                            f36 callback = loader.h;
                            if (callback != null) {
                                callback.s(error);
                            }
                        }
                        loader.a();
                        return;
                    }
                case 8:
                    ((ScheduledFuture) this.target).cancel(true);
                    return;
                case 9:
                    ((i50) this.target).b(null);
                    return;
                case 11:
                    ((b22) this.target).e();
                    return;
                case 12:
                    InMobiAudio.a((InMobiAudio) this.target);
                    return;
                case 13:
                    ((as3) this.target).getClass();
                    return;
                case 14:
                    ((xb2) this.target).h();
                    return;
                case 15:
                    unbindAll();
                    return;
                case 16:
                    /**
                     * r() always runs on the host; h() runs only when a child is attached in H.
                     */
                    up2 host = (ip2) this.target;
                    host.r();
                    wp2 child = host.H;
                    if (child != null) {
                        child.h();
                        return;
                    }
                    return;
                case 17:
                    ((la3) this.target).c();
                    return;
                case 18:
                    oa3.l((Context) ((n5) this.target).b);
                    return;
                case 19:
                    ((qp2) this.target).destroy();
                    return;
                case 20:
                    ((ph3) this.target).p();
                    return;
                case 21:
                    ui3 lifecycleOwner = (ui3) this.target;
                    ij2 registry = lifecycleOwner.f;
                    /**
                     * Two checks run in order. When b is 0, ON_PAUSE is dispatched and c is set.
                     * ON_STOP needs a to be 0 and c to be true, so stop never fires before a pause
                     * has been recorded. With a=0, b=0 and c=false, both events fire and d becomes
                     * true. With a=1 and b=0, only ON_PAUSE fires.
                     */
                    if (lifecycleOwner.b == 0) {
                        lifecycleOwner.c = true;
                        registry.e(ti2.ON_PAUSE);
                    }
                    if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                        registry.e(ti2.ON_STOP);
                        lifecycleOwner.d = true;
                        return;
                    }
                    return;
                case 22:
                    qh0 holder = (qh0) this.target;
                    holder.getClass();
                    try {
                        // The first listener that throws ends the loop, so the listeners after it
                        // are not called. The exception is posted to the Handler in holder.b as an
                        // er2 of kind 15 instead of being thrown here.
                        Iterator listeners = ((HashSet) ((fi3) holder.d).b).iterator();
                        while (listeners.hasNext()) {
                            ((ez) listeners.next()).d();
                        }
                        return;
                    } catch (Exception e) {
                        ((Handler) holder.b).post(new er2(holder, 15, e));
                        return;
                    }
                case 23:
                    xc4 recorder = (xc4) this.target;
                    Bitmap bitmap = null;
                    try {
                        // A null preview bitmap is treated as a failure through an IOException, so
                        // it takes the same path as an encoding error.
                        bitmap = recorder.i.p();
                        if (bitmap == null) {
                            throw new IOException("Camera preview is not ready");
                        }
                        je3 result = (je3) recorder.a;
                        // d and e are written before encoding. If compress then fails, the catch
                        // sets recorder.a to null, so the partly filled result is dropped rather
                        // than returned.
                        result.d = 0;
                        result.e = new va4(bitmap.getWidth(), bitmap.getHeight());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The bitmap is encoded as JPEG at quality 100, the maximum; compress
                        // returning false becomes an IOException.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                            throw new IOException("Unable to encode camera snapshot");
                        }
                        ((je3) recorder.a).g = stream.toByteArray();
                    } catch (Exception e) {
                        // On failure the exception is kept in recorder.c and the result is
                        // cleared.
                        recorder.c = e;
                        recorder.a = null;
                    } finally {
                        // The finally block recycles the bitmap and calls recorder.d() on every
                        // path, so d() runs once whether the snapshot succeeded or failed.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        recorder.d();
                    }
                    return;
                case 24:
                    View view = (View) this.target;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    return;
                case 25:
                    AbstractMap tasks = (x71) ((v04) this.target).d;
                    if (tasks != null) {
                        for (sj4 task : (Collection<sj4>) tasks.values()) {
                            task.b();
                        }
                        return;
                    }
                    return;
                case 26:
                    ((l7) this.target).f();
                    return;
                case 27:
                    TTAppEventLogger.g((DeeplinkCallbackWrapper) this.target);
                    return;
                case 28:
                    ((ol4) this.target).b();
                    return;
                default:
                    c05 tracker = (c05) this.target;
                    /**
                     * The scan runs only when hr0.b(c05.class) is false.
                     */
                    if (!hr0.b(c05.class)) {
                        try {
                            Reference activityRef = tracker.a;
                            // The activity reference is read twice. The scan needs both the root
                            // view and the activity to be non-null; if either is null, the run
                            // does nothing.
                            View rootView = mk.s((Activity) activityRef.get());
                            Activity trackedActivity = (Activity) activityRef.get();
                            if (rootView != null && trackedActivity != null) {
                                Iterator children = li4.a(rootView).iterator();
                                while (children.hasNext()) {
                                    View childView = (View) children.next();
                                    // Child views for which o54.q returns true are skipped before
                                    // their text is read.
                                    if (!o54.q(childView)) {
                                        String text = li4.d(childView);
                                        // Only texts of 1 to 300 characters go to hp2.d. An empty
                                        // text or one of 301 characters is ignored.
                                        if (text.length() > 0 && text.length() <= 300) {
                                            HashSet viewSet = d05.e;
                                            String localClassName = trackedActivity.getLocalClassName();
                                            gx4.k(localClassName, "activity.localClassName");
                                            hp2.d(childView, rootView, localClassName);
                                        }
                                    }
                                }
                                return;
                            }
                            return;
                        } catch (Exception unused) {
                            return;
                        } catch (Throwable error) {
                            hr0.a(c05.class, error);
                            return;
                        }
                    }
                    return;

    /**
     * This constructor builds kind 6, which delivers the given message through rg1.c in run.
     */
    public TaskRunnable(rg1 player, of3 target) {
        this.kind = 6;
        this.target = target;
    }

    /**
     * This constructor builds kind 17, whose run calls c() on the target.
     */
    public TaskRunnable(la3 target, String name, ma3 listener) {
        this.kind = 17;
        this.target = target;
    }
