/*
 * An immutable, serializable snapshot of an image view's scale, center point and orientation. The
 * center is stored as two floats because PointF is not Serializable, and getCenter rebuilds a new
 * PointF on each call.
 */
package com.calnerix.beautymirror.subscaleview;

import android.graphics.PointF;

import java.io.Serializable;

public class ImageViewState implements Serializable {

    public final float scale;
    public final float centerX;
    public final float centerY;
    public final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

 
    public float getScale() {
        return scale;
    }

  
    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }

  
    public int getOrientation() {
        return orientation;
    }

}
