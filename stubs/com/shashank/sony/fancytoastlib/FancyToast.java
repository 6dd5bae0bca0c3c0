// Stand-in for FancyToast, which is not served here: a plain Toast with the text.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast {

    public static final int SUCCESS = 1;

    /**
     * The type and androidIcon arguments are ignored, unlike the library's styled toasts.
     */
    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
