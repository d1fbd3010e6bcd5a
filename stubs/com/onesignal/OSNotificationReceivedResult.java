package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK's received push.
 */
public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
