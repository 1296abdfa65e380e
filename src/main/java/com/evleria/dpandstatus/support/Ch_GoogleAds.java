/*
 * Decides when to show a full-screen ad. Each call advances a counter kept in shared preferences
 * under "bigAdsCount". When the counter reaches the threshold, it resets and loads a Facebook
 * interstitial that shows itself once loaded.
 */
package com.evleria.dpandstatus.support;

import android.content.Context;
import android.util.Log;

import com.evleria.dpandstatus.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;

public class Ch_GoogleAds {

	InterstitialAd interstitial;
	/**
	 * Static, so all instances share it; each constructor reloads it from preferences, replacing
	 * the in-memory value.
	 */
	static int count = 0;
	Context context;
	Ch_SessionManager sessionManager;
	public Ch_GoogleAds(Context context) {
		this.context = context;
		sessionManager = new Ch_SessionManager(context);
		count = sessionManager.getIntPreferences("bigAdsCount",0);
	}


 	static int threshold = 10;

	public void caclulateIntersialAds() {
			// Starting from 0, ten calls raise the count to 10, and the eleventh call shows the ad
			// and resets the count.
			if (count == threshold) {
				count = 0;
				showfullad();
			} else {
				count++;
			}

		sessionManager.setIntPreferences("bigAdsCount",count);
	}

	private com.facebook.ads.InterstitialAd interstitialAd;
	private void showfullad()
	{
		interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_full));
// Set a listener to get notified on changes or when the user interact with the ad.
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.i("error","msg-->"+adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {

					// The ad is shown only from the load callback, so nothing appears if loading
					// fails; errors are only logged.
					interstitialAd.show();

			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
			}
		});
		interstitialAd.loadAd();
	}

}
