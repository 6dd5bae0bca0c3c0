// Stand-in for Google Mobile Ads' AdListener, which is not served here. No ad ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
