// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the app only names this type for a field.
package com.google.android.gms.ads;

public class InterstitialAd {
}
