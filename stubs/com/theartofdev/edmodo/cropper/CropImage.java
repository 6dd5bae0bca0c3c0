// Stand-in for Android Image Cropper's CropImage, which is not served here: instead of a crop
// screen it opens the system image picker for request 203 and hands back the picked image whole.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;

public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Never null here, whereas the library gives null without data. A missing Intent yields a
     * result with a null Uri.
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        return new CropImageView.CropResult(data == null ? null : data.getData());
    }

    public static class ActivityBuilder {

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
