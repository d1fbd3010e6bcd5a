package com.evsatec.englishhindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app in Robolectric as its host: the config server stand-in on this machine, the main
 * looper's clock, and the screens that the app starts.
 */
public class AppHost {

    /** The file the config server stand-in answers with; tests write it before each launch. */
    public static final Path CONFIG = Paths.get("target", "config-test.json");

    /** Starts the config server stand-in once per JVM, on the manifest's port. */
    public static void serveConfig(String json) throws Exception {
        Files.write(CONFIG, json.getBytes("UTF-8"));
        synchronized (System.class) {
            if (System.getProperty("configserver.port") == null) {
                ConfigServer.start(CONFIG.toString(), 8765);
                System.setProperty("configserver.port", "8765");
            }
        }
    }

    /**
     * Draws frames at a display's pace, as a device does: the projector's layout listener asks for
     * a new layout on every pass, which the host's default of drawing at once would never finish.
     */
    public static void paceFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
    }

    /** Lets the main looper's clock run on, in small steps so each task runs at its own time. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 20) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper's clock run until the supplier gives a value, for 5 s at most. */
    public static <T> T waitFor(Supplier<T> supplier) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle(20);
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        return null;
    }

    /** Puts video files in the host's MediaStore, as the phone's media scanner would, and lets its player play them. */
    public static void addVideos(File... files) {
        for (File file : files) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        }
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(new String[]{"_id", "bucket_display_name", "_data"});
                for (File file : files) rows.addRow(new Object[]{rows.getCount() + 1, file.getParentFile().getName(), file.getPath()});
                return rows;
            }
            public String getType(Uri uri) { return "video/mp4"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    /** The row a list shows at a position, once the list is laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the app started, or null when none was started within the wait. */
    public static Intent nextScreen() throws InterruptedException {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Turns the app's System.exit into a SecurityException ("exit status N"), as the host's JVM must
     * not end with it; gives the security manager to put back afterwards.
     */
    public static SecurityManager catchExit() {
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit status " + status);
            }
        });
        return host;
    }

    /** Creates and shows the activity an intent names, as the system would. */
    public static <A extends Activity> A open(Intent intent) throws ClassNotFoundException {
        return AppHost.<A>launch(intent).get();
    }

    /** Creates and shows the activity an intent names, keeping its controller for the rest of its life. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> launch(Intent intent) throws ClassNotFoundException {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        idle(200);
        return controller;
    }
}
