package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's manager. No ad service exists here: no interstitial ever loads, so
 * every "show" hands straight on to its close listener, and native containers stay empty. It
 * reads the ad settings that the config reply stored in "ad_pref".
 */
public class AdManager {

    public static final int nativeAdType = 1;
    public static final int interstitialAdType = 2;

    public static SharedPreferences preferences;
    public static Context appContext;
    public static int adStatus, admobStatus, facebookStatus;
    public static String admobInterstitialId, facebookInterstitialId;
    public static AdManager instance;

    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /** The listener of the interstitial on screen, called when it is dismissed. */
    public AdCloseListener closeListener;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        appContext = context.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        adStatus = settings.getInt("ad_status", 0);
        admobStatus = settings.getInt("admob_status", 0);
        facebookStatus = settings.getInt("facebook_status", 0);
        admobInterstitialId = settings.getString("admob_interstitial_id", "");
        facebookInterstitialId = settings.getString("facebook_interstitial_id", "");
        return instance;
    }

    public void showInterstitialAd(Activity activity, AdCloseListener listener, String network, int type) {
        if (adStatus != 0 && admobInterstitial != null && admobInterstitial.isLoaded()) {
            closeListener = listener;
            admobInterstitial.show();
        } else if (adStatus != 0 && facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            closeListener = listener;
            facebookInterstitial.show();
        } else {
            listener.onAdClosed();
        }
    }

    public void showNativeAd(ViewGroup container, int type, String layout) {
        container.removeAllViews();
    }

    public void showSmallNativeAd(ViewGroup container, int type) {
        container.removeAllViews();
    }

    /** Told when the interstitial is gone, or at once when none was shown. */
    public interface AdCloseListener {
        void onAdClosed();
    }
}
