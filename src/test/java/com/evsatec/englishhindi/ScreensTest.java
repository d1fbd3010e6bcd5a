/*
 * Walks the app's screens under Robolectric, from the skip screen through the start and home
 * screens to the exit screen, its dialog and the last screen. Tests seed the "ad_pref" preferences
 * that the screens read, click views, and read the intent each click starts through
 * AppHost.nextScreen. AdManager as shown loads no interstitial, so every screen change routed
 * through showInterstitialAd runs within the click, and its intent is there to read right after.
 */
package com.evsatec.englishhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.core.AdManager;

import com.evsatec.englishhindi.common.T_AppLastActivity;
import com.evsatec.englishhindi.common.T_SecondStartActivity;
import com.evsatec.englishhindi.common.T_SkipActivity;
import com.evsatec.englishhindi.main.T_MainHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens between launch and exit, through the ad layer's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    public Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes into the same "ad_pref" store that the config reply fills, so a screen built
     * afterwards reads the value as if the launch had stored it.
     */
    public void storeConfig(String key, String value) {
        app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Builds a two-entry more-apps list in the config's format, where each package is pkg. plus
     * the name; apps("Frames", "Music") gives pkg.Frames and pkg.Music.
     */
    public static String apps(String first, String second) {
        return "[{\"app_id\":\"1\",\"app_name\":\"" + first + "\",\"app_packageName\":\"pkg." + first + "\",\"app_logo\":\"\",\"app_status\":\"1\"},"
                + "{\"app_id\":\"2\",\"app_name\":\"" + second + "\",\"app_packageName\":\"pkg." + second + "\",\"app_logo\":\"\",\"app_status\":\"1\"}]";
    }

    public static String gridText(RecyclerView grid, int position) {
        return ((TextView) AppHost.row(grid, position).findViewById(R.id.txtName)).getText().toString();
    }

    public Intent next() throws Exception {
        return AppHost.nextScreen();
    }

    @Test
    public void skipScreenListsSplashAppsAndOpensTheirStorePage() throws Exception {
        storeConfig("MORE_APP_SPLASH", apps("Frames", "Music"));
        T_SkipActivity skip = Robolectric.buildActivity(T_SkipActivity.class).setup().get();
        assertEquals(2, skip.recyclerView.getAdapter().getItemCount());
        assertEquals("Music", gridText(skip.recyclerView, 1));

        AppHost.row(skip.recyclerView, 1).findViewById(R.id.cv_main).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=pkg.Music", next().getDataString());

        // checkActivities(true) makes Robolectric fail any start of an activity that nothing
        // resolves. The test expects the skip screen to turn that failure into the connection
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppHost.row(skip.recyclerView, 0).findViewById(R.id.cv_main).performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipScreenAsksForStorageAgainAfterADenialButNotAfterDontAskAgain() throws Exception {
        T_SkipActivity skip = Robolectric.buildActivity(T_SkipActivity.class).setup().get();
        // Keeps the request made during setup, so a later request can be told apart from it by
        // identity.
        Object asked = shadowOf(skip).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(skip).getLastRequestedPermission().requestedPermissions[0]);
        // A rationale of true is a plain denial, so the denial below (-1 is PERMISSION_DENIED)
        // must bring a new request with code 1.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        skip.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertNotSame(asked, shadowOf(skip).getLastRequestedPermission());
        assertEquals(1, shadowOf(skip).getLastRequestedPermission().requestCode);
        asked = shadowOf(skip).getLastRequestedPermission();

        // A rationale of false after a denial is the "don't ask again" case, so no new request may
        // follow and the last request stays the same object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        skip.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertSame(asked, shadowOf(skip).getLastRequestedPermission());
    }

    @Test
    public void skipScreenLoadsEachNetworksInterstitialWithItsOwnId() throws Exception {
        app.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit()
                .putInt("ad_status", 1).putInt("admob_status", 1).putInt("facebook_status", 1)
                .putString("admob_interstitial_id", "").putString("facebook_interstitial_id", "fb-id").apply();
        // AdManager keeps one static instance, so an interstitial from an earlier test could
        // survive. Clearing it makes the assertNull below concern this launch only.
        AdManager.getInstance(app).admobInterstitial = null;
        Robolectric.buildActivity(T_SkipActivity.class).setup();
        AdManager manager = AdManager.getInstance(app);
        assertNull(manager.admobInterstitial);
        assertEquals("fb-id", manager.facebookInterstitial.placementId);

        // The ids swap, so that only AdMob has one, and the screen is expected to build only the
        // AdMob interstitial.
        storeConfig("admob_interstitial_id", "admob-id");
        storeConfig("facebook_interstitial_id", "");
        manager.facebookInterstitial = null;
        Robolectric.buildActivity(T_SkipActivity.class).setup();
        assertEquals("admob-id", manager.admobInterstitial.adUnitId);
        assertNull(manager.facebookInterstitial);
    }

    @Test
    public void skipLeadsToStartAndStartToHome() throws Exception {
        T_SkipActivity skip = Robolectric.buildActivity(T_SkipActivity.class).setup().get();
        // The skip button is expected to start the start screen and to finish the skip screen.
        skip.findViewById(R.id.img_skip).performClick();
        T_SecondStartActivity start = AppHost.open(next());
        assertTrue(skip.isFinishing());
        assertNotNull(AppHost.waitFor(() -> start.startImage.isShown()));
        start.findViewById(R.id.img_start).performClick();
        assertEquals(T_MainHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        T_SecondStartActivity start = Robolectric.buildActivity(T_SecondStartActivity.class).setup().get();
        start.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.evsatec.englishhindi", next().getDataString());
    }

    @Test
    public void backLeadsFromHomeToStartToExitScreenAndItsDialog() throws Exception {
        storeConfig("MORE_APP_EXIT", apps("Editor", "Recorder"));
        T_MainHomeActivity home = Robolectric.buildActivity(T_MainHomeActivity.class).setup().get();
        home.onBackPressed();
        Activity start = AppHost.open(next());
        assertTrue(start instanceof T_SecondStartActivity);
        start.onBackPressed();
        T_app_back_Activity exit = AppHost.open(next());
        assertEquals("Editor", gridText(exit.recyclerView, 0));
        assertEquals("Recorder", gridText(exit.recyclerView, 1));

        // Back on the exit screen opens a dialog. Its three buttons are clicked in turn on the
        // same dialog, and each click starts one screen, which next() takes in order.
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate1).performClick();
        assertEquals("market://details?id=com.evsatec.englishhindi", next().getDataString());
        dialog.findViewById(R.id.no).performClick();
        assertEquals(T_SecondStartActivity.class.getName(), next().getComponent().getClassName());
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(T_AppLastActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void lastScreenEndsTheApp() throws Exception {
        T_AppLastActivity last = Robolectric.buildActivity(T_AppLastActivity.class).setup().get();
        // catchExit returns the security manager that was in place before it. The last screen's
        // exit is expected to surface as a SecurityException whose message carries the status.
        // Restoring the saved manager in finally keeps exits from staying blocked after this test.
        SecurityManager host = AppHost.catchExit();
        String ended = null;
        try {
            last.findViewById(R.id.no).performClick();
        } catch (SecurityException exit) {
            ended = exit.getMessage();
        } finally {
            System.setSecurityManager(host);
        }
        assertEquals("exit status 0", ended);
        assertTrue(last.isFinishing());
    }
}
