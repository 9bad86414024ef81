package com.prinebex.pic2pix;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * A mosaic filter: each tile is drawn as a square of half-size paramA (in tile half-sizes) whose
 * corners are rounded with radius paramB * paramA, turned by paramC degrees, at opacity paramD,
 * over frameColor.
 */
public class EffectFilter {

    static List<EffectFilter> filters;

    public String name;
    public int iconRes;
    public boolean locked;
    public boolean hasFrame;
    public boolean selected;
    public float paramA;
    public float paramB;
    public float paramC;
    public float paramD;
    public int frameColor = Color.WHITE;

    EffectFilter(String name, int iconRes, boolean locked, boolean hasFrame, float a, float b, float c, float d) {
        this.name = name;
        this.iconRes = iconRes;
        this.locked = locked;
        this.hasFrame = hasFrame;
        paramA = a;
        paramB = b;
        paramC = c;
        paramD = d;
    }

    /** One list for the whole run, so selection, parameters and frame colours last. */
    public static List<EffectFilter> getFilters() {
        if (filters == null) {
            filters = Arrays.asList(
                    new EffectFilter("Square", R.drawable.filter_square, false, false, 1, 0, 0, 1),
                    new EffectFilter("Circle", R.drawable.filter_circle, false, true, 0.9f, 1, 0, 1),
                    new EffectFilter("Diamond", R.drawable.filter_diamond, true, true, 0.7f, 0, 45, 1));
        }
        return filters;
    }
}
