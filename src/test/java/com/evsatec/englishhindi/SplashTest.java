/*
 * Launches the splash screen under Robolectric against a config served by AppHost.serveConfig and
 * checks each outcome: stored settings with a move on to the skip screen, the update and install
 * dialogs, and the retry dialog after a failed request. The reply handler stores the settings in
 * "ad_pref", then checks redirect_url before version_code. The error handler shows the retry
 * dialog only when need_internet is set, and otherwise goes on as on success.
 */
package com.evsatec.englishhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import app.ads.core.AdManager;

import com.evsatec.englishhindi.common.T_SkipActivity;
import com.evsatec.englishhindi.common.T_SplashAppActivity;
import com.onesignal.OneSignal;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch: the app-config request and its outcomes. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    public static final String APPS = "[{\"app_id\":\"1\",\"app_name\":\"A\",\"app_packageName\":\"p.a\",\"app_logo\":\"\",\"app_status\":\"1\"}]";

    public Context app = RuntimeEnvironment.getApplication();

    /**
     * The supplier yields null until a dialog is showing, so a dialog that is built but never
     * shown is not returned.
     */
    public Dialog launchUntilDialog(String config) throws Exception {
        AppHost.serveConfig(config);
        Robolectric.buildActivity(T_SplashAppActivity.class).setup();
        return AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
    }

    @Test
    public void plainConfigStoresSettingsAndOpensSkipScreen() throws Exception {
        // need_internet is stored as the false sent here, although the handler defaults it to
        // true, and ad_status goes into the store that AdManager.getInstance reads.
        AppHost.serveConfig("{\"need_internet\": false, \"ad_status\": 1, \"MORE_APP_SPLASH\": " + APPS + ", \"MORE_APP_EXIT\": " + APPS + "}");
        Robolectric.buildActivity(T_SplashAppActivity.class).setup();
        Intent next = AppHost.nextScreen();
        assertEquals(T_SkipActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences settings = app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        assertEquals(APPS.replace(" ", ""), settings.getString("MORE_APP_SPLASH", ""));
        assertEquals(APPS.replace(" ", ""), settings.getString("MORE_APP_EXIT", ""));
        assertFalse(settings.getBoolean("need_internet", true));
        assertEquals(1, settings.getInt("ad_status", 0));
        assertEquals("000000000000", OneSignal.googleProjectNumber);
        assertEquals("local-app-id", OneSignal.appId);
    }

    @Test
    public void launchMarkerTellsFirstLaunchTodaysRepeatAndANewDayApart() throws Exception {
        AppHost.serveConfig("{\"need_internet\": false}");
        PrintStream console = System.out;
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        System.setOut(new PrintStream(requests, true));
        try {
            for (int launch = 0; launch < 3; launch++) {
                // Before the third launch the stored day is set to a past one, so that launch
                // counts as a new day, while the second launch repeats the first one's day.
                if (launch == 2) AdManager.preferences.edit().putString("date", "01-Jan-2000").apply();
                Robolectric.buildActivity(T_SplashAppActivity.class).setup();
                AppHost.nextScreen();
            }
        } finally {
            System.setOut(console);
        }
        String sent = requests.toString();
        // (?s) lets the dot cross line ends; the three markers must appear in launch order.
        assertTrue(sent, sent.matches("(?s).*=13421&.*=87332&.*=26894&.*"));
    }

    @Test
    public void newerVersionShowsUpdateDialogThatOpensItsLink() throws Exception {
        // Without redirect_url, optString gives an empty string, so the handler compares
        // version_code 2 with the app's version, which the test expects to be lower, and calls
        // onUpdate.
        Dialog dialog = launchUntilDialog("{\"version_code\": 2, \"update_url\": \"https://example.org/new\"}");
        TextView button = dialog.findViewById(R.id.update);
        assertEquals("Update Now", button.getText().toString());
        button.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/new", open.getDataString());
    }

    @Test
    public void movedAppShowsInstallDialogThatOpensItsLink() throws Exception {
        // A non-empty redirect_url is checked first, so it wins even though version_code 2 alone
        // would ask for an update.
        Dialog dialog = launchUntilDialog("{\"version_code\": 2, \"redirect_url\": \"https://example.org/moved\"}");
        TextView button = dialog.findViewById(R.id.update);
        assertEquals("Install Now", button.getText().toString());
        button.performClick();
        assertEquals("https://example.org/moved", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsRetryDialogThatReloadsOnceOnline() throws Exception {
        app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit().putBoolean("need_internet", true).apply();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // offline, the request fails as a reply that is no config does
        Dialog retryDialog = launchUntilDialog("offline");
        TextView retry = retryDialog.findViewById(R.id.retry_buttton);

        // While offline, retry leaves the dialog up and starts nothing.
        retry.performClick();
        assertTrue(retryDialog.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once online, retry dismisses the dialog and reloads, which shows as a fresh start of the
        // splash screen.
        retry.performClick();
        assertFalse(retryDialog.isShowing());
        assertEquals(T_SplashAppActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestGoesOnWithStoredSettingsUnlessInternetIsNeeded() throws Exception {
        app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit().putBoolean("need_internet", false).apply();
        // A reply that is no config counts as a failed request. With need_internet false the error
        // handler calls onSuccess, and the app moves on with the stored settings.
        AppHost.serveConfig("not a config");
        Robolectric.buildActivity(T_SplashAppActivity.class).setup();
        assertEquals(T_SkipActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());

        app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit().putBoolean("need_internet", true).apply();
        Dialog dialog = launchUntilDialog("not a config");
        assertTrue(dialog.findViewById(R.id.retry_buttton) != null);
    }
}
