package com.prinebex.pic2pix.utils;

import android.app.Activity;

/** Stand-in for the outside services an app starts at launch: none is at hand here. */
public class InitHelper {

    public InitHelper(Activity activity) {
    }
}
