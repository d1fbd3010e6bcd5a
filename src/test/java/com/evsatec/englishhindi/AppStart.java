package com.evsatec.englishhindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import configserver.ConfigServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host as a user does (README): the manifest's launcher against the config
 * server stand-in answering with -Dconfig (no such file: no server), the phone's videos from
 * -Dvideos (a folder), offline with -Doffline=true, then the taps in -Dtaps (view id names, "back",
 * or "online"), printing each screen, dialog and link it reaches.
 * Not part of the test suite: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public Activity screen;
    public Dialog dialog;

    @Test
    public void start() throws Exception {
        AppHost.paceFrames();
        String config = System.getProperty("config", "stubs/config.json");
        if (new File(config).exists()) ConfigServer.start(config, 8765);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (Boolean.getBoolean("offline")) shadowOf(connectivity).setActiveNetworkInfo(null);
        File[] videos = new File(System.getProperty("videos", "target/no-videos")).listFiles();
        if (videos != null) AppHost.addVideos(videos);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        follow(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            System.out.println("tap: " + tap);
            if (tap.equals("online")) {
                shadowOf(connectivity).setActiveNetworkInfo(network);
            } else if (tap.equals("back")) {
                screen.onBackPressed();
            } else {
                int id = screen.getResources().getIdentifier(tap, "id", app);
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
                (view != null ? view : screen.findViewById(id)).performClick();
            }
            follow(AppHost.nextScreen());
            System.out.println("shows:" + texts(screen.getWindow().getDecorView()));
        }
    }

    /** Opens each screen the app starts, and prints what shows. */
    public void follow(Intent intent) throws Exception {
        while (intent != null) {
            if (intent.getComponent() == null) {
                System.out.println("opens: " + intent.getAction() + " " + intent.getData());
            } else {
                screen = AppHost.open(intent);
                System.out.println("screen: " + screen.getClass().getSimpleName() + texts(screen.getWindow().getDecorView()));
            }
            intent = AppHost.nextScreen();
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            System.out.println("dialog:" + texts(dialog.getWindow().getDecorView()));
        }
        if (screen.isFinishing()) System.out.println("screen closed: " + screen.getClass().getSimpleName());
    }

    public static String texts(View view) {
        if (view instanceof TextView) return view.isShown() ? " [" + ((TextView) view).getText() + "]" : "";
        String texts = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
