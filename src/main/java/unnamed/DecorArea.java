package unnamed;

import android.graphics.PointF;

/**
 * Where a frame decoration sits: its center and the size it is fitted to, in pixels.
 */
public final class DecorArea {
    public PointF center;
    public float width;
    public float height;
}
