/*
 * Interpolates keyframe values of one kind chosen by type: 1 gives PointF, 2 gives PointValue, and
 * any other value gives GradientColors. The constructor allocates one mutable output object that
 * every getValue call overwrites and returns, so a caller that keeps a returned value sees it
 * change on the next call. For the two point kinds, a set valueCallback supplies the result
 * instead. The gradient kind never consults the callback.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;

public final class ValueAnimation extends BaseKeyframeAnimation {
    public final int type;
    public final Object value;

    public ValueAnimation(int type, ArrayList keyframes) {
        super(keyframes);
        this.type = type;
        switch (type) {
            case 1:
                this.value = new PointF();
                break;
            case 2:
                this.value = new PointValue();
                break;
            default:
                // The keyframe list must not be empty, since get(0) throws otherwise. A null start
                // value yields arrays of length 0.
                GradientColors firstGradientColor = (GradientColors) ((Keyframe) keyframes.get(0)).startValue;
                int length = firstGradientColor != null ? firstGradientColor.colors.length : 0;
                this.value = new GradientColors(new float[length], new int[length]);
                break;
        }
    }

    @Override
    public final Object getValue(Keyframe keyframe, float alpha) {
        switch (this.type) {
            case 2:
                PointValue point = (PointValue) this.value;
                Object keyframeStartValue = keyframe.startValue;
                // Both ends are required, and a keyframe missing either one throws
                // IllegalStateException.
                if (keyframeStartValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                PointValue startPoint = (PointValue) keyframeStartValue;
                keyframeStartValue = keyframe.endValue;
                PointValue endPoint = (PointValue) keyframeStartValue;
                if (this.valueCallback != null) {
                    // getClass() throws NullPointerException when endFrame is null, so a callback
                    // never sees a keyframe without an end frame.
                    keyframe.endFrame.getClass();
                    this.getKeyframeProgress();
                    // The callback's return value is returned in place of the reused point, and
                    // the stored point is left untouched.
                    point = (PointValue) this.valueCallback.bind(startPoint, endPoint);
                } else {
                    // Each coordinate is interpolated separately from start to end by alpha, and
                    // the reused point is updated in place.
                    float newX = MathUtils.lerp(startPoint.x, endPoint.x, alpha);
                    float newY = MathUtils.lerp(startPoint.y, endPoint.y, alpha);
                    point.x = newX;
                    point.y = newY;
                }
                return point;
            case 1:
                PointF pointF = (PointF) this.value;
                keyframeStartValue = keyframe.startValue;
                if (keyframeStartValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                PointF startPointF = (PointF) keyframeStartValue;
                keyframeStartValue = keyframe.endValue;
                PointF endPointF = (PointF) keyframeStartValue;
                if (this.valueCallback != null) {
                    keyframe.endFrame.getClass();
                    this.getKeyframeProgress();
                    pointF = (PointF) this.valueCallback.bind(startPointF, endPointF);
                } else {
                    // Here the interpolation goes through FloatOps instead of MathUtils, with the
                    // end value passed first and the start value passed twice.
                    pointF.set(
                            FloatOps.interpolate(endPointF.x, startPointF.x, alpha, startPointF.x),
                            FloatOps.interpolate(endPointF.y, startPointF.y, alpha, startPointF.y));
                }
                return pointF;
            default:
                GradientColors colors = (GradientColors) this.value;
                GradientColors startColors = (GradientColors) keyframe.startValue;
                GradientColors endColors = (GradientColors) keyframe.endValue;
                // getClass() serves only as a null check on the reused gradient.
                colors.getClass();
                int[] startColorIndices = startColors.colors;
                int length = startColorIndices.length;
                int[] endColorIndices = endColors.colors;
                // Start and end gradients must have the same number of stops. Otherwise an
                // IllegalArgumentException reports both lengths.
                if (length == endColorIndices.length) {
                    for (int i = 0; i < startColorIndices.length; i = i + 1) {
                        // Stops are paired by index, and both the position and the colour at index
                        // i blend by the same alpha.
                        colors.positions[i] = MathUtils.lerp(startColors.positions[i], endColors.positions[i], alpha);
                        colors.colors[i] = StateUtils.interpolateColor(alpha, startColorIndices[i], endColorIndices[i]);
                    }
                    return colors;
                }
                StringBuilder primitiveBuilder = new StringBuilder("Cannot interpolate between gradients. Lengths vary (");
                primitiveBuilder.append(startColorIndices.length);
                primitiveBuilder.append(" vs ");
                throw new IllegalArgumentException(BuilderUtils.appendAndBuild(endColorIndices.length, ")", primitiveBuilder));
        }
    }
}
