package adsdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Stand-in for the ad SDK's delayed network check: offline while the app needs internet shows the
 * retry dialog.
 */
public class RetryRunnable implements Runnable {

    public final ADS_SplashActivity activity;
    public final Dialog dialog;

    public RetryRunnable(ADS_SplashActivity activity, TextView retry, Context context, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (activity.needInternet && !activity.isNetworkAvailable()) {
            activity.internetConnected = false;
            dialog.show();
        }
    }
}
