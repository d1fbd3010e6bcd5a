package app.ads.core;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Stand-in for the ad SDK's Audience Network interstitial listener: a dismissed interstitial hands
 * on to the manager's pending close listener.
 */
public class FacebookInterstitialListener implements InterstitialAdListener {

    public final AdManager manager;

    public FacebookInterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        manager.closeListener.onAdClosed();
    }
}
