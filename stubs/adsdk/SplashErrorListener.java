package adsdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Stand-in for the ad SDK's config error handler: an app that needs internet shows the retry
 * dialog; any other goes on with the settings stored before.
 */
public class SplashErrorListener implements Response.ErrorListener {

    public final ADS_SplashActivity activity;
    public final Dialog dialog;
    public final SplashDataListener listener;

    public SplashErrorListener(ADS_SplashActivity activity, Dialog dialog, TextView retry, Context context, SplashDataListener listener) {
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.needInternet) {
            activity.internetConnected = false;
            dialog.show();
        } else {
            listener.onSuccess();
        }
    }
}
