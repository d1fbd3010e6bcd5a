/*
 * Builds and posts the app's own system notification for each incoming OneSignal push.
 * onNotificationProcessing copies the title, body and big-picture URL from the payload into
 * fields, then reads an optional external_link from the extra data. It picks a tap action from
 * that: open the link, or send a plain ACTION_MAIN intent. On Android O and later it registers a
 * high-importance channel, then builds the notification with sound, lights, colour, and either a
 * downloaded big picture or expanded body text, and posts it under a random id. Returning true
 * stops OneSignal from showing its own notification for the push.
 */
package com.evsatec.englishhindi.ApiHdVideoProjector;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evsatec.englishhindi.R;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class NotificationExtenderExample extends NotificationExtenderService {
    public String externalLink;
    public NotificationManager notificationManager;
    public String channelId = "status_app";
    public String title, message;
    public String imageUrl;

    @Override
    public boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        OSNotificationPayload data = receivedResult.payload;


        title = data.title;
        message = data.body;

        imageUrl = data.bigPicture;

        // externalLink is a field: it is cleared first, so a push without a link opens no link
        // from an earlier push.
        externalLink = null;
        try {
            // Both lookups share one try. A missing "external_link" key throws before the "type"
            // lookup runs, and a missing additional-data object is also caught, so the link stays
            // null in either case.
            externalLink = data.additionalData.getString("external_link");
            String type = receivedResult.payload.additionalData.getString("type");

        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent;

        // The literal string "false" counts as no link, as null or blank does: for example "false"
        // or "  " gives ACTION_MAIN, while an http URL gives ACTION_VIEW on that URI.
        if (externalLink != null && !externalLink.equals("false") && !externalLink.trim().isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(externalLink));
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String appName = getResources().getString(R.string.app_name);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);


        }

        // The request code is 1000 to 9998, because nextInt(8999) returns 0 to 8998 and 1000 is
        // added. FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
        // that has the same code.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (new Random().nextInt(8999) + 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The builder starts with no channel. setChannelId below gives it the same id as the
        // channel registered above, so on Android O and later it posts to that channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);

        Notification notification;
        Bitmap bitmap_image = null;
        builder.setAutoCancel(true);
        builder.setSound(alarmSound);
        builder.setChannelId(channelId);
        builder.setLights(Color.RED, 800, 800);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(0x003F51B5);
        }

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(message);

        // Only a non-null URL starts the download, which runs synchronously on this thread. A
        // stream the decoder can't read gives a null bitmap, just as an IOException does.
        if (imageUrl != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap_image = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (IOException e) {
                // the notification is shown without a picture
                bitmap_image = null;
            }
            bigPictureStyle.bigPicture(bitmap_image);
            bigPictureStyle.setSummaryText(message);
            builder.setStyle(bigPictureStyle);
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
        }


        // A new random id in the same 1000–9998 range, so each push usually adds a new entry
        // instead of replacing the last one; two equal draws replace it.
        int notificationId = (new Random().nextInt(8999) + 1000);
        builder.setContentIntent(contentIntent);
        notification = builder.build();
        notificationManager.notify(notificationId, notification);

        return true;
    }


}
