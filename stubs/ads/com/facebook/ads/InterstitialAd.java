// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):
// there is no ad server, so every load answers through onError that no ad is available, and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No fill: no ad is available"));
        }
    }

    public boolean show() {
        return false;
    }
}
