package com.calnerix.beautymirror.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FillLightViewTest {

    private static Bitmap draw(int shape) {
        FillLightView view = new FillLightView(RuntimeEnvironment.getApplication());
        view.setTileShape(shape);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theRingTakesTheChosenShape() {
        // Six 28 px tiles with 4 px gaps fit 200 px, from 6 px in. Circles (0) leave only the glow
        // between two top tiles; the border (1) is solid there. The middle stays clear for the
        // mirror either way.
        Bitmap circles = draw(0);
        Bitmap border = draw(1);
        int gapX = 6 + 28 + 2;
        int rowY = 6 + 14;
        assertEquals(Color.WHITE, circles.getPixel(6 + 14, rowY));
        assertTrue(Color.alpha(circles.getPixel(gapX, rowY)) < 0xFF);
        assertEquals(Color.WHITE, border.getPixel(gapX, rowY));
        assertEquals(0, Color.alpha(circles.getPixel(100, 100)));
        assertEquals(0, Color.alpha(border.getPixel(100, 100)));
    }
}
