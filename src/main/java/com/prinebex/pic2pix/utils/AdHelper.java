package com.prinebex.pic2pix.utils;

import android.app.Activity;

/** Stand-in for the ad service: no ad SDK is at hand here, so it shows no ads. */
public class AdHelper {

    public AdHelper(Activity activity) {
    }
}
