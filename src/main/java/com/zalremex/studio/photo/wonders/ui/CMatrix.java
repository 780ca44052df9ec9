/*
 * Applies a 3x3 weight grid, divided by Factor and shifted by Offset, as a convolution over a
 * Bitmap's red, green and blue channels. The grid is filled with setAll or applyConfig, Factor and
 * Offset are set directly, and computeConvolution3x3 reads all three to build a new bitmap of the
 * same size.
 */
package com.zalremex.studio.photo.wonders.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

public class CMatrix {
    /**
     * Every loop here runs to SIZE, not to the size given to the constructor, so the grid must be
     * at least 3x3.
     */
    public static final int SIZE = 3;
    public double Factor = 1.0d;
    /**
     * It is added after the division by Factor, so with the defaults each channel sum gains 1
     * before clamping.
     */
    public double Offset = 1.0d;
    public double[][] Matrix;

    public CMatrix(int size) {
        this.Matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                this.Matrix[i][j] = value;
            }
        }
    }

    public void applyConfig(double[][] config) {
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                this.Matrix[i][j] = config[i][j];
            }
        }
    }

    public static Bitmap computeConvolution3x3(Bitmap src, CMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());
        int[][] pixels = new int[SIZE][SIZE];
        // Windows start at the top-left pixel and stop two short of each edge, so the outer
        // one-pixel border of result is never written, and an image under 3 pixels wide or high
        // gets no writes at all.
        for (int y = 0; y < height - 2; y++) {
            for (int x = 0; x < width - 2; x++) {
                for (int i = 0; i < SIZE; i++) {
                    for (int j = 0; j < SIZE; j++) {
                        // i steps along x and j along y, so Matrix[i][j] weights the pixel i
                        // columns right and j rows down from the window corner.
                        pixels[i][j] = src.getPixel(x + i, y + j);
                    }
                }
                int A = Color.alpha(pixels[1][1]);
                int R = 0;
                int G = 0;
                int B = 0;
                for (int i = 0; i < SIZE; i++) {
                    for (int j = 0; j < SIZE; j++) {
                        // The cast truncates after each term. With every weight 1/9 and a channel
                        // of 100, each term is about 11.11 and R goes 11, 22 and on to 99;
                        // dividing by Factor 1 and adding Offset 1 gives 100.
                        R = (int) (R + Color.red(pixels[i][j]) * matrix.Matrix[i][j]);
                        G = (int) (G + Color.green(pixels[i][j]) * matrix.Matrix[i][j]);
                        B = (int) (B + Color.blue(pixels[i][j]) * matrix.Matrix[i][j]);
                    }
                }
                R = (int) (R / matrix.Factor + matrix.Offset);
                if (R < 0) {
                    R = 0;
                } else if (R > 255) {
                    R = 255;
                }
                G = (int) (G / matrix.Factor + matrix.Offset);
                if (G < 0) {
                    G = 0;
                } else if (G > 255) {
                    G = 255;
                }
                B = (int) (B / matrix.Factor + matrix.Offset);
                if (B < 0) {
                    B = 0;
                } else if (B > 255) {
                    B = 255;
                }
                // Alpha is copied from the centre pixel, and the output goes to the window's
                // centre.
                result.setPixel(x + 1, y + 1, Color.argb(A, R, G, B));
            }
        }
        return result;
    }
}
