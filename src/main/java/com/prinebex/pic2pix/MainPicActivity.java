/*
 * Entry screen that gets a picture from the gallery or the camera and hands it on to
 * EffectActivity. Each button first goes through the ezpermission helper, whose no-argument
 * callback starts the picker or camera for a result. onActivityResult sends a gallery URI, or a
 * camera bitmap stored in the media store, into the image cropper. The cropper's result URI then
 * goes to EffectActivity as the "uri" string extra. onCreate fills the static mActivity and
 * gPayHelper fields, which EffectActivity reads, so this screen has to be created first.
 */
package com.prinebex.pic2pix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ezandroid.ezpermission.a_2;
import cn.ezandroid.ezpermission.b;
import cn.ezandroid.ezpermission.c;

import com.prinebex.pic2pix.utils.AdHelper;
import com.prinebex.pic2pix.utils.InitHelper;
import com.prinebex.pic2pix.utils.PayHelper;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;

public class MainPicActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Request codes for the camera and gallery results; they only need to differ from each other
     * and from the cropper's 203.
     */
    int CAMERA_REQUEST=67;
    int GALLERY_REQUEST=68;
    /**
     * Set in onCreate and used as the context for the permission helper and for toasts.
     */
    public static Activity mActivity;
    /**
     * Created in onCreate; EffectActivity reads priceText and purchased and calls purchase() on
     * it, so it is null until this screen has been created.
     */
    public static PayHelper gPayHelper;

    private void pickFromGallery() {
        a_2.a(b.i)
                .a(mActivity, new c() {
                    @Override
                    public void a() {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            String[] mimeTypes = {"image/jpeg", "image/png"};
                            i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        }
                        startActivityForResult(Intent.createChooser(i, "pic_select"), GALLERY_REQUEST);
                    }

                    @Override
                    public void a(b group) {

                    }

                    @Override
                    public void a(b group, boolean neverAskAgain) {
                        Toast.makeText(mActivity, "Please allow Pic2Pix to access your gallery first!", Toast.LENGTH_LONG).show();
                    }

                });
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Each camera shot is stored in the media store under the title "tmp". insertImage returns
        // null when the insert fails, and so does this method then.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "tmp", null);
        return path == null ? null : Uri.parse(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // request code of the crop activity
        if (requestCode == 203)
        {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri myUri = result.b();

                Intent intent = new Intent(this, EffectActivity.class);
                intent.putExtra("uri", myUri.toString());
                startActivityForResult(intent, 0);

            } else if (resultCode == 204) { // crop activity error result
                Toast.makeText(mActivity, "Cropping failed: " + result.c().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after the crop block too, but 203 matches neither request code, so a crop result is
        // handled only by the block above.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST) {
                Uri uriImage = data.getData();
                if (uriImage != null) {
                    CropImage.activity(uriImage).a(this);

                } else {
                    Toast.makeText(mActivity, "toast_cannot_retrieve_selected_image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == CAMERA_REQUEST) {
                // Without EXTRA_OUTPUT the camera app returns only a small bitmap under the "data"
                // extra; it is written to the media store to get a URI the cropper can take.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                Uri myUri = getImageUri(mActivity, bitmap);

                if (myUri != null) {
                    CropImage.activity(myUri).a(this);
                } else {
                    Toast.makeText(mActivity, "toast_cannot_retrieve_selected_image", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pic2pix);

        mActivity = this;

        // AdHelper and InitHelper are built with this activity but not stored; only the PayHelper
        // below is kept, in a static field.
        AdHelper adHelper = new AdHelper(this);
        InitHelper initHelper = new InitHelper(this);

        gPayHelper = new PayHelper(this);

        ImageView btn_gallery = findViewById(R.id.btn_gallery);
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });

        ImageView btn_cam = findViewById(R.id.btn_cam);
        btn_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickFromCam();
            }
        });
    }

    public void pickFromCam() {
        a_2.a(b.b_3)
                .a(mActivity, new c() {
                    @Override
                    public void a() {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureIntent, CAMERA_REQUEST);
                    }

                    @Override
                    public void a(b group) {

                    }

                    @Override
                    public void a(b group, boolean neverAskAgain) {
                        Toast.makeText(mActivity, "Please allow Pic2Pix to access your gallery first!", Toast.LENGTH_LONG).show();
                    }

                });


    }

}
