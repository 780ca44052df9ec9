/*
 * Contract for a movable, touch-testable bitmap with position, size, opacity and rotation angle
 * for drawing.
 */
package com.lanvedor.util;

import android.graphics.Bitmap;

public interface CharacterImage {
	int getX();

	int getY();

	int getSize();
	
	int getOpacity();
	
	boolean isTouched(int x, int y);

	void updateXY(int incrX, int incrY);
	
	Bitmap getImage();
	
	void dirtyWH(int width, int height);
	
	int getRotateAngle();
}
