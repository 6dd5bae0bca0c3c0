/*
 * Application subclass whose startup does nothing beyond the platform default.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.app.Application;

public class PhotoApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
