/*
 * Tests MosaicEffectFilter under Robolectric by rendering a solid red 10×10 bitmap through one of
 * the EffectFilter.getFilters() entries and checking single pixels. Each test changes fields on
 * the filter it takes before rendering.
 */
package com.prinebex.pic2pix.filters;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prinebex.pic2pix.EffectFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MosaicEffectFilterTest {

    /**
     * Builds a fresh red picture on every call, so each assertion renders from scratch and sees
     * the filter's current fields.
     */
    static Bitmap render(EffectFilter filter) {
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        return new MosaicEffectFilter(null, 10, 10, 10, 0, filter).apply(picture);
    }

    @Test
    public void diamondIsTheSquareTurnedBy45Degrees() {
        EffectFilter diamond = EffectFilter.getFilters().get(2);
        assertEquals(Color.WHITE, render(diamond).getPixel(2, 2));
        assertEquals(Color.RED, render(diamond).getPixel(5, 1));
        // With paramC at 0 the expected colours swap: pixel (2,2) goes from white to red, and the
        // top row turns white.
        diamond.paramC = 0;
        assertEquals(Color.RED, render(diamond).getPixel(2, 2));
        assertEquals(Color.WHITE, render(diamond).getPixel(5, 0));
    }

    @Test
    public void opacityLaysTheColourOverTheFrame() {
        EffectFilter square = EffectFilter.getFilters().get(0);
        square.paramD = 0.5f;
        square.frameColor = Color.BLUE;
        // The expected colour is half blue over red: 0.5 × 255 = 127.5, taken as 128 in both the
        // red and blue channels, with green staying 0.
        assertEquals(Color.rgb(128, 0, 128), render(square).getPixel(5, 5));
    }
}
