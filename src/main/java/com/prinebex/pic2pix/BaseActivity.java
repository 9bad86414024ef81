/*
 * Declares an Activity subclass that adds no behaviour of its own.
 */
package com.prinebex.pic2pix;

import android.app.Activity;

public class BaseActivity extends Activity {
}
