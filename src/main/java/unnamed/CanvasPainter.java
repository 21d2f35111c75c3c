/*
 * Paints solid rectangles onto a path sink with a paint that is built lazily and reused. The
 * constructor fills in default draw parameters (default density, left-to-right, zero size) and a
 * host context whose owner is this painter. Density, font scale and the context are read back
 * through the getters.
 */
package unnamed;

import android.graphics.Paint;

public final class CanvasPainter implements PainterSurface {
    public final DrawParams drawParams;
    public final HostContext drawContext;
    public PaintParams cachedPaint;

    public CanvasPainter() {
        Density defaultDensity = ActionBase.DEFAULT_DENSITY;
        UnsupportedPath defaultCanvas = new UnsupportedPath();
        DrawParams drawParams = new DrawParams();
        drawParams.density = defaultDensity;
        drawParams.layoutDirection = LayoutDirection.Ltr;
        drawParams.path = defaultCanvas;
        drawParams.size = 0L;
        this.drawParams = drawParams;
        HostContext host = new HostContext();
        host.owner = this;
        new BitmapLoader(host);
        this.drawContext = host;
    }

    @Override
    public final float getDensity() {
        return this.drawParams.density.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.drawParams.density.getFontScale();
    }

    @Override
    public final HostContext getDrawContext() {
        return this.drawContext;
    }

    @Override
    public final void draw(long color, long size, DrawStyle style) {
        // The rectangle runs from the offset packed as 0L to that offset plus the width and height
        // taken from size.
        PathSink canvas = this.drawParams.path;
        float left = Offset.xOf(0L);
        float top = Offset.yOf(0L);
        float right = ActionBase.width(size) + Offset.xOf(0L);
        float bottom = ActionBase.height(size) + Offset.yOf(0L);
        // Only the Fill style is drawn; any other style throws InvalidStyleException.
        if (Equality.areEqual(style, DrawStyle.Fill)) {
            PaintParams paint = this.cachedPaint;
            // The paint is created once with FILL style and cached, so later calls only change the
            // properties that differ.
            if (paint == null) {
                paint = PaintFactory.create();
                Paint nativePaint = (Paint) paint.nativePaint;
                nativePaint.setStyle(Paint.Style.FILL);
                this.cachedPaint = paint;
            }
            Paint nativePaint2 = (Paint) paint.nativePaint;
            // The native int color is shifted into the high 32 bits so it can be compared with the
            // packed long color before it is set again.
            if (!ColorUtil.isSameColor((long) nativePaint2.getColor() << 32, color)) {
                nativePaint2.setColor(ColorConverter.toArgb(color));
            }
            if (paint.mode != 3) {
                paint.setMode(3);
            }
            if (!nativePaint2.isFilterBitmap()) {
                nativePaint2.setFilterBitmap(true);
            }
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            throw new InvalidStyleException(0, 0);
        }
    }
}
