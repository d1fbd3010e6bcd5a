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
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host as a user does (README): the manifest's launcher against the config
 * server stand-in answering with -Dconfig (no such file: no server), the phone's videos from
 * -Dvideos (a folder), offline with -Doffline=true (the server out of reach too), then the taps in
 * -Dtaps (view id names, "back", or "online", which brings the network and the server back),
 * printing each screen, dialog and link it reaches. A screen that closes uncovers the one beneath
 * it, and the app's System.exit ends the run with its status.
 * Not part of the test suite: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The screens of the app's task, the one that shows first. */
    public Deque<ActivityController<Activity>> screens = new ArrayDeque<>();
    public Activity screen;
    public Dialog dialog;
    /** The screen the dialog shows on: it takes taps only while that screen shows. */
    public Activity dialogScreen;

    @Test
    public void start() throws Exception {
        AppHost.paceFrames();
        String config = System.getProperty("config", "stubs/config.json");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        boolean offline = Boolean.getBoolean("offline");
        if (offline) shadowOf(connectivity).setActiveNetworkInfo(null);
        else serve(config);
        File[] videos = new File(System.getProperty("videos", "target/no-videos")).listFiles();
        if (videos != null) AppHost.addVideos(videos);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        follow(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        SecurityManager host = AppHost.catchExit();
        try {
            for (String tap : System.getProperty("taps", "").split(",")) {
                if (tap.isEmpty()) continue;
                System.out.println("tap: " + tap);
                if (tap.equals("online")) {
                    shadowOf(connectivity).setActiveNetworkInfo(network);
                    if (offline) serve(config);
                    offline = false;
                } else if (tap.equals("back")) {
                    screen.onBackPressed();
                } else {
                    int id = screen.getResources().getIdentifier(tap, "id", app);
                    View view = dialog != null && dialog.isShowing() && dialogScreen == screen ? dialog.findViewById(id) : null;
                    (view != null ? view : screen.findViewById(id)).performClick();
                }
                follow(AppHost.nextScreen());
                if (screens.isEmpty()) {
                    System.out.println("app closed");
                    return;
                }
                System.out.println("shows:" + texts(screen.getWindow().getDecorView()));
            }
        } catch (SecurityException exit) {
            System.out.println("app ended: " + exit.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
    }

    /** Starts the config server stand-in with the file, when there is one. */
    public static void serve(String config) throws Exception {
        if (new File(config).exists()) ConfigServer.start(config, 8765);
    }

    /** Opens each screen the app starts, uncovers the screen beneath one that closes, and prints what shows. */
    public void follow(Intent intent) throws Exception {
        while (intent != null) {
            if (intent.getComponent() == null) {
                System.out.println("opens: " + intent.getAction() + " " + intent.getData());
            } else if (!clearsTo(intent)) {
                cover();
                screens.push(AppHost.launch(intent));
                screen = screens.peek().get();
                System.out.println("screen: " + screen.getClass().getSimpleName() + texts(screen.getWindow().getDecorView()));
            }
            intent = AppHost.nextScreen();
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            dialogScreen = screen;
            System.out.println("dialog:" + texts(dialog.getWindow().getDecorView()));
        }
        while (screen.isFinishing()) {
            close();
            if (screens.isEmpty()) return;
            screen = screens.peek().restart().resume().get();
            AppHost.idle(200);
            System.out.println("screen again: " + screen.getClass().getSimpleName());
        }
    }

    /** Whether the intent clears the task down to the screen beneath the closing one, which then shows again. */
    public boolean clearsTo(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 || !screen.isFinishing()) return false;
        Iterator<ActivityController<Activity>> task = screens.iterator();
        task.next();
        return task.hasNext() && task.next().get().getClass().getName().equals(intent.getComponent().getClassName());
    }

    /** Hides the screen that shows under the next one, or ends it when it has finished. */
    public void cover() {
        if (screens.isEmpty()) return;
        if (screen.isFinishing()) {
            close();
        } else {
            screens.peek().pause().stop();
        }
    }

    /** Ends the screen that shows, which has finished. */
    public void close() {
        System.out.println("screen closed: " + screen.getClass().getSimpleName());
        screens.pop().pause().stop().destroy();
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
