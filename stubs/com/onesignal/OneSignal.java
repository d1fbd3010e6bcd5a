package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's entry point, with the init members the splash uses. No
 * push service exists here: init only records what it is given.
 */
public class OneSignal {

    public static Builder initBuilder;
    public static String appId, googleProjectNumber;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void init(Context context, String googleProjectNumber, String appId,
                            Object notificationOpenedHandler, Object notificationReceivedHandler) {
        OneSignal.googleProjectNumber = googleProjectNumber;
        OneSignal.appId = appId;
    }

    public static class Builder {
        public Context context;
        public Object notificationOpenedHandler, notificationReceivedHandler;
        public boolean unsubscribeWhenNotificationsAreDisabled;
        public int inFocusDisplaying;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
