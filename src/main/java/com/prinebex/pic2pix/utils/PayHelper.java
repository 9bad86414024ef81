package com.prinebex.pic2pix.utils;

import android.app.Activity;

import com.prinebex.pic2pix.R;

/** Stand-in for the billing service: no store is at hand here, so every purchase is answered unpaid. */
public class PayHelper {

    public String priceText;
    public boolean purchased = false;
    private final Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
        priceText = activity.getString(R.string.price_text);
    }

    public void purchase() {
        ToastUtils.show(activity.getApplicationContext(), "The purchase did not go through");
    }
}
