package app.ads.core;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ad SDK's AdMob interstitial listener: a dismissed interstitial hands on to the
 * manager's pending close listener.
 */
public class AdmobInterstitialListener extends AdListener {

    public final AdManager manager;

    public AdmobInterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        manager.closeListener.onAdClosed();
    }
}
