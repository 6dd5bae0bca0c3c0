/*
 * Shows one saved image full-screen and lets the user delete or share it. The picture is displayed
 * from the "path" extra, while delete and share rebuild the file from the "name" extra inside the
 * public Pictures folder's "Nepali_text_onImages" directory, the folder EditImageActivity saves
 * into. On Android M and later, a delete tap first needs write-storage permission. When that
 * permission is missing it is requested with code 2000, and onRequestPermissionsResult repeats the
 * delete once it is granted.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.io.File;

public class DetailImageActivity extends AppCompatActivity {
    private PhotoView photoView;
    /**
     * Read once in onCreate and reused by both click handlers and the permission callback, so
     * "name" must hold the bare file name of the saved image for delete and share to find it.
     */
    private Bundle extras;
    private ImageView deleteButton,shareButton;

    private void loadBannerAd() {
        //load banner ads
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image);
        extras = getIntent().getExtras();
        photoView = findViewById(R.id.iv_detail_image);
        deleteButton = findViewById(R.id.btn_detete);
        shareButton = findViewById(R.id.btn_share);
        loadBannerAd();
        // The image is set only when "path" is present and non-empty; otherwise the PhotoView
        // keeps what the layout gives it.
        if(extras.containsKey("path") && !extras.getString("path").isEmpty()){
            photoView.setImageURI(Uri.parse(extras.getString("path")));
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //proceed to delete the image
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
//Request the permission
                        requestPermissions(new String[]{Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE},
                                2000);
                    } else {
                        File imgFile = new File(new File(Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Nepali_text_onImages"), extras.getString("name"));
                        // File.delete returns false when the file is missing or cannot be removed;
                        // then no message appears and the screen stays open. On success, finish
                        // returns to the previous screen.
                        if (imgFile.delete()) {
                            FancyToast.makeText(getApplicationContext(), "Deleted Successfully",
                                    Toast.LENGTH_SHORT, FancyToast.SUCCESS, false)
                                    .show();
                            finish();
                        }
                    }
                } else {
                    File imgFile = new File(new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Nepali_text_onImages"), extras.getString("name"));
                    if (imgFile.delete()) {
                        FancyToast.makeText(getApplicationContext(), "Deleted Successfully",
                                Toast.LENGTH_SHORT, FancyToast.SUCCESS, false)
                                .show();
                        finish();
                    }
                }

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start share feature
                String pathofImage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Nepali_text_onImages/" + extras.getString("name");
                StrictMode.VmPolicy.Builder builderVm = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builderVm.build());
                Uri uri = Uri.parse("file://" + new File(pathofImage).getAbsolutePath());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");
                // Lets the receiving app read the stream Uri; the chooser lets the user pick that
                // app.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Image File"));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == 2000) {

            // An empty grantResults array means the request was cancelled; a denial or
            // cancellation leaves the image in place and the screen open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                File imgFile = new File(new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Nepali_text_onImages"), extras.getString("name"));
                if (imgFile.delete()) {
                    FancyToast.makeText(getApplicationContext(), "Deleted Successfully",
                            Toast.LENGTH_SHORT, FancyToast.SUCCESS, false)
                            .show();
                    finish();
                }

            }
        }

    }

}
