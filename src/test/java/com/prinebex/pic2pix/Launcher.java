/*
 * Drives the app from a test runner and renders its screens to PNG files, reusing
 * MainPicActivityTest's setup and host helpers rather than its assertions. The main screen is
 * always captured; the effect screen is captured only when a picture path is passed as a system
 * property.
 */
package com.prinebex.pic2pix;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does and saves its screens to target/screens:
 * mvn -B test -Dtest=Launcher [-Dpicture=FILE]. With a picture, it plays the host's part: grants
 * storage, answers the chooser with the file, runs the crop activity and opens the effect screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainPicActivityTest host = new MainPicActivityTest();
        // Called directly because JUnit runs @Before methods only on its own instances.
        host.start();
        screenshot(host.main, "main");
        String picture = System.getProperty("picture");
        if (picture != null) {
            host.main.findViewById(R.id.btn_gallery).performClick();
            // 0 grants both storage permissions.
            host.answerPermissions(0, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
            Intent chooser = host.shadow.getNextStartedActivityForResult().intent;
            host.shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
            // null skips checking which uri the crop received.
            host.crop(null);
            Intent effect = host.shadow.getNextStartedActivityForResult().intent;
            screenshot(Robolectric.buildActivity(EffectActivity.class, effect).setup().get(), "effect");
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        // Idle first so posted layout is done before the decor view is drawn at its laid-out size.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Relative to the working directory the test runs in.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
