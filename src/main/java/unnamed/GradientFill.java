/*
 * Draws a shape's combined paths with a linear or radial gradient whose colours, stops, start and
 * end points and opacity come from keyframe animations registered on the owning layer. Each
 * animation notifies this object, which invalidates the drawable so the next frame redraws.
 * Shaders are cached per quantised animation progress, so frames that land on the same step reuse
 * one shader. Value callbacks can override opacity, add a colour filter, or replace the colour
 * stops.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public final class GradientFill implements DrawableContent, ValueChangeListener, KeyPathTarget {
    public final String name;
    public final boolean hidden;
    /**
     * 1 selects a linear gradient in draw; any other value draws a radial one.
     */
    public final int gradientType;
    /**
     * Rebuilt from every path content in both draw and getBounds.
     */
    public final Path path = new Path();
    public final ShapePaint paint = new ShapePaint(1, 0);
    public final RectF bounds = new RectF();
    /**
     * Filled by setContents with the path providers that follow this fill.
     */
    public final ArrayList pathContents;
    public final BaseLayer layer;
    public final ValueAnimation gradientColor;
    public final ValueAnimation startPoint;
    public final ValueAnimation endPoint;
    public ValueCallbackAnimation colorFilterAnimation;
    public ValueCallbackAnimation colorStopsAnimation;
    public final AnimatedDrawable lottieDrawable;
    public final GradientCache linearGradientCache = new GradientCache(null);
    public final GradientCache radialGradientCache = new GradientCache(null);
    /**
     * Number of progress steps used by computeCacheKey, the composition duration divided by 32; a
     * duration of 3200 gives 100 steps.
     */
    public final int cacheSteps;
    public final IntegerAnimation opacity;

    public GradientFill(AnimatedDrawable lottieDrawable1, BaseLayer layer, GradientFillSpec fill) {
        this.pathContents = new ArrayList();
        this.layer = layer;
        this.name = fill.name;
        this.hidden = fill.hidden;
        this.lottieDrawable = lottieDrawable1;
        this.gradientType = fill.gradientType;
        this.path.setFillType(fill.fillType);
        // The int cast truncates, so a duration under 32 gives 0 steps and every frame shares the
        // same cache key.
        this.cacheSteps = (int) (lottieDrawable1.composition.getDuration() / 32.0F);
        // Each animation is listened to and added to the layer so the layer advances its progress
        // and changes reach onValueChanged.
        KeyframeAnimation fillColorAnim = fill.gradientColor.createAnimation();
        gradientColor = (ValueAnimation) fillColorAnim;
        fillColorAnim.addListener(this);
        layer.addAnimation(fillColorAnim);
        fillColorAnim = fill.opacity.createAnimation();
        opacity = (IntegerAnimation) fillColorAnim;
        fillColorAnim.addListener(this);
        layer.addAnimation(fillColorAnim);
        fillColorAnim = fill.startPoint.createAnimation();
        startPoint = (ValueAnimation) fillColorAnim;
        fillColorAnim.addListener(this);
        layer.addAnimation(fillColorAnim);
        fillColorAnim = fill.endPoint.createAnimation();
        endPoint = (ValueAnimation) fillColorAnim;
        fillColorAnim.addListener(this);
        layer.addAnimation(fillColorAnim);
    }

    @Override
    public void onValueChanged() {
        // Any animated value change triggers a redraw of the whole drawable.
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        // Only contents after this fill are collected; contentsBefore is ignored.
        for(int i = 0; i < contentsAfter.size(); ++i) {
            ShapeContent content = (ShapeContent)contentsAfter.get(i);
            if (content instanceof PathProvider) {
                this.pathContents.add((PathProvider) content);
            }
        }

    }

    @Override
    public void resolveKeyPath(KeyPathSpec keyPath, int depth, ArrayList accumulator, KeyPathSpec currentPartialKeyPath) {
        ShapeUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void addValueCallback(TaggedHolder3 callback, Object property) {
        PointF point = AnimProperty.POINT;
        if (property == Integer.valueOf(4)) {
            this.opacity.setValueCallback(callback);
            return;
        }
        ColorFilter colorFilter = AnimProperty.COLOR_FILTER;
        BaseLayer layer = this.layer;
        // An existing colour filter animation is removed from the layer before its replacement is
        // added, so only one stays attached.
        if (property == colorFilter) {
            ValueCallbackAnimation colorFilterAnimation = this.colorFilterAnimation;
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            (this.colorFilterAnimation = new ValueCallbackAnimation(callback, null)).addListener(this);
            layer.addAnimation(this.colorFilterAnimation);
            return;
        }
        // Replacing the gradient colours follows the same remove-then-add pattern; resolveColors
        // then uses its value in place of the animated colours.
        if (property == AnimProperty.GRADIENT_COLOR) {
            ValueCallbackAnimation colorStopsAnimation = this.colorStopsAnimation;
            if (colorStopsAnimation != null) {
                layer.removeAnimation(colorStopsAnimation);
            }
            (this.colorStopsAnimation = new ValueCallbackAnimation(callback, null)).addListener(this);
            layer.addAnimation(this.colorStopsAnimation);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.path.reset();

        for(int i = 0; i < this.pathContents.size(); ++i) {
            this.path.addPath(((PathProvider)this.pathContents.get(i)).getPath(), parentMatrix);
        }

        this.path.computeBounds(outBounds, false);
        // The computed bounds are widened by one pixel on every side.
        outBounds.set(outBounds.left - 1.0F, outBounds.top - 1.0F, outBounds.right + 1.0F, outBounds.bottom + 1.0F);
    }

    public final int[] resolveColors(int[] colors) {
        ValueCallbackAnimation stopsAnimation = this.colorStopsAnimation;
        if (stopsAnimation != null) {
            Integer[] stopColors = (Integer[])stopsAnimation.getValue();
            // With a matching length the override colours are written into the given array in
            // place; otherwise a new array of the override's length is returned.
            if (colors.length == stopColors.length) {
                for(int i = 0; i < colors.length; ++i) {
                    colors[i] = stopColors[i];
                }
            } else {
                colors = new int[stopColors.length];

                for(int i = 0; i < stopColors.length; ++i) {
                    colors[i] = stopColors[i];
                }
            }
        }

        return colors;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!this.hidden) {
            this.path.reset();

            for(int i = 0; i < this.pathContents.size(); ++i) {
                this.path.addPath(((PathProvider)this.pathContents.get(i)).getPath(), parentMatrix);
            }

            this.path.computeBounds(this.bounds, false);
            Shader shader;
            if (this.gradientType == 1) {
                // The shader is looked up by progress-step key and built only on a cache miss; a
                // hit reuses the shader from an earlier frame with the same steps.
                long gradientHash = this.computeCacheKey();
                shader = (LinearGradient)this.linearGradientCache.get(gradientHash);
                if (shader == null) {
                    PointF startPoint = (PointF)this.startPoint.getValue();
                    PointF endPoint = (PointF)this.endPoint.getValue();
                    GradientColors gradientColor = (GradientColors)this.gradientColor.getValue();
                    int[] colors = this.resolveColors(gradientColor.colors);
                    float[] positions = gradientColor.positions;
                    LinearGradient linearGradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
                    this.linearGradientCache.put(gradientHash, linearGradient);
                    shader = linearGradient;
                }
            } else {
                long radialHash = this.computeCacheKey();
                shader = (RadialGradient)this.radialGradientCache.get(radialHash);
                if (shader == null) {
                    PointF startPoint = (PointF)this.startPoint.getValue();
                    PointF endPoint = (PointF)this.endPoint.getValue();
                    GradientColors gradientColor = (GradientColors)this.gradientColor.getValue();
                    int[] colors = this.resolveColors(gradientColor.colors);
                    float[] positions = gradientColor.positions;
                    float x0 = startPoint.x;
                    float y0 = startPoint.y;
                    float x1 = endPoint.x;
                    float y1 = endPoint.y;
                    // Radius is the distance from start to end; start (0, 0) and end (3, 4) give
                    // 5.
                    float radius = (float)Math.hypot((double)(x1 - x0), (double)(y1 - y0));
                    float radius2 = radius;
                    // RadialGradient rejects a radius that is not positive, so coincident points
                    // fall back to 0.001.
                    if (radius <= 0.0F) {
                        radius2 = 0.001F;
                    }

                    RadialGradient radialGradient = new RadialGradient(x0, y0, radius2, colors, positions, Shader.TileMode.CLAMP);
                    this.radialGradientCache.put(radialHash, radialGradient);
                    shader = radialGradient;
                }
            }

            // The parent matrix is set as the shader's local matrix on every draw, since a cached
            // shader may have been built under another frame's transform.
            shader.setLocalMatrix(parentMatrix);
            Paint paint = this.paint;
            paint.setShader(shader);
            ValueCallbackAnimation colorFilterAnimation = this.colorFilterAnimation;
            if (colorFilterAnimation != null) {
                paint.setColorFilter((ColorFilter)colorFilterAnimation.getValue());
            }

            // Scales parent alpha by opacity given as 0..100: parent 255 and opacity 50 give 127
            // after truncation; the result is clamped to 0..255.
            int alpha = (int)((float)parentAlpha / 255.0F * (float)((Integer)this.opacity.getValue()).intValue() / 100.0F * 255.0F);
            PointF origin = ShapeUtils.POINT;
            paint.setAlpha(Math.max(0, Math.min(255, alpha)));
            canvas.drawPath(this.path, paint);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    public final int computeCacheKey() {
        // Each progress is rounded to its step; with 100 steps, a start progress of 0.5 gives step
        // 50.
        int startPointProgress = Math.round(this.startPoint.progress * (float)this.cacheSteps);
        int endPointProgress = Math.round(this.endPoint.progress * (float)this.cacheSteps);
        int colorProgress = Math.round(this.gradientColor.progress * (float)this.cacheSteps);
        // Steps equal to 0 leave the hash unchanged. Example: start 50, end 0 and colour 25 give
        // 17 * 31 * 50 = 26350, then 26350 * 31 * 25 = 20421250.
        int hash = 17;
        if (startPointProgress != 0) {
            hash = 17 * 31 * startPointProgress;
        }

        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }

        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }

        return hash;
    }
}
