// Stand-in for the Android Image Cropper library, which no reachable registry serves: starts
// CropImageActivity for request code 203 and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static Builder activity(Uri uri) {
        return new Builder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data);
    }

    public static final class Builder {

        private final Uri uri;

        Builder(Uri uri) {
            this.uri = uri;
        }

        /** Starts the crop activity for result with request code 203. */
        public void a(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(uri), 203);
        }
    }

    public static final class ActivityResult {

        private final Intent data;

        ActivityResult(Intent data) {
            this.data = data;
        }

        /** The cropped picture's uri. */
        public Uri b() {
            return data.getData();
        }

        /** The error, when the crop failed. */
        public Exception c() {
            return (Exception) data.getSerializableExtra("error");
        }
    }
}
