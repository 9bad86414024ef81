/*
 * Shows a text view on wake() and hides it 3 s after the latest call. The static hider and wake
 * helpers do the same for CustomSeekBar.
 */
package com.prinebex.pic2pix.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A text view that wake() shows, and that hides again after 3 s without another wake(). */
public class CustomTextView extends TextView {

    private final Runnable hide = hider(this);

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void wake() {
        wake(this, hide);
    }

    static Runnable hider(final View view) {
        return new Runnable() {
            @Override
            public void run() {
                view.setVisibility(GONE);
            }
        };
    }

    static void wake(View view, Runnable hide) {
        view.setVisibility(VISIBLE);
        // Cancelling the pending hide restarts the countdown rather than stacking a second one.
        view.removeCallbacks(hide);
        view.postDelayed(hide, 3000);
    }
}
