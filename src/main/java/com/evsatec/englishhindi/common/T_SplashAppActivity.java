/*
 * Runs the app's startup screen and decides from a server reply where the user goes next. onCreate
 * first starts push notifications with IDs from the manifest meta-data and reads the installed
 * version code. It then builds a SplashDataListener whose callbacks open the next screen, show an
 * update or install dialog, or restart this screen. It also prepares a retry dialog and, when
 * enabled in preferences, an app-open ad. Finally it records the launch date and POSTs a URL built
 * from the package name, the signing-certificate digest and a launch marker through a private
 * Volley queue, whose response and error listeners receive the listener, dialog, preference editor
 * and version code.
 */
package com.evsatec.englishhindi.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.evsatec.englishhindi.R;

import app.ads.core.AdManager;
import adsdk.RetryClickListener;
import adsdk.RetryRunnable;
import adsdk.SplashDataListener;
import adsdk.SplashErrorListener;
import adsdk.SplashResponseListener;
import adsdk.UrlCipher;

import app.links.OpenUrlClickListener;
import app.links.OpenUrlListener;

import com.android.volley.toolbox.JsonObjectRequest;
import com.onesignal.OneSignal;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class T_SplashAppActivity extends ADS_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen window flags are set before setContentView so the layout is inflated into
        // a window without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.t_splash_app_activity);

        // This stays null if the meta-data lookup below throws, and in that case OneSignal.init is
        // never reached.
        String googleProjectNumber = null;
        // push SDK setup; project number and app id are read from the manifest meta-data
        OneSignal.Builder initBuilder = OneSignal.startInit(this);
        // Options are set on the builder before it is stored in OneSignal.initBuilder, where the
        // init call below reads its handlers back.
        initBuilder.inFocusDisplaying = 3;
        initBuilder.unsubscribeWhenNotificationsAreDisabled = true;
        OneSignal.initBuilder = initBuilder;
        // The builder's context is taken out and its field cleared, so the stored builder no
        // longer refers to this activity.
        Context context = initBuilder.context;
        initBuilder.context = null;
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String temp = bundle.getString("onesignal_google_project_number");
            // Values longer than four characters lose their first four, so "abcd1234" becomes
            // "1234"; null or shorter values pass through unchanged.
            if (temp != null && temp.length() > 4)
                googleProjectNumber = temp.substring(4);
            else googleProjectNumber = temp;

            String appId = bundle.getString("onesignal_app_id");
            OneSignal.Builder builder = OneSignal.initBuilder;
            // A missing meta-data bundle makes getString throw, and the catch below then skips
            // push setup without stopping the splash.
            OneSignal.init(context, googleProjectNumber, appId, builder.notificationOpenedHandler, builder.notificationReceivedHandler);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // This stays 0 when the package lookup fails; it is handed to the response listener at the
        // end.
        int versionCode = 0;
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The response and error listeners and the retry click listener get this object and pick
        // one of its four callbacks.
        SplashDataListener update = new SplashDataListener() {
            @Override
            public void onSuccess() {
                // The 500 ms delay holds the splash briefly before T_SkipActivity opens; finish
                // removes the splash so Back does not return to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(T_SplashAppActivity.this, T_SkipActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onUpdate(String url) {
                Log.e("my_log", "onUpdate: " + url);
                Dialog updateDialog = new Dialog(T_SplashAppActivity.this);
                // The dialog cannot be dismissed with Back or an outside tap, so its button is the
                // only way out.
                updateDialog.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
                updateDialog.setContentView(dialogView);
                TextView updateButton = dialogView.findViewById(R.id.update);
                TextView titleText = dialogView.findViewById(R.id.txt_title);
                TextView descriptionText = dialogView.findViewById(R.id.txt_decription);
                updateButton.setText("Update Now");
                titleText.setText("Update our new app now and enjoy");
                descriptionText.setText("");
                // The update variant shows only the title, so the description view is removed from
                // layout rather than left blank.
                descriptionText.setVisibility(View.GONE);
                updateButton.setOnClickListener(new OpenUrlListener(T_SplashAppActivity.this, url));
                // create() is called explicitly only on API 21 and above; show() creates the
                // dialog on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    updateDialog.create();
                }
                updateDialog.show();
                // Window size and background are set after show(), making the dialog full width
                // and content height with a transparent frame around the layout.
                Window window = updateDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }


            @Override
            public void onRedirect(String url) {

                Log.e("my_log", "onRedirect: " + url);
                Dialog redirectDialog = new Dialog(T_SplashAppActivity.this);
                redirectDialog.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
                redirectDialog.setContentView(dialogView);
                TextView installButton = dialogView.findViewById(R.id.update);
                TextView titleText = dialogView.findViewById(R.id.txt_title);
                TextView descriptionText = dialogView.findViewById(R.id.txt_decription);
                installButton.setText("Install Now");
                titleText.setText("Install our new app now and enjoy");
                descriptionText.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
                installButton.setOnClickListener(new OpenUrlClickListener(T_SplashAppActivity.this, url));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    redirectDialog.create();
                }
                redirectDialog.show();
                Window window = redirectDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onReload() {
                // A fresh instance of this activity is started and this one finished, so the whole
                // startup sequence in onCreate runs again.
                startActivity(new Intent(T_SplashAppActivity.this, T_SplashAppActivity.class));
                finish();
            }
        };

        // This one retry dialog and its button are shared with RetryRunnable and with both request
        // listeners.
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View customView = getLayoutInflater().inflate(R.layout.retry_layout, null);
        dialog.setContentView(customView);
        TextView retry = customView.findViewById(R.id.retry_buttton);

        SharedPreferences sharedPreferences = getSharedPreferences("ad_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A stored "need_internet" value overrides the inherited default; with no stored value the
        // default is kept.
        needInternet = sharedPreferences.getBoolean("need_internet", needInternet);

        // The dialog appears only when internet is required and no network is available, and
        // internetConnected records that.
        if (!isNetworkAvailable() && needInternet) {
            internetConnected = false;
            dialog.show();
        }
        AdManager.preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean appOpenAdStatus = AdManager.preferences.getBoolean("app_AppOpenAdStatus", false);
        String AppOpenAdId = AdManager.preferences.getString("AppOpenID", "");

        // The app-open ad is tried only when the stored flag is on, a non-empty ad ID is stored,
        // and a network is available.
        if (appOpenAdStatus && !AppOpenAdId.isEmpty() && isNetworkAvailable()) {
            showAppOpenAd(T_SplashAppActivity.this, update);
        }

        // The dialog is dismissed here on every path; the RetryRunnable posted one second later is
        // given the dialog and its button.
        dialog.dismiss();
        handler = new Handler();
        retryRunnable = new RetryRunnable(this, retry, this, dialog);
        handler.postDelayed(retryRunnable, 1000L);
        retry.setOnClickListener(new RetryClickListener(this, update));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        // The day is computed in the Asia/Calcutta zone, so the day boundary follows that zone and
        // not the device's; the Locale.US month abbreviation keeps the text identical across
        // device languages.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String today = format.format(calendar.getTime());
        // launch marker sent with the request: first launch ever, first launch today, or a repeat launch today
        int data;
        // A missing "firsttime" key reads as "true", so a fresh install takes the first branch.
        String firstTime = AdManager.preferences.getString("firsttime","true");
        SharedPreferences.Editor editortime=AdManager.preferences.edit();
        if (firstTime.equals("true"))
        {
            // The first launch stores today's date and sets "firsttime" to "false", so the next
            // launch compares against this date.
            editortime.putString("date",today).apply();
            editortime.putString("firsttime","false").apply();
            data=13421;
        }
        else if((today.equals(AdManager.preferences.getString("date", ""))))
        {
            data=87332;
        }
        else
        {
            // On a new day the stored date moves forward, so later launches that day take the
            // repeat branch.
            editortime.putString("date",today).apply();
                data=26894;
        }


        Request request;
        try {
            // If decryption throws, inturl keeps whatever value it held before, and the parameters
            // below are appended to that.
            inturl = UrlCipher.decrypt("253806F7E0324D15C78A1B4ABB95716AC2AE5C0988D9FF5FBAC352EFDCBBA92861B15D90C3B3DFDF1C188A6961BED653725481D60B4F1C21F8035D9C44FE406C");
        } catch (Exception e) {

            e.printStackTrace();
        }
        // The query parameters are appended in a fixed order: package name, signature key, launch
        // marker, then a fixed token.
        inturl = inturl + "?PHSUGSG6783019KG=" + getPackageName();

        inturl = inturl + "&AFHJNTGDGD563200K=";

        // When the signature lookup fails this stays null, and string concatenation then puts the
        // text "null" into the URL.
        String key = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            int count = signatures.length;
            if (count > 0) {
                Signature signature = signatures[0];
                // The "SHA" digest of the first signing certificate is Base64-encoded without line
                // breaks. '+' becomes '*' because a '+' in a query string is decoded as a space.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                byte[] bytes = md.digest();
                key = Base64.encodeToString(bytes, Base64.NO_WRAP).replace("+","*");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        // The next parameter name is appended in the same concatenation as the key.
        inturl = inturl+ key + "&DTNHGNH7843DFGHBSA=";

        inturl = inturl + data;
        inturl = inturl + "&DBMNBXRY4500991G=";
        inturl = inturl + "TRSOFTAG82382I";

        // HurlStack sends the request through HttpURLConnection.
        BasicNetwork stack = new BasicNetwork(new HurlStack());
        File file = new File(T_SplashAppActivity.this.getCacheDir(), "volley");
        // This screen gets its own queue, cached under cacheDir/volley, and the queue is started
        // before the request is added. It stops once its one request has finished.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(file), stack);
        requestQueue.start();
        // Only one request is ever added, so the queue stops as soon as that request finishes,
        // whether it succeeded or failed.
        requestQueue.addRequestEventListener((finished, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop();
        });
        // The null body makes this a POST with no JSON payload; all data travels in the URL.
        request = new JsonObjectRequest(Request.Method.POST, inturl, null,
                new SplashResponseListener(this, editor, dialog, retry, this, update, appOpenAdStatus, AppOpenAdId, versionCode),
                new SplashErrorListener(this, dialog, retry, this, update));

        // With caching off, each launch reaches the server even though the queue has a disk cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }


}
