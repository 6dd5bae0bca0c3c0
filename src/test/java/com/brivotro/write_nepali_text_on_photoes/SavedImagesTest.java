/*
 * Covers the saved pictures grid and the single picture screen. Tests write one-colour files into
 * the folder the editor saves into, then grant or withhold storage permissions on the application
 * shadow. Only then do they build the screen. Permission answers are delivered by calling
 * onRequestPermissionsResult directly with request code 2000. The detail screen gets its file
 * through the "path" and "name" extras, just as the grid and the editor send them.
 */
package com.brivotro.write_nepali_text_on_photoes;

import static com.brivotro.write_nepali_text_on_photoes.Screens.clickItem;
import static com.brivotro.write_nepali_text_on_photoes.Screens.idle;
import static com.brivotro.write_nepali_text_on_photoes.Screens.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * My images and the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedImagesTest {

    /**
     * The same folder that the editor's save writes into.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nepali_text_onImages");

    private void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    private DetailImageActivity detail(File file) {
        // Builds the detail screen, set up to resumed, with the path and name of the given file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailImageActivity.class);
        return Robolectric.buildActivity(DetailImageActivity.class, intent.putExtra("path", file.getPath()).putExtra("name", file.getName())).setup().get();
    }

    @Test
    public void gridShowsTheSavedJpegsATapOpensTheDetailAndBackCloses() throws Exception {
        // Granted before the screen is built, so the grid lists files at once without asking.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        picture(new File(folder, "1.jpg"), Color.RED);
        picture(new File(folder, "2.jpg"), Color.BLUE);
        // A PNG in the same folder; only the two .jpg files are listed, so the count is 2.
        picture(new File(folder, "3.png"), Color.GREEN);
        Myimages_Activity activity = Robolectric.buildActivity(Myimages_Activity.class).setup().get();
        idle();
        RecyclerView grid = activity.findViewById(R.id.rv_myImages);
        assertEquals(2, grid.getAdapter().getItemCount());
        // checkInternet is the view shown when there are no pictures, and with two pictures it
        // stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.checkInternet).getVisibility());

        clickItem(grid, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        // The tap passes a name, and a path that is that name inside the folder.
        assertEquals(new File(folder, detail.getStringExtra("name")).getPath(), detail.getStringExtra("path"));

        activity.findViewById(R.id.iv_backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionItIsAskedAndAnEmptyFolderShowsTheEmptyView() {
        Myimages_Activity activity = Robolectric.buildActivity(Myimages_Activity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Without read permission the screen asks, using code 2000.
        assertEquals(2000, asked.requestCode);
        activity.onRequestPermissionsResult(2000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial neither asks again (the last request is still the same object) nor shows the
        // empty view.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.GONE, activity.findViewById(R.id.checkInternet).getVisibility());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // After a grant the folder is read, and with no files in it the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkInternet).getVisibility());
    }

    @Test
    public void detailShowsThePictureAndDeletesItOnceThePermissionIsGranted() throws Exception {
        File file = new File(folder, "5.jpg");
        picture(file, Color.RED);
        DetailImageActivity activity = detail(file);
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_detail_image)).getDrawable());

        activity.findViewById(R.id.btn_detete).performClick();
        // Delete without write permission only asks, and leaves the file in place.
        assertEquals(2000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(file.exists());

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant completes the pending delete, shows a toast and closes the screen.
        assertFalse(file.exists());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailDeletesAtOnceWithThePermissionAndSharesTheFile() throws Exception {
        // Granted up front, so delete acts at once without a request.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(folder, "6.jpg");
        picture(file, Color.BLUE);
        DetailImageActivity activity = detail(file);

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share wraps an ACTION_SEND in a chooser, and the file travels as a file Uri in
        // EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.btn_detete).performClick();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }
}
