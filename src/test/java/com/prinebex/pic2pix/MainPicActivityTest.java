/*
 * Robolectric tests of MainPicActivity that play the host's side of each flow. They answer the
 * permission request, hand back a chooser or camera result, run the crop activity for real and
 * check which screen starts next. answerPermissions and crop carry that host role, and picture
 * writes a test image that EffectActivityTest also uses. Results the host cannot easily trigger,
 * such as a missing uri or a failed write, are fed straight into onActivityResult.
 */
package com.prinebex.pic2pix;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MainPicActivityTest {

    MainPicActivity main;
    ShadowActivity shadow;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainPicActivity.class).setup().get();
        shadow = shadowOf(main);
    }

    /**
     * Not a standard colour, so reading it back shows the pixel came unchanged from the right side
     * of the boundary.
     */
    static final int PURPLE = Color.rgb(128, 64, 200);

    /** Writes a 400x300 picture, red left of x 130 and purple from there, and returns its uri. */
    static Uri picture(Activity activity) throws Exception {
        int[] pixels = new int[400 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Column i % 400 decides the colour, giving red for columns 0-129.
            pixels[i] = i % 400 < 130 ? Color.RED : PURPLE;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Android's answer to the permission request that the app made. */
    void answerPermissions(int result, String... permissions) {
        // Idling lets the app's pending permission request reach the shadow as an activity started
        // for result.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult request = shadow.getNextStartedActivityForResult();
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        // These extras carry the names and results the platform returns for a permission request;
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        if (result == 0) {
            // Granting on the shadow application too lets later permission checks pass.
            shadowOf(main.getApplication()).grantPermissions(permissions);
        }
    }

    /** Runs the crop activity that the app started, hands its result back and returns its result code. */
    int crop(Uri expected) {
        IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(203, request.requestCode);
        if (expected != null) {
            assertEquals(expected, request.intent.getData());
        }
        // Running the real crop activity on the app's intent means its actual result code and data
        // are what the app receives.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get());
        shadow.receiveResult(request.intent, cropper.getResultCode(), cropper.getResultIntent());
        return cropper.getResultCode();
    }

    @Test
    public void showsBothButtonsAndCreatesThePayHelper() {
        assertNotNull(main.findViewById(R.id.btn_gallery));
        assertNotNull(main.findViewById(R.id.btn_cam));
        assertEquals(main.getString(R.string.price_text), MainPicActivity.gPayHelper.priceText);
    }

    @Test
    public void galleryPickIsCroppedAndOpensTheEffectScreen() throws Exception {
        main.findViewById(R.id.btn_gallery).performClick();
        answerPermissions(0, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(main.GALLERY_REQUEST, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick asks for content limited to JPEG and PNG, wrapped in a chooser.
        assertArrayEquals(new String[] {"image/jpeg", "image/png"}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        Uri uri = picture(main);
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Passing the uri checks that the crop was given the picked picture.
        assertEquals(Activity.RESULT_OK, crop(uri));

        Intent effect = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        try (InputStream in = main.getContentResolver().openInputStream(Uri.parse(effect.getStringExtra("uri")))) {
            Bitmap cropped = BitmapFactory.decodeStream(in);
            // Full width and purple at column 130 show the crop kept the whole picture and its
            // boundary.
            assertEquals(400, cropped.getWidth());
            assertEquals(PURPLE, cropped.getPixel(130, 0));
        }
    }

    @Test
    public void refusedStorageShowsTheToast() {
        main.findViewById(R.id.btn_gallery).performClick();
        answerPermissions(-1, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertEquals("Please allow Pic2Pix to access your gallery first!", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void galleryResultWithoutUriToastsAndDoesNotCrop() {
        // An OK result with no data stands for a gallery pick that returned no uri.
        main.onActivityResult(main.GALLERY_REQUEST, Activity.RESULT_OK, new Intent());
        assertEquals("toast_cannot_retrieve_selected_image", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void cameraThumbnailIsStoredAndCropped() {
        main.findViewById(R.id.btn_cam).performClick();
        answerPermissions(0, CAMERA);
        IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(main.CAMERA_REQUEST, capture.requestCode);

        Bitmap thumbnail = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        // The camera returns its shot as a bitmap in the data extra. crop(null) then skips the uri
        // check, since the stored uri is not known here.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertEquals(Activity.RESULT_OK, crop(null));
        assertNotNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void cameraShotThatCannotBeStoredToastsAndDoesNotCrop() {
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        // The next insert gets id 1, and writing to that image uri throws, so storing the camera
        // bitmap fails.
        resolver.setNextDatabaseIdForInserts(1);
        resolver.registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> {
            throw new IllegalStateException("storage not writable");
        });
        main.onActivityResult(main.CAMERA_REQUEST, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888)));
        assertEquals("toast_cannot_retrieve_selected_image", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void failedCropOpensNoEffectScreen() {
        // A crop result with result code 204 and an error extra must start nothing.
        main.onActivityResult(203, 204, new Intent().putExtra("error", new Exception()));
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
