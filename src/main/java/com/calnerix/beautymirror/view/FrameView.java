/*
 * Draws a photo-frame screen in three passes: up to two frame layers, then edge and tile bitmaps,
 * then a ring of small item bitmaps around the border. buildLayer turns a FrameInfoBg into a
 * FrameLayer with a color, drawables, mask paths and decoration areas scaled by the view's
 * measured size, so its paths and areas only have real size after measurement. onDraw draws the
 * top layer only when the bottom layer has an image, fitting the top layer's rectangular hole to
 * that image, then draws the bottom layer and the decorations. The final Rect, RectF, Matrix and
 * Path fields are scratch objects overwritten on each draw.
 */
package com.calnerix.beautymirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import com.calnerix.beautymirror.bean.FrameInfoBg;

import java.util.ArrayList;

import unnamed.InsetsHelper;
import unnamed.SkinColorResolver;
import unnamed.ErrorReporter;
import app.util.StringUtils;
import unnamed.SkinColorParser;
import unnamed.FrameLayer;
import unnamed.DecorArea;
import app.util.ViewUtils;
import unnamed.BaseActivity2;
import app.util.BitmapUtils;

public class FrameView extends View {

    public Context context;
    /**
     * Receives the shape mask after it is scaled to the view; overwritten on each layer draw.
     */
    public final Path clipPath = new Path();
    public final Matrix backgroundMatrix = new Matrix();
    public final RectF boundsRect = new RectF();
    public final RectF sourceRectF = new RectF();
    public final Matrix tempMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint fillPaint = new Paint();
    /**
     * Drawn first, and only when bottomFrame has an image; see onDraw.
     */
    public FrameLayer topFrame;
    /**
     * Drawn after topFrame, whether or not topFrame was drawn.
     */
    public FrameLayer bottomFrame;
    /**
     * Drawn center-cropped under the edge bitmaps and items.
     */
    public Drawable background;

    /**
     * Top and bottom edge bitmaps are scaled to the canvas width and pinned to the top and bottom;
     * tileBitmap repeats between them.
     */
    public Bitmap topEdge;
    public Bitmap tileBitmap;
    public Bitmap bottomEdge;

    /**
     * Drawn in order around the border, starting over at the first item when the border has more
     * slots than items.
     */
    public final ArrayList<Bitmap> items = new ArrayList<>();
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    /**
     * Item size, outer margins and gap in pixels as used by drawDecorations; each margin is
     * counted on both sides.
     */
    public int itemWidth;
    public int itemHeight;
    public int marginX;
    public int marginY;
    public int itemGap;
    public final Paint itemPaint = new Paint();
    public final Paint clearPaint = new Paint();

