package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK's extender service. A push is delivered to it as an intent
 * with the extras the push service sends: "title", "alert" (the body), "bicon" (the big picture
 * address) and "custom", a JSON object whose "a" holds the additional data. Each push is handed to
 * onNotificationProcessing on a worker thread, as the SDK does.
 */
public abstract class NotificationExtenderService extends Service {

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = intent.getStringExtra("title");
        payload.body = intent.getStringExtra("alert");
        payload.bigPicture = intent.getStringExtra("bicon");
        try {
            payload.additionalData = new JSONObject(intent.getStringExtra("custom")).optJSONObject("a");
        } catch (JSONException | NullPointerException e) {
            payload.additionalData = null;
        }
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = payload;
        new Thread(() -> {
            onNotificationProcessing(result);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
