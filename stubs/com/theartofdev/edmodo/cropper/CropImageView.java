// Stand-in for Android Image Cropper's CropImageView types, which are not served here: the
// guideline option and the result, which holds the picked image's Uri.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public static class CropResult {

        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        /**
         * Always null here, whereas the library's result carries the crop failure.
         */
        public Exception getError() {
            return null;
        }
    }
}
