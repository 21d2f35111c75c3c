package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One built frame layer of FrameView: fill color, skin and image drawables, the shape or rect cut
 * out of it, and two decorations with their areas.
 */
public final class FrameLayer {
    public Integer color;
    public Drawable image;
    public boolean fill;
    public Drawable skinDrawable;
    public Path shapePath;
    public Path rectPath;
    public RectF rectBounds;
    public final Matrix matrix = new Matrix();
    public Drawable firstDecor;
    public Drawable secondDecor;
    public DecorArea firstDecorArea;
    public DecorArea secondDecorArea;
}
