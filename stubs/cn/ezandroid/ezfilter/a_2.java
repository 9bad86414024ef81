// Stand-in for the EZFilter library, which no reachable registry serves. The library renders with
// OpenGL, which this host lacks; this one applies each added filter in turn on the CPU.
package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;

public class a_2 {

    /** A filter of a render: turns a picture into a new one. */
    public interface Filter {
        Bitmap apply(Bitmap picture);
    }

    private Bitmap output;

    private a_2(Bitmap input) {
        output = input;
    }

    /** Starts a render of the picture. */
    public static a_2 a(Bitmap input) {
        return new a_2(input);
    }

    /** Adds a filter to the render. */
    public a_2 b(Filter filter) {
        output = filter.apply(output);
        return this;
    }

    public Bitmap a() {
        return output;
    }

    public Bitmap b() {
        return output;
    }
}
