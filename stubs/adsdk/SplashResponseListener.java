package adsdk;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.core.AdManager;

/**
 * Stand-in for the ad SDK's config reply handler: stores the reply (format in README.md) in the
 * settings the screens and the ad manager read, then picks moved app, update or success.
 */
public class SplashResponseListener implements Response.Listener<JSONObject> {

    public final SharedPreferences.Editor editor;
    public final Dialog dialog;
    public final SplashDataListener listener;
    public final boolean appOpenAdStatus;
    public final String appOpenAdId;
    public final int versionCode;

    public SplashResponseListener(ADS_SplashActivity activity, SharedPreferences.Editor editor, Dialog dialog, TextView retry,
                                  Context context, SplashDataListener listener, boolean appOpenAdStatus, String appOpenAdId, int versionCode) {
        this.editor = editor;
        this.dialog = dialog;
        this.listener = listener;
        this.appOpenAdStatus = appOpenAdStatus;
        this.appOpenAdId = appOpenAdId;
        this.versionCode = versionCode;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray splashApps = response.optJSONArray("MORE_APP_SPLASH");
        JSONArray exitApps = response.optJSONArray("MORE_APP_EXIT");
        editor.putBoolean("need_internet", response.optBoolean("need_internet", true))
                .putString("MORE_APP_SPLASH", splashApps == null ? "" : splashApps.toString())
                .putString("MORE_APP_EXIT", exitApps == null ? "" : exitApps.toString())
                .putInt("ad_status", response.optInt("ad_status"))
                .putInt("admob_status", response.optInt("admob_status"))
                .putInt("facebook_status", response.optInt("facebook_status"))
                .putString("admob_interstitial_id", response.optString("admob_interstitial_id"))
                .putString("facebook_interstitial_id", response.optString("facebook_interstitial_id"))
                .apply();
        AdManager.preferences.edit()
                .putBoolean("app_AppOpenAdStatus", response.optBoolean("app_AppOpenAdStatus"))
                .putString("AppOpenID", response.optString("AppOpenID"))
                .apply();
        dialog.dismiss();

        String redirectUrl = response.optString("redirect_url");
        if (!redirectUrl.isEmpty()) {
            listener.onRedirect(redirectUrl);
        } else if (response.optInt("version_code") > versionCode) {
            listener.onUpdate(response.optString("update_url"));
        } else if (!appOpenAdStatus || appOpenAdId.isEmpty()) {
            // with an app-open ad started at launch, that ad hands on by itself
            listener.onSuccess();
        }
    }
}
