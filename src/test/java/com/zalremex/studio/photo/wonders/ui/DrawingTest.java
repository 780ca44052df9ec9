/*
 * Checks CMatrix.computeConvolution3x3 and PhotoView by drawing into small bitmaps. A 4x3 grey
 * ramp makes each expected value traceable: at pixel (x, y) a 3x3 kernel reads columns x-1 to x+1
 * and rows y-1 to y+1, weights them, divides by Factor, shifts by Offset and clamps each channel
 * to 0 to 255. PhotoView is measured, laid out and drawn by hand to check that it places its child
 * and paints it once.
 */
package com.zalremex.studio.photo.wonders.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    /** A 4x3 picture whose grey level is 10 per column plus 30 per row. */
    private static Bitmap ramp() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                // For example, pixel (3, 2) gets 30 + 60 = 90.
                int v = 10 * x + 30 * y;
                bitmap.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        return bitmap;
    }

    @Test
    public void convolutionFiltersInteriorPixels() {
        CMatrix mean = new CMatrix(CMatrix.SIZE);
        mean.setAll(1);
        mean.Factor = 9;
        mean.Offset = 0;
        Bitmap blurred = CMatrix.computeConvolution3x3(ramp(), mean);
        // Pixel (1,1) sees columns 0 to 2 and rows 0 to 2. The column terms average 10 and the row
        // terms 30, so nine weights of 1 over Factor 9 give 40. At (2,1) the columns 1 to 3
        // average 20, giving 50.
        assertEquals(Color.rgb(40, 40, 40), blurred.getPixel(1, 1));
        assertEquals(Color.rgb(50, 50, 50), blurred.getPixel(2, 1));
        // Edge pixel (0,0) has no full neighbourhood and is left at 0, fully transparent.
        assertEquals(0, blurred.getPixel(0, 0));

        // Matrix[i][j] weights column i, row j; Offset starts at 1
        CMatrix left = new CMatrix(CMatrix.SIZE);
        left.applyConfig(new double[][] {{0, 1, 0}, {0, 0, 0}, {0, 0, 0}});
        // Only Matrix[0][1] is set, which picks pixel (0,1) with value 30; the expected 31 is that
        // value plus the starting Offset.
        assertEquals(Color.rgb(31, 31, 31), CMatrix.computeConvolution3x3(ramp(), left).getPixel(1, 1));
    }

    @Test
    public void convolutionClampsChannels() {
        CMatrix sum = new CMatrix(CMatrix.SIZE);
        sum.setAll(1);
        // At (2,1) the nine neighbours sum to 9 × 50 = 450; adding Offset 1 exceeds 255, so every
        // channel clamps to 255.
        assertEquals(Color.WHITE, CMatrix.computeConvolution3x3(ramp(), sum).getPixel(2, 1));
        sum.setAll(-1);
        // -450 + 1 clamps to 0, which gives opaque black.
        assertEquals(Color.BLACK, CMatrix.computeConvolution3x3(ramp(), sum).getPixel(2, 1));
    }

    @Test
    public void photoViewLaysOutAndDrawsItsChildren() {
        Context context = RuntimeEnvironment.getApplication();
        PhotoView photoView = new PhotoView(context);
        View child = new View(context);
        child.setBackgroundColor(Color.argb(128, 0, 255, 0));
        photoView.addView(child, new LinearLayout.LayoutParams(10, 10));
        photoView.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        photoView.layout(0, 0, 20, 20);
        // The child keeps its 10x10 params inside the exact 20x20 measure.
        assertEquals(10, child.getWidth());

        Bitmap drawn = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photoView.draw(new Canvas(drawn));
        // drawn once: a half-transparent child stays half transparent
        assertEquals(Color.argb(128, 0, 255, 0), drawn.getPixel(5, 5));
        // Pixel (15,15) lies outside the child and stays 0, so PhotoView paints no background of
        // its own.
        assertEquals(0, drawn.getPixel(15, 15));
    }
}
