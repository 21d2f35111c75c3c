/*
 * Draws a ring of tiles around the view's edges: a glow band first, then circles, a solid frame
 * with rounded inner corners, or one of six vector shapes. The shape code comes from
 * AppUtils.getIntPref at construction or from setTileShape. onDraw applies that shape's tile size
 * and gap once per change. fitCount then picks how many tiles fit across and down, and the ring is
 * centred in the measured size. Paint colours and stroke widths are fixed once in init.
 */
package com.calnerix.beautymirror.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.AppUtils;
import app.util.ViewUtils;
import unnamed.ErrorReporter;

public class FillLightView extends View {
    public int fillColor;
    /**
     * Picks the drawing branch in onDraw: 0 draws circles, 1 a continuous frame, and 2 to 7 their
     * static path. Any other value keeps the previous sizes and path and falls into the path
     * branch.
     */
    public int tileShape = 0;

    /**
     * init fills these from attributes, but the first onDraw replaces them with per-shape values.
     * The attribute values only reach the stroke widths set in init.
     */
    public int tileWidth;
    public int tileHeight;
    public int tileGap;
    public int cornerRadius;
    public int shadowColor;
    public int shadowRadius;
    public int shadowDx = 0;
    public int shadowDy = 0;

    /**
     * Points at one of the shared static outlines, or is null for shapes 0 and 1, which never read
     * it.
     */
    public Path shapePath = null;

    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    /**
     * contentRect's edges run through the centres of the first and last column and row. shadowRect
     * is that rect shrunk by half a tile, the inner edge of the ring. boundsRect is the whole
     * view.
     */
    public final RectF contentRect = new RectF();
    public final RectF shadowRect = new RectF();
    public final RectF boundsRect = new RectF();

    // Picks the tile count (one more, the same or one less) whose span comes closest to the free length.
    public static int fitCount(int length, int size, int gap, int paddings) {
        try {
            // Example with 84px tiles, a 12px gap, length 1080 and no padding: r = 11, l = 12 and
            // n = 10 give spans of 1044, 1140 and 948. The differences are 36, -60 and 132, so 11
            // is returned.
            int r = length / (size + gap);
            int l = length / (size + gap) + 1;
            int n = length / (size + gap) - 1;

            int diffFatR = length - (r * (size + gap) - gap) - paddings;
            int diffFatL = length - (l * (size + gap) - gap) - paddings;
            int diffFatN = length - (n * (size + gap) - gap) - paddings;

            // A tie never picks l, and a tie between r and n picks n. Choosing l can make the span
            // exceed the length, which makes left or top negative in onDraw.
            if (Math.abs(diffFatL) < Math.abs(diffFatR)) {
                return Math.abs(diffFatL) < Math.abs(diffFatN) ? l : n;
            }

            return Math.abs(diffFatR) < Math.abs(diffFatN) ? r : n;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return 0;
        }
    }

    public FillLightView(Context context) {
        super(context);
        init(context, null);
    }

    public FillLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FillLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * True once onDraw has applied the current shape's sizes and path; setTileShape resets it to
     * false.
     */
    public boolean shapeDirty = false;

    /**
     * Resetting the flag makes the next onDraw reload this shape's tile size, gap and path. On the
     * UI thread the scheduled draw runs after this method returns, so it sees the cleared flag.
     */
    public void setTileShape(int tileShape) {
        this.tileShape = tileShape;
        postInvalidate();
        shapeDirty = false;
    }

