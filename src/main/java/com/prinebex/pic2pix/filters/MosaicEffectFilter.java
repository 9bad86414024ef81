/*
 * Turns a picture into a mosaic bitmap of fixed size in one pass. apply builds the cell mask once
 * from the filter's shape parameters. Then, for each cell, it samples one picture pixel, rounds it
 * with quantize and mixes it over the frame colour with blend. It writes that colour wherever the
 * mask holds and the raw frame colour elsewhere. The constructor sets the output size, not the
 * picture, and the sample point is scaled between the two.
 */
package com.prinebex.pic2pix.filters;

import android.content.Context;
import android.graphics.Bitmap;

import cn.ezandroid.ezfilter.a_2;

import com.prinebex.pic2pix.EffectFilter;

/**
 * Renders width x height pixels as a grid of tileSize cells from the top-left corner. A cell takes
 * the picture's colour at its centre, rounded to 2^colorBits levels a channel when colorBits >= 1,
 * and draws it in the filter's shape over the filter's frame colour.
 */
public class MosaicEffectFilter implements a_2.Filter {

    private final int width;
    private final int height;
    private final int tileSize;
    private final float colorBits;
    private final EffectFilter filter;

    public MosaicEffectFilter(Context context, int width, int height, int tileSize, float colorBits, EffectFilter filter) {
        this.width = width;
        this.height = height;
        this.tileSize = tileSize;
        this.colorBits = colorBits;
        this.filter = filter;
    }

    @Override
    public Bitmap apply(Bitmap picture) {
        int pictureWidth = picture.getWidth();
        int pictureHeight = picture.getHeight();
        int[] source = new int[pictureWidth * pictureHeight];
        picture.getPixels(source, 0, pictureWidth, 0, 0, pictureWidth, pictureHeight);

        // Which pixels of a cell lie inside the shape is the same for every cell.
        boolean[] inside = new boolean[tileSize * tileSize];
        double half = tileSize / 2.0;
        double cos = Math.cos(Math.toRadians(filter.paramC));
        double sin = Math.sin(Math.toRadians(filter.paramC));
        double size = filter.paramA;
        double radius = filter.paramB * size;
        for (int y = 0; y < tileSize; y++) {
            for (int x = 0; x < tileSize; x++) {
                // u and v place each pixel centre in tile half-sizes from -1 to 1; with tileSize
                // 35, half is 17.5 and x 0 gives about -0.97.
                double u = (x + 0.5 - half) / half;
                double v = (y + 0.5 - half) / half;
                // du and dv measure how far the rotated point lies past an inner square of
                // half-size size - radius. The point is inside if both stay within radius and, in
                // a corner region, within the circle. For Circle, size and radius are both 0.9, so
                // the test becomes u² + v² <= 0.81.
                double du = Math.abs(u * cos + v * sin) - (size - radius);
                double dv = Math.abs(v * cos - u * sin) - (size - radius);
                inside[y * tileSize + x] = du <= radius && dv <= radius
                        && (du <= 0 || dv <= 0 || du * du + dv * dv <= radius * radius);
            }
        }

        int frame = filter.frameColor;
        float opacity = Math.max(0, Math.min(1, filter.paramD));
        int[] output = new int[width * height];
        for (int top = 0; top < height; top += tileSize) {
            for (int left = 0; left < width; left += tileSize) {
                // Sample at the cell centre scaled into the picture; min keeps a partial last cell
                // inside it.
                int sx = Math.min((left + tileSize / 2) * pictureWidth / width, pictureWidth - 1);
                int sy = Math.min((top + tileSize / 2) * pictureHeight / height, pictureHeight - 1);
                int color = blend(quantize(source[sy * pictureWidth + sx]), frame, opacity);
                for (int y = top; y < Math.min(top + tileSize, height); y++) {
                    for (int x = left; x < Math.min(left + tileSize, width); x++) {
                        // Pixels outside the mask get the frame colour unblended.
                        output[y * width + x] = inside[(y - top) * tileSize + x - left] ? color : frame;
                    }
                }
            }
        }
        return Bitmap.createBitmap(output, width, height, Bitmap.Config.ARGB_8888);
    }

    private int quantize(int color) {
        if (colorBits < 1) {
            return color;
        }
        // With colorBits 2, step is 85, so channel 200 becomes round(2.35) * 85 = 170.
        double step = 255 / (Math.pow(2, colorBits) - 1);
        int result = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            result |= (int) Math.round(Math.round(((color >> shift) & 0xFF) / step) * step) << shift;
        }
        return result;
    }

    private static int blend(int color, int under, float opacity) {
        int result = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            result |= Math.round(((color >> shift) & 0xFF) * opacity + ((under >> shift) & 0xFF) * (1 - opacity)) << shift;
        }
        return result;
    }
}
