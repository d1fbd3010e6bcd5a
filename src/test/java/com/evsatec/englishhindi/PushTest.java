/*
 * Drives pushes through the app's notification extender service under Robolectric and checks the
 * notification that each one posts. deliver puts the title, the alert, a custom JSON payload and a
 * picture address on a start intent, clears posted notifications, starts the service and waits for
 * the first notification to appear. Each test then reads that notification's title, text, channel
 * and picture, and the intent saved behind its tap. A loopback HTTP server supplies the picture
 * for the one test that needs a reachable address.
 */
package com.evsatec.englishhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evsatec.englishhindi.ApiHdVideoProjector.NotificationExtenderExample;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** A push delivered to the app's extender service becomes a posted notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The app's extender service, which takes each push that follows the first. */
    public ServiceController<NotificationExtenderExample> service = Robolectric.buildService(NotificationExtenderExample.class).create();

    public Notification deliver(String custom, String picture) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, NotificationExtenderExample.class)
                .putExtra("title", "New videos").putExtra("alert", "Watch them now")
                .putExtra("custom", custom).putExtra("bicon", picture);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes the notification found below the one this push posted, not one left
        // by an earlier delivery in the same test.
        manager.cancelAll();
        service.withIntent(push).startCommand(0, 1);
        // The supplier gives null while nothing is posted and the first posted notification
        // otherwise.
        return AppHost.waitFor(() -> shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0));
    }

    @Test
    public void pushWithLinkAndPicturePostsNotificationThatViewsTheLink() throws Exception {
        // Port 0 lets the system pick a free loopback port, which getAddress reads back below so
        // the picture address names the bound port.
        HttpServer pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/img1.png"));
        pictures.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        pictures.start();
        try {
            // The link sits under key a of the custom payload. The test expects a tap to view that
            // address, the picture to be fetched into EXTRA_PICTURE, and the channel to be
            // status_app.
            Notification notification = deliver("{\"a\": {\"external_link\": \"https://example.org/videos\"}}",
                    "http://127.0.0.1:" + pictures.getAddress().getPort() + "/picture.png");
            assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Watch them now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("status_app", notification.getChannelId());
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://example.org/videos", open.getDataString());
            assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        } finally {
            pictures.stop(0);
        }
    }

    @Test
    public void pushWithoutUsableLinkOrReachablePictureStillPosts() throws Exception {
        // This push carries a link. It is sent so that the check below shows the next push, which
        // has no custom payload, does not reuse that link: its tap opens the app with ACTION_MAIN.
        deliver("{\"a\": {\"external_link\": \"https://example.org/videos\"}}", null);
        // Nothing is expected to answer on this loopback port, so the picture fetch fails, yet the
        // notification must still post, without EXTRA_PICTURE.
        Notification noLink = deliver(null, "http://127.0.0.1:9/unreachable.png");
        assertEquals(Intent.ACTION_MAIN, shadowOf(noLink.contentIntent).getSavedIntent().getAction());
        assertNull(noLink.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void linkFalseMeansNoLink() throws Exception {
        // The string false as external_link counts as no link, so the tap falls back to
        // ACTION_MAIN, and the alert also fills EXTRA_BIG_TEXT.
        Notification notification = deliver("{\"a\": {\"external_link\": \"false\"}}", null);
        assertEquals(Intent.ACTION_MAIN, shadowOf(notification.contentIntent).getSavedIntent().getAction());
        assertEquals("Watch them now", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }
}
