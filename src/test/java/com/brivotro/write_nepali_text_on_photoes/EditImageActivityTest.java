/*
 * Drives the photo editor screen under Robolectric with native graphics, as a user would. Each
 * test starts the activity, picks a tool from the tools row and works the dialog that tool opens.
 * It then checks the result by drawing the editor into a bitmap and reading pixels, or by
 * inspecting the layer views the editor gained. The helpers share the started activity, its editor
 * view and that view's centre, so start must run before any other helper. Results from other
 * screens are faked: the test takes the next started-for-result intent and feeds a picture file
 * back through receive, and the MediaStore shadow lets those files decode into real bitmaps.
 */
package com.brivotro.write_nepali_text_on_photoes;

import static com.brivotro.write_nepali_text_on_photoes.Screens.clickItem;
import static com.brivotro.write_nepali_text_on_photoes.Screens.idle;
import static com.brivotro.write_nepali_text_on_photoes.Screens.picture;
import static com.brivotro.write_nepali_text_on_photoes.Screens.pixel;
import static com.brivotro.write_nepali_text_on_photoes.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotro.write_nepali_text_on_photoes.Quotes.QuotesCategory;
import com.brivotro.write_nepali_text_on_photoes.pheng.PhotoEditor;
import com.brivotro.write_nepali_text_on_photoes.pheng.PhotoEditorView;
import com.brivotro.write_nepali_text_on_photoes.tools.ToolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Screens.RealMediaStore.class)
public class EditImageActivityTest {

    /**
     * The colour the default picture shows at the editor's centre; tests compare against it to
     * tell the untouched photo from a drawn-on one.
     */
    private static final int GOT_S = 0xFF90A4AE;
    /**
     * Public pictures folder of Robolectric's emulated external storage; the save creates its own
     * folder inside it.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    private EditImageActivity activity;
    private PhotoEditorView photoEditorView;
    private int centerX, centerY;

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // setup runs the lifecycle through to resumed, and idling the main looper lets posted work
        // finish before the view size is read.
        idle();
        photoEditorView = activity.findViewById(R.id.photoEditorView);
        // The centre is taken after layout; a zero-size view would make every later pixel read
        // fail.
        centerX = photoEditorView.getWidth() / 2;
        centerY = photoEditorView.getHeight() / 2;
    }

    private void start() {
        start(new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class));
    }

    private void tool(ToolType toolType) {
        // The tools row is expected to list tools in ToolType declaration order, so the enum
        // ordinal is the adapter position; reordering either side breaks every test that uses
        // this.
        clickItem(activity.findViewById(R.id.rvConstraintTools), toolType.ordinal());
    }

    /**
     * Finds the first shown fragment of the given type in the support fragment manager and looks
     * the id up in its dialog's view tree; fails the test when no such fragment exists.
     */
    private View dialogView(Class<? extends DialogFragment> type, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).getDialog().findViewById(id);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /**
     * The layers stand after the photo and the brush surface.
     */
    private View layer(int index) {
        return photoEditorView.getChildAt(2 + index);
    }

    private void stroke(int y) {
        touch(photoEditorView, MotionEvent.ACTION_DOWN, centerX - 100, y);
        touch(photoEditorView, MotionEvent.ACTION_MOVE, centerX, y);
        touch(photoEditorView, MotionEvent.ACTION_UP, centerX + 100, y);
    }

    private Intent pickedImage(int color) throws Exception {
        // Writes a one-colour PNG into the app cache, named after the colour value, and wraps its
        // file Uri in a result intent the way a picker would return it.
        return new Intent().setData(picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png"), color));
    }

    private void receive(int requestCode, Intent result) {
        // Takes the last launch the activity made for a result, checks its request code and
        // answers it with RESULT_OK; idling afterward lets the activity finish handling the
        // answer.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void opensOnTheDefaultImageTheCroppedImageOrAnImageHandedIn() throws Exception {
        start();
        // Started without extras, the editor shows its default picture.
        assertEquals(GOT_S, pixel(photoEditorView, centerX, centerY));

        Intent cropped = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class);
        // The "imgUri" extra carries the picture's Uri as a string.
        start(cropped.putExtra("imgUri", pickedImage(Color.RED).getData().toString()));
        assertEquals(Color.RED, pixel(photoEditorView, centerX, centerY));

        // A shared image arrives as the data of an ACTION_SEND intent with an image type.
        start(new Intent(Intent.ACTION_SEND).setDataAndType(pickedImage(Color.GREEN).getData(), "image/png"));
        assertEquals(Color.GREEN, pixel(photoEditorView, centerX, centerY));
    }

