package com.facebook.ads;

/**
 * Stand-in for Audience Network's interstitial listener.
 */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);
}
