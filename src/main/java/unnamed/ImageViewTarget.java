/*
 * Binds image loads to one ImageView. The active LoadRequest lives in a view tag, and the target
 * size is worked out from the view's size, layout params and padding. Lifecycle callbacks swap
 * placeholders, error drawables and results into the view. When the size is not yet known, getSize
 * parks the callback in the SizeDeterminer and hooks a single pre-draw listener; onLoadCleared
 * unhooks that listener and drops the parked callbacks. A result that is Animatable is started on
 * arrival, and onStart and onStop start or stop it again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public final class ImageViewTarget implements LoadTarget {
    public final int resourceType;
    public final ImageView view;
    public Animatable animatable;
    public final SizeDeterminer sizeDeterminer;

    public ImageViewTarget(ImageView view, int type) {
        this.resourceType = type;
        this.view = view;
        this.sizeDeterminer = new SizeDeterminer(view);
    }

    @Override
    public final LoadRequest getRequest() {
        // The request is kept in a view tag under glide_custom_view_target_tag, so it travels with
        // the view rather than with this target object.
        Object tag = this.view.getTag(R.id.glide_custom_view_target_tag);
        if (tag != null) {
            if (tag instanceof LoadRequest) {
                return (LoadRequest) tag;
            }
            // Any other object under that tag counts as misuse and throws.
            throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
        }
        return null;
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        SizeDeterminer determiner = this.sizeDeterminer;
        ArrayList callbacks = determiner.callbacks;
        View view = determiner.view;
        int paddingHorizontal = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout params count as 0 for both width and height.
        int widthParam = layoutParams != null ? layoutParams.width : 0;
        int width = determiner.resolveSize(view.getWidth(), widthParam, paddingHorizontal);
        int paddingVertical = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        int heightParam = layoutParams2 != null ? layoutParams2.height : 0;
        int height = determiner.resolveSize(view.getHeight(), heightParam, paddingVertical);
        // Waits when either resolved side is zero or negative; Integer.MIN_VALUE is the one
        // non-positive value accepted as ready.
        if ((width <= 0 && width != Integer.MIN_VALUE) || (height <= 0 && height != Integer.MIN_VALUE)) {
            // A callback is queued only once, even if getSize is called again before layout.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            // There is at most one pre-draw listener per determiner, and it is built with that
            // determiner.
            if (determiner.preDrawListener == null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                PreDrawListener listener = new PreDrawListener(determiner);
                determiner.preDrawListener = listener;
                observer.addOnPreDrawListener(listener);
            }
        } else {
            callback.onSizeReady(width, height);
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        SizeDeterminer determiner = this.sizeDeterminer;
        ViewTreeObserver observer = determiner.view.getViewTreeObserver();
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, so only a
        // live observer is touched; the field is cleared either way.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(determiner.preDrawListener);
        }
        determiner.preDrawListener = null;
        determiner.callbacks.clear();
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        // The previous resource is detached before the placeholder is shown.
        setResourceInternal(null);
        this.animatable = null;
        this.view.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(Drawable error) {
        setResourceInternal(null);
        this.animatable = null;
        this.view.setImageDrawable(error);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        setResourceInternal(null);
        this.animatable = null;
        this.view.setImageDrawable(placeholder);
    }

    @Override
    public final void onResourceReady(Object resource) {
        setResourceInternal(resource);
        // Animated results start playing at once. Anything else clears the stored animatable, so
        // onStart and onStop leave it alone.
        if (resource instanceof Animatable) {
            Animatable animatable = (Animatable) resource;
            this.animatable = animatable;
            animatable.start();
        } else {
            this.animatable = null;
        }
    }

    @Override
    public final void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void removeSizeCallback(SizeReadyCallback callback) {
        this.sizeDeterminer.callbacks.remove(callback);
    }

    /**
     * resourceType 0 expects a Bitmap and every other type a Drawable. A resource of the wrong
     * class fails the cast, while null passes in either case.
     */
    public final void setResourceInternal(Object resource) {
        switch (this.resourceType) {
            case 0:
                this.view.setImageBitmap((Bitmap) resource);
                break;
            default:
                this.view.setImageDrawable((Drawable) resource);
                break;
        }
    }

    @Override
    public final void setRequest(LoadRequest request) {
        this.view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override
    public final String toString() {
        return "Target for: " + this.view;
    }
}