    @Test
    public void brushColourOpacityAndSizeReachTheStrokes() {
        start();
        tool(ToolType.BRUSH);
        ((SeekBar) dialogView(PropertiesDialog.class, R.id.sbOpacity)).setProgress(50);
        ((SeekBar) dialogView(PropertiesDialog.class, R.id.sbSize)).setProgress(40);
        // Position 4 of the brush colour list is expected to be the red picker colour checked
        // below.
        clickItem((RecyclerView) dialogView(PropertiesDialog.class, R.id.rvColors), 4);
        stroke(centerY);

        int red = activity.getColor(R.color.red_color_picker);
        // A point 15 px below the stroke's line must lie inside the stroke and one 25 px below
        // must lie outside it, so the chosen size puts the stroke's half-width between the two.
        int drawn = pixel(photoEditorView, centerX, centerY + 15);
        // At opacity 50 the assertions expect an even mix with the photo: each channel is the
        // integer mean of the red colour's channel and GOT_S's channel, within 2 to absorb
        // rounding.
        assertEquals((Color.red(red) + Color.red(GOT_S)) / 2, Color.red(drawn), 2);
        assertEquals((Color.green(red) + Color.green(GOT_S)) / 2, Color.green(drawn), 2);
        assertEquals(GOT_S, pixel(photoEditorView, centerX, centerY + 25));
    }

    @Test
    public void eraserRemovesBrushStrokes() {
        start();
        tool(ToolType.BRUSH);
        stroke(centerY);
        assertNotEquals(GOT_S, pixel(photoEditorView, centerX, centerY));

        tool(ToolType.ERASER);
        stroke(centerY);
        // An eraser stroke over the same line must restore the exact photo pixel.
        assertEquals(GOT_S, pixel(photoEditorView, centerX, centerY));
    }

    @Test
    public void textToolAddsATextLayerAndTappingItEditsIt() {
        start();
        tool(ToolType.TEXT);
        ((EditText) dialogView(TextEditorDialog.class, R.id.add_text_edit_text)).setText("नमस्ते");
        ((SeekBar) dialogView(TextEditorDialog.class, R.id.sb_text_size)).setProgress(30);
        clickItem((RecyclerView) dialogView(TextEditorDialog.class, R.id.add_text_color_picker_recycler_view), 0);
        dialogView(TextEditorDialog.class, R.id.add_text_done_tv).performClick();
        idle();

        TextView text = (TextView) layer(0);
        assertEquals("नमस्ते", text.getText().toString());
        assertEquals(activity.getColor(R.color.blue_color_picker), text.getCurrentTextColor());
        // The expected size is 50 scaled by the xhdpi density of 2, which is 100 px, with the
        // slider set at 30.
        assertEquals(50 * 2, text.getTextSize(), 0.5);

        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        touch(text, MotionEvent.ACTION_UP, 5, 5);
        idle();
        EditText editText = (EditText) dialogView(TextEditorDialog.class, R.id.add_text_edit_text);
        assertEquals("नमस्ते", editText.getText().toString());
        editText.setText("धन्यवाद");
        dialogView(TextEditorDialog.class, R.id.add_text_done_tv).performClick();
        idle();
        assertEquals("धन्यवाद", text.getText().toString());
        // The children are the photo, the brush surface and one text layer, so editing changed the
        // existing TextView instead of adding another.
        assertEquals(3, photoEditorView.getChildCount());
    }

    @Test
    public void emojiPickAddsAnEmojiLayer() {
        start();
        tool(ToolType.EMOJI);
        clickItem((RecyclerView) dialogView(EmojiDialog.class, R.id.rvEmoji), 1);
        // The layer's text must equal the emoji string the editor lists at that same position.
        assertEquals(PhotoEditor.getEmojis(activity).get(1), ((TextView) layer(0)).getText().toString());
    }

    @Test
    public void stickerPickAddsAnImageLayer() {
        start();
        tool(ToolType.STICKER);
        clickItem((RecyclerView) dialogView(StickerDialog.class, R.id.rvSticker), 2);
        // The sticker at position 2 is expected to draw this colour at its centre.
        assertEquals(0xFF00BCD4, pixel(layer(0), layer(0).getWidth() / 2, layer(0).getHeight() / 2));
    }

    @Test
    public void quotePickOpensTheFilledTextDialogAndDoneAddsIt() {
        start();
        tool(ToolType.QUOTES);
        // The quotes tool launches a separate screen for a result, with request code 1.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        QuotesCategory quotes = Robolectric.buildActivity(QuotesCategory.class, started.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) quotes.findViewById(android.R.id.content)).getChildAt(0);
        // The first click picks an entry in the list, and the same list then shows quotes.
        // Position 2 leads to the love quotes, and the second click chooses the first of them.
        shadowOf(list).performItemClick(2);
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(quotes).getResultCode());
        String quote = shadowOf(quotes).getResultIntent().getStringExtra("editTextValue");
        assertEquals(activity.getResources().getStringArray(R.array.quotes_love)[0], quote);

