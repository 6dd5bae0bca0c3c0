/*
 * Lists the .jpg files saved under the Nepali_text_onImages folder of the shared Pictures
 * directory in a two-column staggered grid, with banner and interstitial ads. onResume rebuilds
 * the list. On Android 6.0 and later it first asks for read-storage permission with request code
 * 2000, and when that permission is granted, onRequestPermissionsResult scans and calls onResume
 * again. Each rebuild clears imageList, rescans recursively through collectImages and installs a
 * fresh ImageAdapter over the list. Both the back button and system back go through onBackPressed,
 * which shows a loaded interstitial before finishing.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brivotro.write_nepali_text_on_photoes.ui.ImageAdapter;
import com.brivotro.write_nepali_text_on_photoes.model.ContentItem;

import java.io.File;
import java.util.ArrayList;

public class Myimages_Activity extends AppCompatActivity {

    private RecyclerView.Adapter adapter;

    /**
     * Filled only by collectImages and cleared at the start of each rebuild in onResume; the
     * adapter is given this same list.
     */
    private ArrayList<ContentItem> imageList;
    private RecyclerView recyclerView;

    /**
     * checkInternetLayout is made visible when a scan finds no images and hidden otherwise.
     */
    private LinearLayout checkInternetLayout,noConnectionLayout;
    private ImageView backButton;

    private InterstitialAd interstitialAd;

    private void loadBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_adsUnitId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Walks the folder tree depth-first and appends the path and name of each file whose name ends
     * in .jpg. The match is case-sensitive, so photo.jpg is kept while photo.JPG and photo.jpeg
     * are skipped. A null listFiles result, as for a missing or unreadable folder, adds nothing.
     * The method only appends and never clears the list; callers do that.
     */
    public void collectImages(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    collectImages(files[i]);
                } else {
                    if (files[i].getName().endsWith(".jpg")) {
                        Log.d("datainstorage", files[i].getName());
                        imageList.add(new ContentItem(files[i].getPath(), files[i].getName()));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Without a loaded ad the activity finishes right away; with one loaded, it finishes when
        // the ad is closed.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            finish();
        }

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myimages_);

        imageList = new ArrayList<>();
        noConnectionLayout = findViewById(R.id.ll_no_connection);
        checkInternetLayout = findViewById(R.id.checkInternet);
        backButton = findViewById(R.id.iv_backBtn);

        recyclerView = findViewById(R.id.rv_myImages);
        // Changes to the items do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        loadInterstitialAd();
        loadBannerAd();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 2000 is the code onResume passes to requestPermissions. A scan follows only when the
        // first requested permission, the only one requested, is granted.
        if (requestCode == 2000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                collectImages(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/Nepali_text_onImages"));
                // onResume clears the list, rescans, and installs the adapter and the empty-state
                // view, so the screen shows the result of the scan.
                onResume();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runtime permission checks exist only from Android 6.0; older versions scan directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The grid is not built on this path; it is built when onResume runs again after
                // the grant.
                requestPermissions(new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 2000);
            } else {
                // Clearing first keeps repeated resumes from duplicating entries, since
                // collectImages only appends.
                imageList.clear();
                collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Nepali_text_onImages"));

                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                adapter = new ImageAdapter(Myimages_Activity.this, imageList);
                recyclerView.setAdapter(adapter);
                // An empty scan, for example when the folder does not exist yet, shows
                // checkInternetLayout instead of an empty grid.
                if (imageList.isEmpty()) {
                    checkInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    checkInternetLayout.setVisibility(View.GONE);
                }
            }
        } else {
            imageList.clear();
            collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Nepali_text_onImages"));

            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            adapter = new ImageAdapter(Myimages_Activity.this, imageList);
            recyclerView.setAdapter(adapter);
            if (imageList.isEmpty()) {
                checkInternetLayout.setVisibility(View.VISIBLE);
            } else {
                checkInternetLayout.setVisibility(View.GONE);
            }
        }
    }
}
