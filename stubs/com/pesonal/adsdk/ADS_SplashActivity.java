package com.pesonal.adsdk;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import adsdk.RetryRunnable;
import adsdk.SplashDataListener;

/**
 * Stand-in for the ad SDK's splash base class. No ad service exists here: the app-open ad never
 * shows and hands on at once. The config address starts from the manifest meta-data "config_url",
 * which points at the config server stand-in (stubs/configserver) on this machine.
 */
public class ADS_SplashActivity extends AppCompatActivity {

    public boolean needInternet = true;
    public boolean internetConnected = true;
    public Handler handler;
    public RetryRunnable retryRunnable;
    public String inturl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            inturl = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("config_url");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showAppOpenAd(ADS_SplashActivity activity, SplashDataListener listener) {
        listener.onSuccess();
    }
}