        // Hands the quotes result back to the editor, which should open the text dialog already
        // filled in.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(quotes).getResultIntent());
        idle();
        assertEquals(quote, ((EditText) dialogView(TextEditorDialog.class, R.id.add_text_edit_text)).getText().toString());
        dialogView(TextEditorDialog.class, R.id.add_text_done_tv).performClick();
        idle();
        TextView text = (TextView) layer(0);
        assertEquals(quote, text.getText().toString());
        // A quote comes in at 40 scaled by density 2, without the size slider being touched.
        assertEquals(40 * 2, text.getTextSize(), 0.5);
    }

    @Test
    public void backgroundColourToggleAndPaintThePhoto() {
        start();
        RecyclerView colors = activity.findViewById(R.id.rv_ChangeBGColor);
        tool(ToolType.BG_COLOR);
        // The background colour tool toggles the colour row: the first use shows it and the second
        // hides it.
        assertEquals(View.VISIBLE, colors.getVisibility());
        clickItem(colors, 2);
        // Position 2 paints the photo in the green picker colour.
        assertEquals(activity.getColor(R.color.green_color_picker), pixel(photoEditorView, centerX, centerY));
        tool(ToolType.BG_COLOR);
        assertEquals(View.GONE, colors.getVisibility());
    }

    @Test
    public void imagesPopupAddsAForegroundLayerOrReplacesTheBackground() throws Exception {
        start();
        tool(ToolType.BG_COLOR);
        // A background colour is set first so that the later check proves replacing the picture
        // clears it.
        clickItem(activity.findViewById(R.id.rv_ChangeBGColor), 0);
        tool(ToolType.IMAGES);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.iv_foregroundImg).performClick();
        // Choosing an option closes the popup before the picker starts.
        assertFalse(popup.isShowing());
        // Request code 203 is the foreground pick; its picture becomes a new layer.
        receive(203, pickedImage(Color.RED));
        assertEquals(Color.RED, pixel(layer(0), 1, 1));

        tool(ToolType.IMAGES);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_backgroundImg).performClick();
        // Request code 53 is the background pick; its picture replaces the photo.
        receive(53, pickedImage(Color.YELLOW));
        assertNull(photoEditorView.getSource().getColorFilter());
        assertEquals(Color.YELLOW, pixel(photoEditorView, 2, centerY));

        tool(ToolType.IMAGES);
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        // Cancel closes the popup without starting any picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void layersAreDraggedAndPinchScaled() {
        start();
        tool(ToolType.EMOJI);
        clickItem((RecyclerView) dialogView(EmojiDialog.class, R.id.rvEmoji), 0);
        View emoji = layer(0);
        touch(emoji, MotionEvent.ACTION_DOWN, 10, 10);
        touch(emoji, MotionEvent.ACTION_MOVE, 60, 40);
        touch(emoji, MotionEvent.ACTION_UP, 60, 40);
        // The drag from (10,10) to (60,40) moves the layer by the pointer's delta, which is 50 by
        // 30.
        assertEquals(50, emoji.getTranslationX(), 0.01);
        assertEquals(30, emoji.getTranslationY(), 0.01);

        // Two pointers with ids 0 and 1; all their coordinates start at (0,0) except the x values
        // set below.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 40;
        touch(emoji, MotionEvent.ACTION_DOWN, 0, 0);
        // The second pointer (index 1 shifted into the action) goes down 40 px from the first and
        // then moves to 80 px. The span doubles from 40 to 80, so the layer's scale should reach
        // 2.
        emoji.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 80;
        emoji.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2, emoji.getScaleX(), 0.01);
    }

    @Test
    public void saveAsksForThePermissionThenWritesTheJpegAndOpensTheDetail() throws Exception {
        start();
        activity.findViewById(R.id.imgSave).performClick();
        // The first save tap only asks for write permission and writes nothing, so the folder does
        // not exist yet and list() returns null.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        File folder = new File(pictures, "Nepali_text_onImages");
        assertNull(folder.list());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Answers the recorded request with a grant, reusing its request code; the save then goes
        // ahead.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets both the file name and the absolute path, and both must point at
        // the same JPEG in the save folder.
        File saved = new File(folder, detail.getStringExtra("name"));
        assertEquals(saved.getAbsolutePath(), detail.getStringExtra("path"));
        assertTrue(saved.getName().endsWith(".jpg"));
        // The saved picture has the editor view's width.
        assertEquals(photoEditorView.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // The save also broadcasts a media scan for the new file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // A picture without size cannot be drawn.
        photoEditorView.layout(0, 0, 0, 0);
        activity.findViewById(R.id.imgSave).performClick();
        idle();
        assertEquals("Failed to save Image, Try Again...", ShadowToast.getTextOfLatestToast());
        // The failed save added nothing, so only the first file remains.
        assertEquals(1, folder.list().length);

        // Where the folder cannot be made (a link to nothing stands in its place), the save
        // stops with a message.
        assertTrue(saved.delete() && folder.delete());
        Files.createSymbolicLink(folder.toPath(), Paths.get("missing"));
        activity.findViewById(R.id.imgSave).performClick();
        idle();
        // Two toasts in all: the earlier failure's and this one's, so the successful save showed
        // none.
        assertEquals(2, ShadowToast.shownToastCount());
        // The last dialog the save showed is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backClosesAtOnceOrAsksWhenLayersAreUnsaved() {
        start();
        activity.onBackPressed();
        // With no layers added, back finishes at once.
        assertTrue(activity.isFinishing());

        start();
        tool(ToolType.STICKER);
        clickItem((RecyclerView) dialogView(StickerDialog.class, R.id.rvSticker), 0);
        // With an unsaved sticker layer, back asks first instead of finishing.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and keeps the editor open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
