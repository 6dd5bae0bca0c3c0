/*
 * Helpers the test classes share to act on screens the way a user would. Each action that posts
 * work to the main looper is followed by idle, so its effects are in place before assertions run.
 * Pixels are read by drawing a view into a fresh bitmap, and the picture files are written to disk
 * for the screens to load.
 */
package com.brivotro.write_nepali_text_on_photoes;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the tests do as a user would: wait for the screen, tap list items, touch views, read
 * pixels, and make picture files.
 */
final class Screens {

    /**
     * Robolectric's own MediaStore answers every Uri with a blank bitmap; this lets the framework's
     * real code decode the picture.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaStore {

        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // The reflector calls MediaStore's own getBitmap directly, skipping this shadow, so
            // the real resolver opens the Uri and decodes the file.
            return reflector(MediaReflector.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface MediaReflector {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }

    static void idle() {
        // Runs every task queued on the main looper now, so posted work finishes before the test
        // reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickItem(RecyclerView recyclerView, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out and returns null
        // otherwise, so scrolling and idling first lays the row out.
        recyclerView.scrollToPosition(position);
        idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event at (x, y) in the view's own coordinates, with down time 0, event
        // time now and meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static int pixel(View view, int x, int y) {
        // The whole view is drawn into a bitmap of its size, so x and y must lie inside it and the
        // view must be laid out with a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Writes a picture of one colour, as JPEG when the name ends in .jpg and else as PNG.
     */
    static Uri picture(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        // Pictures are 60 by 40; even at quality 100, JPEG stays lossy.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
