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

import b.i.b.k;
import b.i.b.l;
import b.i.b.m;

import com.evsatec.englishhindi.R;

import d.f.c0;
import d.f.i1;
import d.f.j1;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Builds and posts its own notification for each incoming push.
 */
public class NotificationExtenderExample extends c0 {
    public String externalLink;
    public NotificationManager notificationManager;
    public String channelId = "status_app";
    public String title, message;
    public String imageUrl;

    @Override
    public boolean h(j1 notifcationFormat) {

        i1 data = notifcationFormat.a;


        title = data.d;
        message = data.e;

        imageUrl = data.g;

        // externalLink is a field. If this lookup throws, it keeps the value stored by an earlier
        // call.
        try {
            externalLink = data.f.getString("external_link");
            String type = notifcationFormat.a.f.getString("type");

        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent;

        // Null, blank and the literal "false" all count as no link. They give an ACTION_MAIN
        // intent with no target.
        if (externalLink != null && !externalLink.equals("false") && !externalLink.trim().isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(externalLink));
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
        }

        // Channels exist only from API 26. Creating one that already exists adds no second
        // channel. The id must stay equal to the channelId given to the builder below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String appName = getResources().getString(R.string.app_name);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);


        }

        // The request code falls between 1000 and 9998. PendingIntents with different codes are
        // kept apart, so FLAG_UPDATE_CURRENT replaces only one with the same code.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (new Random().nextInt(8999) + 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        m builder = new m(this, null);

        Notification notification;
        Bitmap bitmap_image = null;
        builder.f(Notification.FLAG_AUTO_CANCEL, true);
        builder.i(alarmSound);
        builder.f(Notification.FLAG_AUTO_CANCEL, true);
        builder.s = channelId;
        builder.h(Color.RED, 800, 800);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.q_2 = 0x003F51B5;
        }

        builder.v.icon = R.mipmap.ic_launcher;
        builder.d(title);
        builder.k(message);

        if (imageUrl != null) {
            k bigPictureStyle = new k();
            try {
                // The download runs synchronously on the calling thread. If the data is not an
                // image, decodeStream returns null, the same as after a failed download.
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap_image = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                // the notification is shown without a picture
                bitmap_image = null;
            }
            bigPictureStyle.e = bitmap_image;
            bigPictureStyle.c = m.b(message);
            bigPictureStyle.d = true;
            builder.j(bigPictureStyle);
        } else {
            l bigPictureStyle = new l();
            bigPictureStyle.d(message);
            builder.j(bigPictureStyle);
        }


        // A random id from 1000 to 9998 posts each push as a new notification. It replaces an
        // earlier one only when the number repeats.
        int notificationId = (new Random().nextInt(8999) + 1000);
        builder.g = contentIntent;
        notification = builder.a();
        notificationManager.notify(notificationId, notification);

        return true;
    }


}
