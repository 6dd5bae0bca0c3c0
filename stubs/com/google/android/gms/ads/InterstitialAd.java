// Stand-in for Google Mobile Ads' InterstitialAd, which is not served here: no ad is ever loaded,
// so isLoaded() is false and callers take their no-ad branch.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, whereas the real show() displays a loaded ad full-screen.
     */
    public void show() {
    }
}