    public FrameView(Context context) {
        this(context, null);
        initPaints(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints(context);
    }

    public FrameView(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * Scales in place, so a rect holding fractions becomes a pixel rect when given the view size,
     * e.g. left 0.25 with mx 800 becomes 200.
     */
    public static void scaleRect(RectF rect, float mx, float my) {
        rect.left *= mx;
        rect.right *= mx;
        rect.top *= my;
        rect.bottom *= my;
    }

    // Draws the drawable around the area's point, sized from the area and the drawable's aspect ratio.
    public static void drawCentered(Canvas canvas, Drawable drawable, DecorArea kr) {
        // Nothing is drawn without a drawable, an area with a center and positive size, or a
        // drawable with positive intrinsic height; the last check also keeps the aspect division
        // from dividing by zero.
        if (drawable == null || kr == null || (PointF) kr.center == null || kr.width <= 0 || kr.height <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        PointF pf = (PointF) kr.center;
        float cx = pf.x;
        float cy = pf.y;
        float areaAspect = kr.width / kr.height;
        float drawableAspect = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        float w, h;
        // Height always comes from the area and width follows the drawable's aspect, e.g. a 200 by
        // 100 area and a 50 by 50 drawable give a 100 by 100 box centered on the point.
        if (areaAspect > drawableAspect) {
            w = kr.height * drawableAspect;
            h = kr.height;
        } else {
            h = kr.height;
            w = h * drawableAspect;
        }
        float left = cx - w / 2;
        float top = cy - h / 2;
        float right = cx + w / 2;
        float bottom = cy + h / 2;
        // Bounds are truncated to whole pixels.
        drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
        drawable.draw(canvas);
    }

    /**
     * Called from every constructor; clearPaint's CLEAR mode makes any shape drawn with it erase
     * pixels instead of painting them.
     */
    public final void initPaints(Context context) {
        this.context = context;
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        itemPaint.setAntiAlias(true);
        itemPaint.setFilterBitmap(true);
        itemPaint.setDither(true);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(Color.parseColor("#FFFFFF"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Returns null for null info. Scales the mask rect and decoration areas by the measured size,
     * so a layer built before measurement gets zero-sized ones.
     */
    public final FrameLayer buildLayer(FrameInfoBg info) {
        if (info != null) {
            FrameLayer frame = new FrameLayer();
            frame.color = StringUtils.parseColor(info.bgColor, null);
            frame.image = InsetsHelper.loadDrawable(context, info.bgImage);
            frame.fill = info.bgFitScreen;
            Drawable skinDrawable = null;
            if (!StringUtils.isBlank(info.bgShape)) {
                // Default resolver from the shared parser, kept when the context supplies none.
                SkinColorResolver resolver = SkinColorParser.getInstance().resolver;
                // An activity may bring its own skin resolver.
                if (context instanceof BaseActivity2) {
                    SkinColorResolver activityResolver = ((BaseActivity2) context).skinResolver;
                    if (activityResolver != null) {
                        resolver = activityResolver;
                    }
                }
                skinDrawable = SkinColorParser.parseGradient(context, resolver, info.bgShape);
            }
            frame.skinDrawable = skinDrawable;
            frame.shapePath = null;
            frame.rectPath = null;
            // The circle flag wins over a mask path string; its 512-unit circle is rescaled to the
            // view in drawLayer.
            if (info.bgMaskPathCircle) {
                Path circle = new Path();
                circle.addCircle(256, 256, 256, Path.Direction.CCW);
                frame.shapePath = circle;
            } else if (!StringUtils.isBlank(info.bgMaskPath)) {
                frame.shapePath = PathParser.createPathFromPathData(info.bgMaskPath);
            }
            String frameRect = info.bgMaskRect;
            String rx = info.bgMaskRadius;
            // The mask rect is given in fractions of the view size; the corner radius is read in
            // dp and converted to pixels only when positive.
            if (!StringUtils.isBlank(frameRect)) {
                RectF border = StringUtils.parseRectF(frameRect);
                float radius = StringUtils.parseFloat(rx, 0);
                if (radius > 0) {
                    radius = ViewUtils.dpToPx(radius);
                }
                if (border != null) {
                    Path rectPath = new Path();
                    scaleRect(border, getMeasuredWidth(), getMeasuredHeight());
                    rectPath.addRoundRect(border, radius, radius, Path.Direction.CW);
                    frame.rectPath = rectPath;
                }
            }
            // Two decorations, each with its own area, drawn over the layer after its mask is cut.
            frame.firstDecor = InsetsHelper.loadDrawable(context, info.bgRtImage);
            frame.secondDecor = InsetsHelper.loadDrawable(context, info.bgLbImage);
            frame.firstDecorArea = parseRect(info.bgRtPosition);
            frame.secondDecorArea = parseRect(info.bgLbPosition);

            return frame;
        }
        return null;
    }

    /**
     * The four parsed values, scaled by measured width and height, serve as center x, center y,
     * width and height rather than as edges; e.g. 0.5, 0.5, 0.2, 0.1 on a 1000 by 2000 view give
     * center (500, 1000) and a 200 by 200 area. Returns null for blank input or when parseRectF
     * gives null.
     */
    public final DecorArea parseRect(String rect) {
        if (!StringUtils.isBlank(rect)) {
            RectF area = StringUtils.parseRectF(rect);
            if (area != null) {
                DecorArea ret = new DecorArea();
                scaleRect(area, getMeasuredWidth(), getMeasuredHeight());
                if ((PointF) ret.center == null) {
                    ret.center = new PointF();
                }
                ((PointF) ret.center).set(area.left, area.top);
                ret.width = area.right;
                ret.height = area.bottom;
                return ret;
            }
        }
        return null;
    }

    /**
     * Sets boundRectf to where the drawable lands when fitted whole and centered; e.g. a 500 by
     * 500 drawable in a 1000 by 2000 view scales by 2 and becomes (0, 500, 1000, 1500). Leaves
     * boundRectf unchanged before measurement or for a null drawable, and reports any exception.
     */
    public final void fitDrawableBounds(RectF boundRectf, Drawable drawable) {
        try {
            int rw = getMeasuredWidth();
            int rh = getMeasuredHeight();
            if (drawable != null && rw > 0 && rh > 0) {
                int dw = drawable.getIntrinsicWidth();
                int dh = drawable.getIntrinsicHeight();
                float scale = Math.min((float) rw / dw, (float) rh / dh);
                boundRectf.set(0, 0, dw, dh);
                scaleRect(boundRectf, scale, scale);
                float tx = (rw - dw * scale) / 2;
                float ty = (rh - dh * scale) / 2;
                boundRectf.left += tx;
                boundRectf.right += tx;
                boundRectf.top += ty;
                boundRectf.bottom += ty;
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Builds a centered scale-then-translate matrix; fillImage takes the larger scale so the
     * drawable covers the view and may be cropped, otherwise the smaller so it fits whole. A 500
     * by 500 drawable in 1000 by 2000 gets scale 4 and x shift -500 when filling, scale 2 and y
     * shift 500 when fitting.
     */
    public final void computeFitMatrix(Matrix matrix, Drawable drawable, boolean fillImage) {
        try {
            int rw = getMeasuredWidth();
            int rh = getMeasuredHeight();
            if (drawable != null && rw > 0 && rh > 0) {
                int dw = drawable.getIntrinsicWidth();
                int dh = drawable.getIntrinsicHeight();
                float scale = fillImage ? Math.max((float) rw / dw, (float) rh / dh) : Math.min((float) rw / dw, (float) rh / dh);
                float tx = (rw - dw * scale) / 2;
                float ty = (rh - dh * scale) / 2;
                matrix.setScale(scale, scale);
                matrix.postTranslate(tx, ty);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            // The top layer's rect hole is rebuilt to the bottom image's fitted bounds, so the
            // hole matches the area that image occupies.
            if (topFrame != null && bottomFrame != null) {
                Drawable bottomDrawable = (Drawable) bottomFrame.image;
                if (bottomDrawable != null && topFrame.rectPath != null && topFrame.rectBounds != null) {
                    fitDrawableBounds((RectF) topFrame.rectBounds, bottomDrawable);
                    ((Path) topFrame.rectPath).rewind();
                    ((Path) topFrame.rectPath).addRoundRect((RectF) topFrame.rectBounds, 0, 0, Path.Direction.CW);
                    drawLayer(canvas, topFrame);
                }
            }
            // Drawn even when topFrame was skipped; drawLayer returns at once for null.
            drawLayer(canvas, bottomFrame);
            drawDecorations(canvas);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Draws into an offscreen layer the size of the view so the mask erases only this frame's
     * color, skin and image, not what was drawn before; decorations are drawn after the layer is
     * merged, so the mask never cuts them.
     */
    public final void drawLayer(Canvas canvas, FrameLayer frame) {
        if (frame == null) return;
        float width = getWidth(), height = getHeight();
        boundsRect.set(0, 0, width, height);
        int c = canvas.saveLayer(boundsRect, null, Canvas.ALL_SAVE_FLAG);
        Integer color = (Integer) frame.color;
        if (color != null) {
            Paint paint = fillPaint;
            paint.setColor(color);
            canvas.drawRect(boundsRect, paint);
        }
        Drawable bgDrawable = (Drawable) frame.skinDrawable;
        if (bgDrawable != null) {
            // The skin drawable is stretched over the whole view, while the image keeps its
            // intrinsic size and is placed by the fit matrix.
            bgDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            bgDrawable.draw(canvas);
        }
        Drawable photoDrawable = (Drawable) frame.image;
        Matrix photoMatrix = (Matrix) frame.matrix;
        if (photoDrawable != null) {
            photoDrawable.setBounds(0, 0, photoDrawable.getIntrinsicWidth(), photoDrawable.getIntrinsicHeight());
            // frame.matrix is overwritten here on each draw.
            computeFitMatrix(photoMatrix, photoDrawable, frame.fill);
            canvas.save();
            canvas.concat(photoMatrix);
            photoDrawable.draw(canvas);
            canvas.restore();
        }
        // Cut the frame's shape out of the layer.
        Path path = (Path) frame.shapePath;
        Path vectorPath = (Path) frame.rectPath;
        Paint clearPaint = this.clearPaint;
        // A shape path takes precedence over the rect path. It is fitted and centered by its
        // bounds, e.g. the 512 by 512 circle in a 1000 by 2000 view scales by about 1.95 and moves
        // down 500.
        if (path != null) {
            path.close();
            RectF bounds = sourceRectF;
            path.computeBounds(bounds, true);
            float scaleOffsetX = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
            Matrix matrix = tempMatrix;
            matrix.setScale(scaleOffsetX, scaleOffsetX);
            matrix.postTranslate((getWidth() - bounds.width() * scaleOffsetX) / 2, (getHeight() - bounds.height() * scaleOffsetX) / 2);
            Path output = clipPath;
            // Transforming into clipPath leaves the stored shape path in its own coordinates for
            // the next draw.
            path.transform(matrix, output);
            canvas.drawPath(output, clearPaint);
        } else if (vectorPath != null) {
            // The rect path is already in view pixels, so it is drawn as is.
            canvas.drawPath(vectorPath, clearPaint);
        }
        canvas.restoreToCount(c);
        canvas.save();
        drawCentered(canvas, (Drawable) frame.firstDecor, (DecorArea) frame.firstDecorArea);
        drawCentered(canvas, (Drawable) frame.secondDecor, (DecorArea) frame.secondDecorArea);
        canvas.restore();
    }

    /**
     * Draws the background, then the tiles, then the bottom and top edges over the tiles, then the
     * border items.
     */
    public final void drawDecorations(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
            computeFitMatrix(backgroundMatrix, background, true);
            canvas.save();
            canvas.concat(backgroundMatrix);
            background.draw(canvas);
            canvas.restore();
        }
        Matrix scaleMatrix = new Matrix();
        int imgHeight, canvasWidth = canvas.getWidth(), canvasHeight = canvas.getHeight();
        // topHeight is where tiling starts and bottomHeight where it stops; without edge bitmaps
        // the tiles run from 0 to the canvas height.
        int topHeight = 0, bottomHeight = canvasHeight;
        if (BitmapUtils.isBitmapValid(topEdge)) {
            float scale = (float) canvasWidth / topEdge.getWidth();
            topHeight = (int) (topEdge.getHeight() * scale);
        }
        if (BitmapUtils.isBitmapValid(bottomEdge)) {
            float scale = (float) canvasWidth / bottomEdge.getWidth();
            bottomHeight = (int) (bottomEdge.getHeight() * scale);
            // Start of the bottom edge plus one pixel, so the last tile reaches under the edge;
            // e.g. a 2000 tall canvas with a 300 tall scaled edge tiles only while y is below
            // 1701.
            bottomHeight = canvasHeight - bottomHeight + 1;
        }
        // Tile the space between the top and bottom edges.
        if (BitmapUtils.isBitmapValid(tileBitmap)) {
            // Each tile is scaled to the canvas width, e.g. a 540 by 100 tile on a 1080 canvas is
            // drawn 200 tall every 200 pixels below topHeight; the last tile may run past
            // bottomHeight, under the bottom edge drawn next.
            float fixWidthScale = (float) canvasWidth / tileBitmap.getWidth();
            imgHeight = (int) (tileBitmap.getHeight() * fixWidthScale);
            scaleMatrix.setScale(fixWidthScale, fixWidthScale);
            for (float currentY = topHeight; currentY < bottomHeight; currentY += imgHeight) {
                if (BitmapUtils.isBitmapValid(tileBitmap)) {
                    canvas.save();
                    canvas.translate(0, currentY);
                    canvas.drawBitmap(tileBitmap, scaleMatrix, null);
                    canvas.restore();
                } else {
                    break;
                }
            }
        }
        if (BitmapUtils.isBitmapValid(bottomEdge)) {
            float scale = (float) canvasWidth / bottomEdge.getWidth();
            imgHeight = (int) (bottomEdge.getHeight() * scale);
            scaleMatrix.setScale(scale, scale);
            canvas.save();
            canvas.translate(0, canvasHeight - imgHeight);
            canvas.drawBitmap(bottomEdge, scaleMatrix, null);
            canvas.restore();
        }
        if (BitmapUtils.isBitmapValid(topEdge)) {
            float scale = (float) canvasWidth / topEdge.getWidth();
            scaleMatrix.setScale(scale, scale);
            canvas.save();
            canvas.drawBitmap(topEdge, scaleMatrix, null);
            canvas.restore();
        }
        // Items run clockwise around the border: top row, right column, bottom row, left column.
        int size = items.size();
        if (size > 0) {
            int ww = getMeasuredWidth(), wh = getMeasuredHeight();
            int contentW = marginX * 2;
            int contentH = marginY * 2;
            // Item counts per side come from FillLightView.fitCount, given the view size, item
            // size, gap and both margins.
            int countH = FillLightView.fitCount(ww, itemWidth, itemGap, contentW);
            int countV = FillLightView.fitCount(wh, itemHeight, itemGap, contentH);
            int cnt = 0;
            // Centers the row, which spans count times (size plus gap) minus one gap; e.g. width
            // 1000, item 100, gap 20 and 8 items give a 940 span, left 30 and right 870.
            float left = (ww - (countH * (itemWidth + itemGap) - itemGap)) / 2.0F;
            float right = ww - left - itemWidth;
            float top = (wh - (countV * (itemHeight + itemGap) - itemGap)) / 2.0F;
            float bottom = wh - top - itemHeight;
            for (int y = 0; y < countH; y++) {
                float l = left + (itemWidth + itemGap) * y;
                drawItem(canvas, cnt, l, top, l + itemWidth, top + itemHeight);
                cnt++;
                // Wraps the index so the items repeat in order.
                if (cnt >= size) cnt = cnt % size;
            }
            float rightTop = top + (itemHeight + itemGap);
            // The side columns skip their first and last slots, which the top and bottom rows
            // already fill; with fewer than two vertical slots these loops draw nothing.
            int rightSize = countV - 2;
            for (int y = 0; y < rightSize; y++) {
                float t = rightTop + (itemHeight + itemGap) * y;
                drawItem(canvas, cnt, right, t, right + itemWidth, t + itemHeight);
                cnt++;
                if (cnt >= size) cnt = cnt % size;
            }
            // The bottom row runs right to left and the left column bottom to top, keeping the
            // order clockwise.
            for (int y = 0; y < countH; y++) {
                float r = right - (itemWidth + itemGap) * y;
                drawItem(canvas, cnt, r, bottom, r + itemWidth, bottom + itemHeight);
                cnt++;
                if (cnt >= size) cnt = cnt % size;
            }
            float leftTop = bottom - (itemHeight + itemGap);
            for (int y = 0; y < rightSize; y++) {
                float t = leftTop - (itemHeight + itemGap) * y;
                drawItem(canvas, cnt, left, t, left + itemWidth, t + itemHeight);
                cnt++;
                if (cnt >= size) cnt = cnt % size;
            }
        }
    }

    /**
     * Stretches the whole bitmap into the given box; index must be within items, which the callers
     * ensure by wrapping.
     */
    public final void drawItem(Canvas canvas, int index, float left, float top, float right, float bottom) {
        Bitmap bitmap = items.get(index);
        if (BitmapUtils.isBitmapValid(bitmap)) {
            int dw = bitmap.getWidth();
            int dh = bitmap.getHeight();
            srcRect.set(0, 0, dw, dh);
            dstRect.set(left, top, right, bottom);
            canvas.drawBitmap(bitmap, srcRect, dstRect, itemPaint);
        }
    }
}
