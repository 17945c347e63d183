/*
 * Receives OneSignal's callback when the user opens a push and only logs the result as JSON. The
 * constructor loads the app's private preferences, named after the package, into shared.
 */
package com.quataro.driver.servicee;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    private static final String TAG = "NotificationOpenedHandl";
    public static boolean isFromNotification;
    Context context;
    public SharedPreferences shared;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
        shared = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // The whole open result goes to the debug log under the tag TAG_Notification, not under
        // the class's TAG constant.
        Log.d("TAG_Notification", "notificationOpened: " + result.toJSONObject().toString());
    }
}
