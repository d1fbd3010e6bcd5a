package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK's payload of one push.
 */
public class OSNotificationPayload {
    public String title, body, bigPicture;
    public JSONObject additionalData;
}
