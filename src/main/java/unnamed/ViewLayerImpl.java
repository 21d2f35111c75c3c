/*
 * Implements LayerBackend with one child View inside a host LayerContainerView, turning layer
 * calls into that View's own properties. setPosition either lays the child out or just shifts it.
 * setOutline and discardClip set flags that drawInto turns into clip bounds, and drawInto draws
 * only on hardware-accelerated canvases. updateLayer reattaches the child if needed, hands it its
 * draw inputs and forces one draw through a shared placeholder canvas. The size and offset fields
 * hold shadow colors.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public final class ViewLayerImpl implements LayerBackend {
    /**
     * Shared by every instance and swapped into the canvas holder for the forced draw in
     * updateLayer.
     */
    public static final PlaceholderCanvas sDefaultDrawer;
    /**
     * Last position given to setPosition, used to compute offset deltas when the size is
     * unchanged.
     */
    public int left;
    public int top;
    /**
     * Set when the clip bounds must be recomputed on the next drawInto.
     */
    public boolean clipDirty;
    public boolean hasOutline;
    /**
     * While true, clipping to the outline counts as requested even if the view is not clipping
     * yet; setOutline clears it once a non-null outline arrives.
     */
    public boolean clipPending;
    /**
     * True after setPivot has centered the pivot by hand, so setPosition recenters it on each
     * resize.
     */
    public boolean pivotCentered;
    public final ViewLayerChild view;
    public float alpha;
    public float scaleX;
    public float scaleY;
    /**
     * Ambient shadow color as a packed value, stored only on SDK 28 and above.
     */
    public long size;
    /**
     * Last laid-out size, in the packed form setPosition receives; 0 until the first layout.
     */
    public long layoutSize;
    public final LayerContainerView hostView;
    public final LayerCanvasHolder canvasHolder;
    /**
     * Set to 3 in the constructor, so setRenderMode takes its first hardware-layer path only for
     * mode 1.
     */
    public final int compositingMode;
    public int renderMode;
    /**
     * Spot shadow color as a packed value, stored only on SDK 28 and above.
     */
    public long offset;
    public final Resources resources;
    public final Rect clipRect;

    @Override
    public final long getOffset() {
        return this.offset;
    }

    @Override
    public final float getScaleY() {
        return this.scaleY;
    }

    @Override
    public final float getRotationX() {
        return 0.0f;
    }

    @Override
    public final float getRotationY() {
        return 0.0f;
    }

    @Override
    public final void resetAlpha() {
        this.alpha = 1.0f;
        this.view.setAlpha(1.0f);
    }

    @Override
    public final int getRenderMode() {
        return this.renderMode;
    }

    @Override
    public final void setSize(final long p0) {
        // Below SDK 28 the call is ignored, and getSize keeps returning the previous value.
        if (Build.VERSION.SDK_INT >= 28) {
            this.size = p0;
            final ViewLayerChild view = this.view;
            ViewShadowHelper.applyAmbientColor(ColorMath.toArgb(p0), view);
        }
    }

    @Override
    public final void discardClip() {
        // Drops any pending clip request and stops outline clipping; clipDirty makes the next
        // drawInto recompute the bounds.
        this.clipPending = false;
        this.clipDirty = true;
        this.view.setClipToOutline(false);
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final void setRenderMode(final int n) {
        this.renderMode = n;
        final ViewLayerChild view = this.view;
        boolean b = true;
        // Layer type 2 is a hardware layer and 0 means no layer; mode 2 also forbids the
        // compositing layer, while other modes allow it.
        if (n == 1 || this.compositingMode != 3) {
            view.setLayerType(2, null);
            view.setCanUseCompositingLayer$ui_graphics_release(true);
            return;
        }
        if (n == 1) {
            view.setLayerType(2, null);
        }
        else if (n == 2) {
            view.setLayerType(0, null);
            b = false;
        }
        else {
            view.setLayerType(0, null);
        }
        view.setCanUseCompositingLayer$ui_graphics_release(b);
    }

    @Override
    public final Matrix getMatrix() {
        return this.view.getMatrix();
    }

    @Override
    public final void resetTranslationX() {
        this.view.setTranslationX(0.0f);
    }

    @Override
    public final void resetScaleX() {
        this.scaleX = 1.0f;
        this.view.setScaleX(1.0f);
    }

    @Override
    public final int getCompositingStrategy() {
        return this.compositingMode;
    }

    @Override
    public final void setOutline(final Outline o, final long n) {
        final ViewLayerChild view = this.view;
        view.layerOutline = o;
        view.invalidateOutline();
        // Clipping is turned on only when it was requested or is already active and the outline is
        // non-null; consuming a pending request marks the clip bounds dirty.
        if ((this.clipPending || view.getClipToOutline()) && o != null) {
            view.setClipToOutline(true);
            if (this.clipPending) {
                this.clipPending = false;
                this.clipDirty = true;
            }
        }
        this.hasOutline = (o != null);
    }

    @Override
    public final float getElevation() {
        return 0.0f;
    }

    @Override
    public final void setLightPosition(final long n) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.offset = n;
            final ViewLayerChild view = this.view;
            ViewShadowHelper.applySpotColor(ColorMath.toArgb(n), view);
        }
    }

    @Override
    public final float getCameraDistance() {
        // Inverse of setCameraDistance: a view distance of 3200 at 320 dpi reads back as 10.
        return this.view.getCameraDistance() / this.resources.getDisplayMetrics().densityDpi;
    }

    @Override
    public final void resetRotation() {
        this.view.setRotation(0.0f);
    }

    @Override
    public final void setPosition(final int x, final int y, final long n) {
        // A new packed size means a full layout, while an equal size only shifts the view: moving
        // left from 10 to x 15 offsets it by 5.
        final boolean sameSize = AnalyticsProvider.packedEquals(this.layoutSize, n);
        final ViewLayerChild view = this.view;
        if (!sameSize) {
            if (this.clipPending || view.getClipToOutline()) {
                this.clipDirty = true;
            }
            // width is packed in the high 32 bits, height in the low 32 bits
            final int width = (int)(n >> 32);
            final int height = (int)(n & 0xFFFFFFFFL);
            view.layout(x, y, x + width, y + height);
            this.layoutSize = n;
            // Keeps a hand-set pivot centered: a 200 by 100 layout gives a pivot of 100, 50.
            if (this.pivotCentered) {
                view.setPivotX(width / 2.0f);
                view.setPivotY(height / 2.0f);
            }
        }
        else {
            // size unchanged: only move the view by the position delta
            final int oldLeft = this.left;
            if (oldLeft != x) {
                view.offsetLeftAndRight(x - oldLeft);
            }
            final int oldTop = this.top;
            if (oldTop != y) {
                view.offsetTopAndBottom(y - oldTop);
            }
        }
        this.left = x;
        this.top = y;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final void drawInto(final PathSink subject) {
        final View view = this.view;
        if (this.clipDirty) {
            Rect clipBounds;
            // No clip bounds are set when no clipping is requested or active, or when an outline
            // exists; otherwise the bounds cover the whole view, from 0,0 to width,height.
            if (!this.clipPending && !view.getClipToOutline() || this.hasOutline) {
                clipBounds = null;
            }
            else {
                clipBounds = this.clipRect;
                clipBounds.left = 0;
                clipBounds.top = 0;
                clipBounds.right = view.getWidth();
                clipBounds.bottom = view.getHeight();
            }
            view.setClipBounds(clipBounds);
        }
        // Drawing happens only on a hardware-accelerated canvas; other canvases get nothing.
        if (CanvasAccess.nativeCanvas(subject).isHardwareAccelerated()) {
            this.hostView.drawLayerChild(subject, view, view.getDrawingTime());
        }
    }

    @Override
    public final float getScaleX() {
        return this.scaleX;
    }

    @Override
    public final float getTranslationX() {
        return 0.0f;
    }

    @Override
    public final void setPivot(final long n) {
        // An unspecified pivot means center. SDK 28 and above reset the view's pivot; older levels
        // compute the center from layoutSize and set pivotCentered so that resizes keep it
        // centered. A given pivot turns that tracking off.
        if (OffsetChecks.isUnspecified(n)) {
            if (Build.VERSION.SDK_INT >= 28) {
                this.view.resetPivot();
                return;
            }
            this.pivotCentered = true;
            this.view.setPivotX((int)(this.layoutSize >> 32) / 2.0f);
            this.view.setPivotY((int)(this.layoutSize & 0xFFFFFFFFL) / 2.0f);
        }
        else {
            this.pivotCentered = false;
            this.view.setPivotX(PackedOffsets.getX(n));
            this.view.setPivotY(PackedOffsets.getY(n));
        }
    }

    @Override
    public final void resetTranslationY() {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final float getRotationZ() {
        return 0.0f;
    }

    @Override
    public final void resetRotationX() {
        this.view.setRotationX(0.0f);
    }

    @Override
    public final void remove() {
        // Removes the child from the host without a layout request; updateLayer adds it back when
        // it has no parent.
        this.hostView.removeViewInLayout(this.view);
    }

    @Override
    public final void setCameraDistance(final float n) {
        // Scaled by screen density: 10 at 320 dpi sets 3200 on the view.
        this.view.setCameraDistance(n * this.resources.getDisplayMetrics().densityDpi);
    }

    @Override
    public final void resetRotationY() {
        this.view.setRotationY(0.0f);
    }

    @Override
    public final void resetScaleY() {
        this.scaleY = 1.0f;
        this.view.setScaleY(1.0f);
    }

    @Override
    public final float getTranslationZ() {
        return 0.0f;
    }

    @Override
    public final void resetElevation() {
        this.view.setElevation(0.0f);
    }

    @Override
    public final void updateLayer(final LayerDensity density, final LayerLayoutDirection layoutDirection, final LayerNode parentLayer, final LayerDrawCallback drawBlock) {
        final ViewLayerChild view = this.view;
        if (view.getParent() == null) {
            this.hostView.addView(view);
        }
        view.density = density;
        view.layoutDirection = layoutDirection;
        view.drawBlock = drawBlock;
        view.parentLayer = parentLayer;
        // Only an attached child is redrawn here, after its visibility is toggled INVISIBLE then
        // VISIBLE.
        if (view.isAttachedToWindow()) {
            view.setVisibility(4);
            view.setVisibility(0);
            // Any Throwable from this draw is swallowed, so updateLayer returns normally.
            try {
                // draw once through the placeholder canvas, then restore the original one
                final LayerCanvasHolder canvasHolder = this.canvasHolder;
                final PlaceholderCanvas sDefaultDrawer = ViewLayerImpl.sDefaultDrawer;
                final CanvasAdapter adapter = canvasHolder.canvas;
                final Canvas previous = adapter.target;
                adapter.target = sDefaultDrawer;
                this.hostView.drawLayerChild(adapter, view, view.getDrawingTime());
                canvasHolder.canvas.target = previous;
            }
            catch (Throwable t) {}
        }
    }

    static {
        sDefaultDrawer = new PlaceholderCanvas();
    }

    /**
     * The child is created, added to the host and given no clip bounds right away. Alpha and
     * scales start at 1, render mode at 0, and both shadow colors at LayerColors.DEFAULT_SHADOW.
     */
    public ViewLayerImpl(final LayerContainerView hostView) {
        this.hostView = hostView;
        final LayerCanvasHolder canvasHolder = new LayerCanvasHolder();
        this.canvasHolder = canvasHolder;
        final LayerDrawScope drawScope = new LayerDrawScope();
        final ViewLayerChild view = new ViewLayerChild(hostView, canvasHolder, drawScope);
        this.view = view;
        this.resources = hostView.getResources();
        this.clipRect = new Rect();
        this.hostView.addView(view);
        view.setClipBounds(null);
        this.layoutSize = 0L;
        View.generateViewId();
        this.compositingMode = 3;
        this.renderMode = 0;
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.offset = LayerColors.DEFAULT_SHADOW;
        this.size = LayerColors.DEFAULT_SHADOW;
    }
}
