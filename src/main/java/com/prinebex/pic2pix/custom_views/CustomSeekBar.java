package com.prinebex.pic2pix.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar that wake() shows, and that hides again after 3 s without another wake(). */
public class CustomSeekBar extends SeekBar {

    private final Runnable hide = CustomTextView.hider(this);

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void wake() {
        CustomTextView.wake(this, hide);
    }
}
