/*
 * Runs a photo editing screen in which a PhotoEditor built over PhotoEditorView adds brush
 * strokes, text, emoji and image layers to a source picture. Tool taps arrive in onToolSelected,
 * which opens the matching dialog or picker. Choices come back through the listener methods, and
 * picker results come back through onActivityResult by request code. Sticker, quote and save
 * actions wait for a loaded interstitial ad and then run in onAdClosed, or run at once when no ad
 * is loaded. Saving writes a timestamp-named jpg into Pictures/Nepali_text_onImages, has the media
 * scanner index it and opens DetailImageActivity with its path and name.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.brivotro.write_nepali_text_on_photoes.Quotes.QuotesCategory;
import com.brivotro.write_nepali_text_on_photoes.ui.BaseActivity;
import com.brivotro.write_nepali_text_on_photoes.pheng.OnPhotoEditorListener;
import com.brivotro.write_nepali_text_on_photoes.pheng.PhotoEditor;
import com.brivotro.write_nepali_text_on_photoes.pheng.PhotoEditorView;
import com.brivotro.write_nepali_text_on_photoes.pheng.SaveSettings;
import com.brivotro.write_nepali_text_on_photoes.pheng.ViewType;
import com.brivotro.write_nepali_text_on_photoes.tools.EditingToolsAdapter;
import com.brivotro.write_nepali_text_on_photoes.tools.ToolType;

import java.io.File;
import java.io.IOException;

public class EditImageActivity extends BaseActivity implements OnPhotoEditorListener, View.OnClickListener, PropertiesDialog.PropertiesListener,
        EmojiDialog.EmojiSelectedListener, StickerDialog.StickerListener,
        EditingToolsAdapter.OnItemSelected {

    private static final String TAG = EditImageActivity.class.getSimpleName();
    /**
     * The three dialogs are created once in onCreate and shown again on each tool tap, so their
     * listeners are set only there.
     */
    private PropertiesDialog brushFragment;
    private EmojiDialog emojiFragment;
    private StickerDialog stickerFragment;

    private RecyclerView toolsRecycler, colorRecycler;
    private ConstraintLayout rootView;
    private PhotoEditorView photoEditorView;
    PhotoEditor photoEditor;
    /**
     * Gets this activity for both constructor arguments; the activity implements
     * EditingToolsAdapter.OnItemSelected, whose onToolSelected handles the tool taps.
     */
    private EditingToolsAdapter toolsAdapter = new EditingToolsAdapter(this, this);
    /**
     * Created and first loaded in initInterstitialAd and reloaded after each close; openStickers,
     * openQuotes and the save button share it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Extras of the launching Intent, or null when it has none; onCreate uses that to choose the
     * starting image.
     */
    private Bundle extras;
    /**
     * Set true only after a successful save and never reset, so after one save the back key exits
     * without asking, even if more edits follow.
     */
    private Boolean imageSaved = false;


    /**
     * Entry point for getting a saved file indexed; the work is in broadcastMediaScan.
     */
    static void scanMediaFile(Context context, String filePath){
        broadcastMediaScan(context, filePath);
    }
    /**
     * Shows an image shared into this activity, but only when the Intent's MIME type begins with
     * "image/" (for example "image/png") and it carries a data Uri. Any other Intent leaves the
     * view empty, which onCreate later checks through getDrawable().
     */
    private void loadImageFromIntent(final ImageView mainImageView){
        Intent intent = getIntent();

        if(intent != null){
            String type = intent.getType();

            if(type != null && type.startsWith("image/")){
                Uri imageUri = intent.getData();
                if(imageUri != null)
                    mainImageView.setImageURI(imageUri);
            }
        }
    }

    private static void broadcastMediaScan(Context context, String filePath){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
    /**
     * With a loaded ad, the ad is shown and the sticker dialog waits until onAdClosed; with none,
     * the dialog opens at once.
     */
    private void openStickers() {
        //open stickers fragment
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            stickerFragment.show(getSupportFragmentManager(), stickerFragment.getTag());
        }
        // setAdListener replaces any earlier listener, so onAdClosed runs the action of whichever
        // of openStickers, openQuotes or the save button was called last, even if that call found
        // no loaded ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                stickerFragment.show(getSupportFragmentManager(), stickerFragment.getTag());
            }

        });
    }

    /**
     * Same ad gate as openStickers. It leads to QuotesCategory, started for request code 1, and
     * onActivityResult turns the returned "editTextValue" into a text layer.
     */
    private void openQuotes() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent intent = new Intent(EditImageActivity.this, QuotesCategory.class);
            startActivityForResult(intent, 1);
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(EditImageActivity.this, QuotesCategory.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Must run before anything uses photoEditorView or the two RecyclerViews; clicks on the save
     * view go to this activity's onClick.
     */
    private void initViews() {
        //initialize views
        photoEditorView = findViewById(R.id.photoEditorView);
        toolsRecycler = findViewById(R.id.rvConstraintTools);
        colorRecycler = findViewById(R.id.rv_ChangeBGColor);
        rootView = findViewById(R.id.rootView);
        TextView imgSaveBtn = findViewById(R.id.imgSave);
        imgSaveBtn.setOnClickListener(this);
    }

    private void loadBannerAd() {
        //load banner ads
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * The unit id comes from a string resource. Loading starts here, so isLoaded can still be
     * false on early taps, and the gated actions then run without an ad.
     */
    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_adsUnitId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Two-choice popup for the IMAGES tool. The foreground option crops a picked image and adds it
     * as a layer, while the background option replaces the source picture. Outside taps do not
     * close the popup; only the cancel view or a choice dismisses it.
     */
    private void showImagePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.exit_message_popup, null);
        builder.setView(popupView);
        ImageView foreground = popupView.findViewById(R.id.iv_foregroundImg);
        ImageView background = popupView.findViewById(R.id.iv_backgroundImg);
        ImageView cancel = popupView.findViewById(R.id.tv_cancel);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        foreground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //pick and crop a foreground image
                CropImage.ActivityBuilder activityBuilder = CropImage.activity();
                activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                activityBuilder.start(EditImageActivity.this);
                dialog.dismiss();
            }
        });
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // Request code 53 selects the gallery branch of onActivityResult,
                                // which swaps the source bitmap.
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 53);
                dialog.dismiss();
            }
        });

    }

    @SuppressLint("MissingPermission")
    private void saveImage() {

        // Without the permission nothing is saved now; onPermissionResult calls saveImage again
        // once BaseActivity reports it granted.
        if (checkAndRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showProgress("Saving...");
            File file = null;
            // Both branches build the same folder and file; a file is set only if the folder
            // already exists or mkdirs created it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                File folder = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "Nepali_text_onImages");

                if (!folder.exists())
                    folder.mkdirs();

                if (folder.exists()) {
                    // The name is the current time in milliseconds, so a value of 123456 gives
                    // "123456.jpg"; two saves within the same millisecond would get the same name.
                    file = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator +"Nepali_text_onImages" + File.separator
                            + System.currentTimeMillis() + ".jpg");
                }
            }else{
                File folder = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "Nepali_text_onImages");

                if (!folder.exists())
                    folder.mkdirs();

                if (folder.exists()) {
                    file = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator +"Nepali_text_onImages" + File.separator
                            + System.currentTimeMillis() + ".jpg");
                }
            }
            try {

                // The empty file is created first. onFailure removes it so that a failed save
                // leaves no empty jpg behind. Without the folder no file is set, and the catch
                // below reports the failure.
                if (file == null)
                    throw new IOException("Failed to save Image, Try Again...");
                file.createNewFile();

                SaveSettings.Builder saveSettings = new SaveSettings.Builder();
                saveSettings.setClearViewsEnabled(false);
                saveSettings.setTransparencyEnabled(false);

                // Effectively final copy so the save callbacks can reach the file.
                final File finalFile = file;
                photoEditor.saveAsFile(file.getAbsolutePath(), saveSettings.build(), new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(String imagePath) {
                        hideProgress();
                        // Marks the work as saved so onBackPressed no longer offers the save
                        // dialog.
                        imageSaved = true;
                        // Indexes the jpg so it shows up in the gallery.
                        scanMediaFile(EditImageActivity.this, finalFile.getAbsolutePath());

                        Intent intent = new Intent(EditImageActivity.this, DetailImageActivity.class);
                        // DetailImageActivity displays the image from "path" and rebuilds the file
                        // from "name" in the same folder for delete and share, so "name" must be
                        // the bare file name.
                        intent.putExtra("path", imagePath);
                        intent.putExtra("name", finalFile.getName());
                        startActivity(intent);

                    }

                    @Override
                    public void onFailure(Exception exception) {
                        hideProgress();
                        // Removes the empty file made by createNewFile.
                        if (finalFile.exists())
                            finalFile.delete();
                        showMessage("Failed to save Image, Try Again...");
                    }
                });


            } catch (IOException e) {
                // Reached when no folder was available or createNewFile threw; the exception's
                // message is shown to the user.
                e.printStackTrace();
                hideProgress();
                showMessage(e.getMessage());
            }
        }
    }

    /**
     * Used only by BG_COLOR; every other tool hides the panel directly.
     */
    private void toggleColorPanel() {
        if (colorRecycler.getVisibility() == View.VISIBLE)
            colorRecycler.setVisibility(View.GONE);
        else
            colorRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Opened from onBackPressed when unsaved edits exist. Save runs saveImage, and the screen
     * stays while DetailImageActivity opens on success. Cancel only closes the dialog, and Discard
     * finishes without saving.
     */
    private void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_save_image));
        builder.setPositiveButton("Save", new

                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveImage();
                    }
                });
        builder.setNegativeButton("Cancel", new

                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNeutralButton("Discard", new

                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.create().

                show();

    }

    @Override
    public void onStickerClick(Bitmap bitmap) {
        Log.d("asdf","clicked vayo EditImage ko");
        photoEditor.addImage(bitmap);
    }

    /**
     * PhotoEditor calls this for an existing text view. The editor opens filled with that view's
     * text, color and size, and Done updates the same view through editText instead of adding a
     * new one.
     */
    @Override
    public void onEditTextChangeListener(View rootView, String text, int color, int size) {
        TextEditorDialog.show(this, text, color, size).setOnTextEditorListener(new TextEditorDialog.TextEditorListener() {
            @Override
            public void onDone(Typeface typeface, String text, int color, int size) {
                photoEditor.editText(rootView, typeface, text, color, size);
            }
        });
    }

    @Override
    public void onEmojiSelected(String emoji) {
        // Emoji picked in EmojiDialog become their own layer.
        photoEditor.addEmoji(emoji);
    }

    /**
     * This and the next two callbacks come from PropertiesDialog, opened by the BRUSH tool; each
     * passes one brush setting to the editor.
     */
    @Override
    public void onColorChanged(int colorCode) {
        photoEditor.setBrushColor(colorCode);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        photoEditor.setOpacity(opacity);
    }

    @Override
    public void onSizeChanged(int brushSize) {
        photoEditor.setBrushSize(brushSize);
    }

    @Override
    public void onPermissionResult(boolean isPermitted, String permission) {

        if (isPermitted)
            saveImage();

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        // The four view-change callbacks only write log lines.
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onToolSelected(ToolType toolType) {
        // Every tool except BG_COLOR first hides the background color panel so it does not stay
        // open under another tool; BG_COLOR toggles it instead.
        switch (toolType) {
            case BRUSH:
                if (colorRecycler.getVisibility() == View.VISIBLE)
                    colorRecycler.setVisibility(View.GONE);
                // Drawing mode is switched on before the properties dialog opens, so the brush is
                // already active if the dialog is dismissed without changes.
                photoEditor.setBrushDrawingMode(true);
                brushFragment.show(getSupportFragmentManager(), brushFragment.getTag());
                break;
            case TEXT:
                if (colorRecycler.getVisibility() == View.VISIBLE)
                    colorRecycler.setVisibility(View.GONE);
                TextEditorDialog textDialogFragment = TextEditorDialog.show(this);
                textDialogFragment.setOnTextEditorListener(new TextEditorDialog.TextEditorListener() {
                    @Override
                    public void onDone(Typeface typeface, String text, int color, int size) {
                        // New text goes through addText, unlike onEditTextChangeListener, which
                        // edits an existing view.
                        photoEditor.addText(typeface, text, color, size);
                    }
                });
                break;
            case ERASER:
                if (colorRecycler.getVisibility() == View.VISIBLE)
                    colorRecycler.setVisibility(View.GONE);
                photoEditor.brushEraser();
                break;
            case EMOJI:
                if (colorRecycler.getVisibility() == View.VISIBLE)
                    colorRecycler.setVisibility(View.GONE);
                // The emoji choice comes back through onEmojiSelected.
                emojiFragment.show(getSupportFragmentManager(), emojiFragment.getTag());
                break;
            case STICKER:
                if (colorRecycler.getVisibility() == View.VISIBLE)
                    colorRecycler.setVisibility(View.GONE);
                openStickers();
                break;
            case QUOTES:
                if (colorRecycler.getVisibility() == View.VISIBLE)
                    colorRecycler.setVisibility(View.GONE);
                openQuotes();
                break;
            case BG_COLOR:
                toggleColorPanel();
                break;
            case IMAGES:
                if (colorRecycler.getVisibility() == View.VISIBLE)
                    colorRecycler.setVisibility(View.GONE);
                showImagePickerDialog();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the image branches; cancelled pickers leave the editor
        // unchanged. The quote result below is checked on its own.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 52) {
                //image from camera
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                photoEditorView.getSource().setImageBitmap(photo);
            }
            else if (requestCode == 53) {
                try {
                    //image from gallery
                    Uri imageUri = data.getData();
                    Bitmap selectedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    // Clears the tint that a BG_COLOR choice may have left, so the picked photo
                    // shows in its own colors.
                    photoEditorView.getSource().setColorFilter(null);
                    photoEditorView.getSource().setImageBitmap(selectedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    showMessage("Failed to load the image");
                }
            }
            else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                Bitmap bitmap = null;
                // The CropImage library reads the crop outcome from the returned Intent; its Uri
                // points at the cropped image.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    try
                    {
                        //cropped image
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If loading the cropped bitmap fails, no layer is added and the user is told.
                    if (bitmap != null)
                        photoEditor.addImage(bitmap);
                    else
                        showMessage("Failed to load the image");


                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            }
        }
        // Request code 1 comes from openQuotes and is checked outside the RESULT_OK block above.
        if (requestCode == 1){
            // The returned "editTextValue" opens prefilled in the text editor and is added as a
            // text layer on Done.
            if (resultCode == RESULT_OK){
                // Opens the text editor filled with the quote, in black and at
                // TextEditorDialog.DEFAULT_TEXT_SIZE.
                TextEditorDialog textDialogFragment = TextEditorDialog.show(this, data.getStringExtra("editTextValue"), getResources().getColor(R.color.black), TextEditorDialog.DEFAULT_TEXT_SIZE);
                textDialogFragment.setOnTextEditorListener(new TextEditorDialog.TextEditorListener() {
                    @Override
                    public void onDone(Typeface typeface, String text, int color, int size) {
                        photoEditor.addText(typeface, text, color, size);
                    }
                });
            }
        }





    }

    @Override
    public void onBackPressed() {
        // The dialog appears only when the editor reports cached edits and nothing has been saved
        // yet; otherwise back just finishes.
        if (!photoEditor.isCacheEmpty() && !imageSaved) {
            showSaveDialog();
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The save view set up in initViews uses the same ad gate as openStickers, with
            // saveImage run in onAdClosed.
            case R.id.imgSave:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }else {
                    saveImage();
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Load the next interstitial.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        saveImage();
                    }

                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFullScreen comes from BaseActivity and runs before setContentView.
        setFullScreen();
        setContentView(R.layout.activity_edit_image);
        // Views are found first because loadImageFromIntent, the RecyclerViews and
        // PhotoEditor.Builder all need them.
        initViews();
        loadBannerAd();
        extras = getIntent().getExtras();
        // Created before any tool can be tapped, since openStickers, openQuotes and onClick use
        // it.
        initInterstitialAd();
        // Runs before the extras check below, which may then override this image or fill in the
        // default one.
        loadImageFromIntent(photoEditorView.getSource());

        Typeface.createFromAsset(getAssets(), "beyond_wonderland.ttf");


        // Each dialog reports back to this activity through the listener set just below.
        brushFragment = new PropertiesDialog();
        emojiFragment = new EmojiDialog();
        stickerFragment = new StickerDialog();
        stickerFragment.setStickerListener(this);
        emojiFragment.setEmojiListener(this);
        brushFragment.setPropertiesListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolsRecycler.setLayoutManager(layoutManager);
        toolsRecycler.setAdapter(toolsAdapter);


        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(this);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setAdapter(colorAdapter);

        colorAdapter.setColorListener(new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // The helper drawable is tinted by the color filter, giving a plain background of
                // the chosen color; picking a gallery background later clears the filter.
                photoEditorView.getSource().setImageResource(R.drawable.bg_color_image_helper);
                photoEditorView.getSource().setColorFilter(color);
            }
        });
        // Built after the shared image may already be in the source view, so the editor wraps a
        // view whose picture is set.
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, photoEditorView);

        builder.setPinchTextScalable(true);

        photoEditor = builder.build();
        // Registers this activity, so taps on existing text reach onEditTextChangeListener and
        // view changes reach the logging callbacks.
        photoEditor.setOnPhotoEditorListener(this);

        // With extras present, the "imgUri" image overrides one from the share Intent, and a
        // failed load sets a null bitmap. Without extras, the default drawable is shown only when
        // loadImageFromIntent set no image.
        if (extras != null) {
            //project image open first get image object than set it to the imageview
            if (extras.containsKey("imgUri") && !extras.getString("imgUri").isEmpty()) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media
                            .getBitmap(this.getContentResolver(), Uri.parse(extras.getString("imgUri")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoEditorView.getSource().setImageBitmap(bitmap);
            }
        }else if (photoEditorView.getSource().getDrawable() == null) {
            photoEditorView.getSource().setImageResource(R.drawable.got_s);
        }

    }
}
