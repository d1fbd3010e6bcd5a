package adsdk;

import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Stand-in for the ad SDK's retry button: once the network is back, the retry dialog closes and
 * the splash reloads; while offline the dialog stays.
 */
public class RetryClickListener implements View.OnClickListener {

    public final ADS_SplashActivity activity;
    public final SplashDataListener listener;

    public RetryClickListener(ADS_SplashActivity activity, SplashDataListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (activity.isNetworkAvailable()) {
            activity.internetConnected = true;
            activity.retryRunnable.dialog.dismiss();
            listener.onReload();
        }
    }
}
