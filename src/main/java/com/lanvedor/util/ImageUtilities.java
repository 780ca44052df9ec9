/*
 * Produces display copies of bitmaps: one tilted by a random small angle inside a white frame, one
 * scaled to fit a box keeping its aspect ratio. The shared paints are static, so the stroke is
 * configured once at class load.
 */
package com.lanvedor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class ImageUtilities {
    private static final float PHOTO_BORDER_WIDTH = 3.0f;
    private static final float ROTATION_ANGLE_MIN = 2.5f;
    private static final float ROTATION_ANGLE_EXTRA = 5.5f;
    private static final int PHOTO_BORDER_COLOR = 0xffffffff;
    private static final Random sRandom = new Random();

    private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Paint sStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        sStrokePaint.setStrokeWidth(PHOTO_BORDER_WIDTH);
        sStrokePaint.setStyle(Paint.Style.STROKE);
        sStrokePaint.setColor(PHOTO_BORDER_COLOR);
    }

    public static Bitmap rotateAndFrame(Bitmap source) {
        boolean direction = sRandom.nextFloat() >= 0.5f;
        // The tilt magnitude falls between 2.5 and 8 degrees, with an even chance of either sign.
        float rotation = ROTATION_ANGLE_MIN + sRandom.nextFloat() * ROTATION_ANGLE_EXTRA;
        rotation *= (direction ? 1.0f : -1.0f);

        double radians = Math.toRadians(rotation);

        int fWidth = source.getWidth();
        int fHeight = source.getHeight();

        int sWidth = (int) (PHOTO_BORDER_WIDTH * 2 + fWidth);
        int sHeight = (int) (PHOTO_BORDER_WIDTH * 2 + fHeight);

        double cosFactor = Math.abs(Math.cos(radians));
        double sinFactor = Math.abs(Math.sin(radians));

        // Bounding box of the bordered rectangle once rotated, e.g. 100x50 at 5 degrees: bordered
        // 106x56 becomes 110x65 after truncation.
        int dWidth = (int) (sWidth * cosFactor + sHeight * sinFactor);
        int dHeight = (int) (sWidth * sinFactor + sHeight * cosFactor);
        
        // These offsets center the unbordered image, leaving room around it for the stroke, which
        // straddles the image edge.
        float x = (dWidth - fWidth) / 2.0f;
        float y = (dHeight - fHeight) / 2.0f;
        //创建一个空的图片
        Bitmap b = Bitmap.createBitmap(dWidth, dHeight, Bitmap.Config.ARGB_8888);
        //画板
        Canvas c = new Canvas(b);

        // Rotating the canvas about its center before drawing tilts image and frame together
        // inside the enlarged bitmap.
        c.rotate(rotation, dWidth / 2.0f, dHeight / 2.0f);
        c.drawBitmap(source, x, y, sPaint);
        c.drawRect(x, y, x + fWidth, y + fHeight, sStrokePaint);

        return b;
    }

    public static Bitmap scaleAndFrame(Bitmap source, int maxWidth, int maxHeight) {
        int fWidth = source.getWidth();
        int fHeight = source.getHeight();
        //比例
        float scale = Math.min((float) maxWidth / fWidth, (float) maxHeight / fHeight);

        int dWidth = (int) (fWidth * scale);
        int dHeight = (int) (fHeight * scale);
     
      //缩放图片
        Bitmap b =  Bitmap.createScaledBitmap(source,dWidth, dHeight, true);
        
        return b;
    }
}
