/*
 * Hosts the home screen: a pager of bundled sample pictures with a dot indicator, five action
 * cards, a navigation drawer, and banner and interstitial ads. onCreate wires everything in one
 * pass and routes every card to the single onClick, which tells the cards apart by reference.
 * Choosing an image starts the cropper, whose result comes back through onActivityResult and opens
 * EditImageActivity. The edit card opens the same activity without an image, behind the
 * interstitial when one is loaded. Share and rate actions exist both as cards and as drawer items,
 * and both build the same intents.
 */
package com.brivotro.write_nepali_text_on_photoes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.brivotro.write_nepali_text_on_photoes.ui.QuotesPagerAdapter;
import com.brivotro.write_nepali_text_on_photoes.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pager data; onCreate creates it before addSampleImages fills it and before the pager adapter
     * receives it.
     */
    private List<ContentItem> images;

    private QuotesPagerAdapter quotesAdapter;
    private CardView chooseImageCard, editImageCard, myImageCard, shareCard, rateCard;
    private ViewPager quotesPager;

    private NavigationView navigationView;

    private DrawerLayout drawerLayout;

    private Toolbar toolbar;

    private ActionBarDrawerToggle drawerToggle;

    /**
     * Created and loaded in onCreate; the edit-card branch of onClick relies on it being non-null.
     */
    private InterstitialAd interstitialAd;


    /**
     * Requests one banner ad for the layout's AdView; onCreate runs MobileAds.initialize before
     * calling this.
     */
    private void loadBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Each item holds a drawable resource id rendered as a decimal string, in the order the pager
     * shows them.
     */
    private void addSampleImages() {

        images.add(new ContentItem(String.valueOf(R.drawable.nsaq_1)));
        images.add(new ContentItem(String.valueOf(R.drawable.nsaq_2)));
        images.add(new ContentItem(String.valueOf(R.drawable.nsaq_5)));
    }

    /**
     * Built on the application context, with the unit id taken from string resources. The first
     * load starts here, and later loads start after the ad is closed.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_adsUnitId));
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }



    /**
     * setSupportActionBar has to run first so that getSupportActionBar returns this toolbar's
     * action bar. The toggle ties the toolbar's navigation button to the drawer, and syncState
     * sets its icon to the drawer's current open or closed state.
     */
    private void setupDrawer() {
        drawerLayout = findViewById(R.id.drawableLayout_id);
        toolbar = findViewById(R.id.topToolbar_id);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Only a successful result for the cropper's request code is handled. The cropped image's URI
     * goes to the editor as the string extra "imgUri".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {

            // Reads the cropper's result, including the output URI, back out of the returned
            // intent.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Log.d("asdf", resultUri + "");
                Intent intent = new Intent(MainActivity.this, EditImageActivity.class);
                intent.putExtra("imgUri", resultUri.toString());
                startActivity(intent);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Starts the cropper with guidelines shown; it reports back through onActivityResult under
        // CropImage's request code.
        if (v == chooseImageCard) {
            CropImage.ActivityBuilder activityBuilder = CropImage.activity();
            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
            activityBuilder.start(MainActivity.this);
        }

        if (v == editImageCard) {

            // With an ad loaded, the editor opens from onAdClosed; with none loaded, it opens at
            // once.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Intent intent = new Intent(MainActivity.this, EditImageActivity.class);
                startActivity(intent);

            }

            // Set on each edit-card click. When the ad is closed, it starts loading the next
            // interstitial and then opens the editor without an image URI.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    interstitialAd.loadAd(new AdRequest.Builder().build());

                    Intent intent = new Intent(MainActivity.this, EditImageActivity.class);
                    startActivity(intent);
                }
            });
        }

        if (v == myImageCard) {

            Intent intent = new Intent(MainActivity.this, Myimages_Activity.class);
            startActivity(intent);
        }

        // Shares the app's store-listing link as plain text through any app that accepts text.
        if (v == shareCard) {

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.phototext");
            i.setType("text/plain");
            startActivity(i);
        }

        // Opens the store listing in whichever app handles the web link.
        if (v == rateCard) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.phototext"));
            startActivity(i);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        images = new ArrayList<>();
        navigationView = findViewById(R.id.navigationDrawer_id);
        chooseImageCard = findViewById(R.id.cv_choseImage);
        editImageCard = findViewById(R.id.cv_editImage);
        myImageCard = findViewById(R.id.cv_myImage);
        shareCard = findViewById(R.id.cv_shareApp);
        rateCard = findViewById(R.id.cv_rateApp);

        // Initialises the ads SDK before the banner and interstitial requests below.
        MobileAds.initialize(this);

        loadBannerAd();
        loadInterstitialAd();

        quotesPager = findViewById(R.id.vp_quotesImages);

        addSampleImages();

        quotesAdapter = new QuotesPagerAdapter(getApplicationContext(), images);
        quotesPager.setAdapter(quotesAdapter);

        // Attached after the pager has its adapter, so the indicator can draw one dot per sample
        // image.
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(quotesPager);

        chooseImageCard.setOnClickListener(this);
        editImageCard.setOnClickListener(this);
        myImageCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        rateCard.setOnClickListener(this);

        // Each handled item closes the drawer before launching its intent.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                if (item.getItemId() == R.id.nav_share) {

                    drawerLayout.closeDrawer(GravityCompat.START);
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.phototext");
                    i.setType("text/plain");
                    startActivity(i);
                }
                if (item.getItemId() == R.id.nav_rateUS) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.phototext"));
                    startActivity(intent);
                }
                if (item.getItemId() == R.id.nav_privacyPolicy) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://privacy.example/home"));
                    startActivity(intent);
                }
                // Returning false leaves the tapped item not shown as selected in the drawer.
                return false;
            }
        });

        // The toolbar and drawer toggle are set up last, after the content views are wired.
        setupDrawer();

    }

}