    // The shape paths are defined on a 34-unit grid and scaled to the tile size around the given center.
    public final Path scaledShape(float cx, float cy, float width) {
        // Copies the shared outline so the transform never alters the static path; a fresh Path is
        // built for every tile on every draw.
        Path path = new Path(shapePath);
        Matrix m = new Matrix();
        // For a 102px tile the scale is 3, so the grid's origin lands at (cx - 51, cy - 51) and
        // the grid point (17, 17) lands on the centre.
        float scale = width / 34f;
        m.setScale(scale, scale);
        float radius = width / 2;
        m.postTranslate(cx - radius, cy - radius);
        path.transform(m);
        return path;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Runs once per shape change, because these assignments overwrite any sizes read from
        // attributes.
        if (!shapeDirty) {
            switch (tileShape) {
                case 0:
                case 1:
                    tileWidth = ViewUtils.dpToPxRounded(28);
                    tileHeight = ViewUtils.dpToPxRounded(28);
                    tileGap = ViewUtils.dpToPxRounded(4);
                    shapePath = null;
                    break;
                case 2:
                    tileWidth = ViewUtils.dpToPxRounded(34);
                    tileHeight = ViewUtils.dpToPxRounded(34);
                    tileGap = ViewUtils.dpToPxRounded(4);
                    shapePath = pathDiamond;
                    break;
                case 3:
                    tileWidth = ViewUtils.dpToPxRounded(34);
                    tileHeight = ViewUtils.dpToPxRounded(34);
                    tileGap = ViewUtils.dpToPxRounded(4);
                    shapePath = pathSparkle;
                    break;
                case 4:
                    tileWidth = ViewUtils.dpToPxRounded(34);
                    tileHeight = ViewUtils.dpToPxRounded(34);
                    tileGap = ViewUtils.dpToPxRounded(8);
                    shapePath = pathBadge;
                    break;
                case 5:
                    tileWidth = ViewUtils.dpToPxRounded(34);
                    tileHeight = ViewUtils.dpToPxRounded(34);
                    tileGap = ViewUtils.dpToPxRounded(4);
                    shapePath = pathHeart;
                    break;
                case 6:
                    tileWidth = ViewUtils.dpToPxRounded(34);
                    tileHeight = ViewUtils.dpToPxRounded(34);
                    tileGap = ViewUtils.dpToPxRounded(4);
                    shapePath = pathStar;
                    break;
                case 7:
                    tileWidth = ViewUtils.dpToPxRounded(34);
                    tileHeight = ViewUtils.dpToPxRounded(34);
                    tileGap = ViewUtils.dpToPxRounded(4);
                    shapePath = pathCloud;
                    break;
            }
            shapeDirty = true;
        }
        int paddingHorizontal = getPaddingStart() + getPaddingEnd();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        boundsRect.set(0, 0, w, h);
        int column = fitCount(w, tileWidth, tileGap, paddingHorizontal);
        int row = fitCount(h, tileHeight, tileGap, paddingVertical);
        // left and top centre the ring; right and bottom are the leading edges of the last column
        // and row. For w = 1080, 84px tiles, a 12px gap and 11 columns, left = 18 and right = 978,
        // which is 18 + 10 × 96.
        float left = (w - ((tileWidth + tileGap) * column - tileGap)) / 2f;
        float right = w - left - tileWidth;
        float top = (h - ((tileHeight + tileGap) * row - tileGap)) / 2f;
        float bottom = h - top - tileHeight;

        float centerX = tileWidth / 2f;
        float centerY = tileHeight / 2f;

        contentRect.set(left + centerX, top + centerY, right + centerX, bottom + centerY);

        // expand is negative, so the signed updates shrink shadowRect by half a tile on every
        // side. tileWidth is used for all four sides.
        float expand = -tileWidth / 2f;
        this.shadowRect.set(contentRect);
        shadowRect.top -= expand;
        shadowRect.bottom += expand;
        shadowRect.left -= expand;
        shadowRect.right += expand;

        // The transparent stroke centred on contentRect paints only its shadow layer, under the
        // tiles drawn next. Its width is the tileWidth from init, not the per-shape width.
        canvas.drawRect(contentRect, shadowPaint);
        if (tileShape == 0) {
            for (int x = 0; x < column; x++) {
                float startX = (tileWidth + tileGap) * x;
                float centerX1 = startX + tileWidth / 2f + left;
                canvas.drawCircle(centerX1, top + tileHeight / 2f, tileWidth / 2f, fillPaint);
                canvas.drawCircle(centerX1, bottom + tileHeight / 2f, tileWidth / 2f, fillPaint);

            }
            // Moves top down to the second row so the side loop covers only the row - 2 rows
            // between the top and bottom rows, which already hold the corners. With fewer than
            // three rows it draws nothing.
            top = top + tileHeight + tileGap;

            for (int y = 0; y < row - 2; y++) {
                float startY = (tileHeight + tileGap) * y;
                float centerY1 = startY + tileHeight / 2f + top;

                if (tileShape == 0) {
                    canvas.drawCircle(tileHeight / 2f + left, centerY1, tileHeight / 2f, fillPaint);
                    canvas.drawCircle(tileHeight / 2f + right, centerY1, tileHeight / 2f, fillPaint);
                }
            }
        } else if (tileShape == 1) {
            // Each CLEAR runs inside its own layer, so it erases only that layer's pixels and not
            // the glow already drawn. This first layer fills the view and clears the inner rect,
            // leaving a solid frame.
            int saveId = canvas.saveLayer(boundsRect, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(boundsRect, fillPaint);

            canvas.drawRect(shadowRect, clearPaint);
            canvas.restoreToCount(saveId);

            // The second layer fills the inner rect and clears a rounded rect of cornerRadius from
            // it. Only four corner pieces remain, which round off the frame's inner corners.
            saveId = canvas.saveLayer(shadowRect, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(shadowRect, fillPaint);

            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, clearPaint);
            canvas.restoreToCount(saveId);
        } else {
            // Uses the same layout as the circle branch, with each tile drawn as the current
            // outline scaled to the tile. Side tiles scale by tileHeight, which equals tileWidth
            // for every shape set in onDraw.
            for (int x = 0; x < column; x++) {
                float currentX1 = (tileWidth + tileGap) * x + left + tileWidth / 2f;
                Path drawPath1 = scaledShape(currentX1, top + tileHeight / 2f, tileWidth);
                canvas.drawPath(drawPath1, fillPaint);

                Path drawPath2 = scaledShape(currentX1, bottom + tileHeight / 2f, tileWidth);
                canvas.drawPath(drawPath2, fillPaint);

            }
            top = top + tileHeight + tileGap;

            for (int y = 0; y < row - 2; y++) {
                float currentY = (tileHeight + tileGap) * y + top + tileHeight / 2f;
                Path shapeLeft = scaledShape(tileHeight / 2f + left, currentY, tileHeight);
                canvas.drawPath(shapeLeft, fillPaint);

                Path shapeRight = scaledShape(tileHeight / 2f + right, currentY, tileHeight);
                canvas.drawPath(shapeRight, fillPaint);

            }
        }
    }

    /**
     * The paints are set up last because their colours and stroke widths come from the values
     * resolved above. Changing the public fields later does not update the paints.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.tileShape = AppUtils.getIntPref(0, "fillLightShape");
        fillColor = 0xffffffff;
        tileWidth = ViewUtils.dpToPxRounded(28);
        tileHeight = ViewUtils.dpToPxRounded(28);
        tileGap = ViewUtils.dpToPxRounded(4);
        cornerRadius = ViewUtils.dpToPxRounded(12);

        shadowColor = context.getColor(R.color.white_80alpha);
        shadowRadius = ViewUtils.dpToPxRounded(20);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FillLightView);
        // The indices are positions in R.styleable.FillLightView. Each falls back to the
        // value set just above.
        fillColor = typedArray.getColor(4, fillColor);
        tileWidth = typedArray.getDimensionPixelOffset(8, tileWidth);
        tileHeight = typedArray.getDimensionPixelOffset(5, tileHeight);
        tileGap = typedArray.getDimensionPixelOffset(6, tileGap);
        cornerRadius = typedArray.getDimensionPixelOffset(7, cornerRadius);
        shadowColor = typedArray.getColor(0, shadowColor);
        shadowRadius = typedArray.getDimensionPixelOffset(1, shadowRadius);
        shadowDx = typedArray.getDimensionPixelOffset(2, this.shadowDx);
        shadowDy = typedArray.getDimensionPixelOffset(3, this.shadowDy);
        typedArray.recycle();

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(fillColor);
        strokePaint.setStrokeWidth(tileWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        clearPaint.setAntiAlias(true);
        clearPaint.setColor(fillColor);
        clearPaint.setStrokeWidth(tileWidth);
        // CLEAR ignores the paint colour and makes every covered pixel transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Transparent stroke that only casts the glow shadow.
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0x00000000);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setStrokeWidth(tileWidth);
        shadowPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The outlines use SVG path syntax. Each is parsed once when the class loads and shared by
     * every instance, and only copies of it are ever transformed.
     */
    public static final Path pathDiamond = PathParser.createPathFromPathData("M6.134,6.682C6.493,6.25 7.025,6 7.587,6H26.524C27.086,6 27.618,6.25 27.977,6.682L33.495,13.325C33.787,13.677 33.785,14.188 33.49,14.538L18.499,32.291C17.744,33.185 16.367,33.185 15.612,32.291L0.621,14.538C0.326,14.188 0.324,13.677 0.616,13.325L6.134,6.682Z");

    public static final Path pathSparkle = PathParser.createPathFromPathData("M13.564,26.236C8.614,21.286 0.201,19.799 0.201,19.799C0.201,19.799 8.614,18.312 13.564,13.363C18.513,8.413 20,0 20,0C20,0 21.487,8.413 26.437,13.363C31.386,18.312 39.799,19.799 39.799,19.799C39.799,19.799 31.386,21.286 26.437,26.236C21.487,31.185 20,39.598 20,39.598C20,39.598 18.513,31.185 13.564,26.236Z");

    public static final Path pathBadge = PathParser.createPathFromPathData("M2,16.167C2,19.408 4.041,22.172 6.907,23.245C5.622,24.6 4.833,26.43 4.833,28.444C4.833,32.617 8.216,36 12.389,36C15.234,36 17.711,34.428 19,32.105C20.289,34.428 22.766,36 25.611,36C29.784,36 33.167,32.617 33.167,28.444C33.167,26.43 32.378,24.6 31.093,23.245C33.959,22.172 36,19.408 36,16.167C36,11.994 32.617,8.611 28.444,8.611C27.781,8.611 27.137,8.697 26.524,8.857C26.171,5.012 22.937,2 19,2C15.063,2 11.829,5.012 11.476,8.857C10.863,8.697 10.219,8.611 9.556,8.611C5.383,8.611 2,11.994 2,16.167Z");

    public static final Path pathHeart = PathParser.createPathFromPathData("M24.302,3.188C21.259,3.236 18.474,4.948 17,7.675C15.526,4.948 12.741,3.236 9.698,3.188C4.737,3.408 0.882,7.692 1.069,12.774C1.069,18.958 7.423,23.877 12.752,28.455C15.208,30.57 18.792,30.57 21.248,28.455C26.577,23.877 32.931,18.958 32.931,12.774C33.118,7.692 29.263,3.408 24.302,3.188Z");

    public static final Path pathStar = PathParser.createPathFromPathData("M17.885,28.739C17.302,28.433 16.606,28.433 16.024,28.739L9.08,32.39C7.612,33.161 5.897,31.916 6.178,30.282L7.504,22.549C7.615,21.9 7.4,21.239 6.929,20.779L1.311,15.303C0.124,14.146 0.779,12.13 2.419,11.891L10.183,10.763C10.834,10.669 11.398,10.259 11.689,9.669L15.161,2.634C15.895,1.147 18.014,1.147 18.748,2.634L22.22,9.669C22.511,10.259 23.074,10.669 23.726,10.763L31.49,11.891C33.13,12.13 33.785,14.146 32.598,15.303L26.98,20.779C26.509,21.239 26.294,21.9 26.405,22.549L27.731,30.282C28.011,31.916 26.296,33.161 24.829,32.39L17.885,28.739Z");

    public static final Path pathCloud = PathParser.createPathFromPathData("M32.263,13.72C32.263,14.535 32.12,15.317 31.857,16.04C34.848,17.055 37,19.885 37,23.219V23.421C37,27.607 33.607,31 29.421,31H8.579C4.393,31 1,27.607 1,23.421V23.219C1,19.033 4.393,15.64 8.579,15.64C8.579,11.929 11.548,8.92 15.21,8.92C16.945,8.92 18.524,9.595 19.706,10.7C20.797,8.505 23.041,7 25.632,7C29.294,7 32.263,10.009 32.263,13.72Z");
}
