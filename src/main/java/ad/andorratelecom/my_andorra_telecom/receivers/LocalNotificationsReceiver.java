/*
 * Rebuilds a notification from the JSON string in an incoming broadcast's extra and passes it to
 * NotificationUtils for display. When nothing can be read, it logs a non-fatal error instead.
 */
package ad.andorratelecom.my_andorra_telecom.receivers;

import ad.andorratelecom.my_andorra_telecom.pojo.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import app.navigation.AppLog;
import app.navigation.NotificationUtils;

/**
 * Shows a notification scheduled by NotificationUtils: the "notification" extra holds it as JSON.
 */
public class LocalNotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent.getStringExtra(Notification.INTENT_NOTIFICATION_KEY);
        // A missing extra skips parsing. Malformed JSON makes Gson throw JsonSyntaxException,
        // which is not caught here.
        Notification notification = json != null ? new Gson().fromJson(json, Notification.class) : null;

        if (notification != null) {
            AppLog.debug("Received local notification: " + notification.toString());
            NotificationUtils.showNotification(context, notification);
        } else {
            // Logs the raw extra, which may be null, so the failed input can be seen.
            AppLog.logNonFatal("Could not read local notification: " + json);
        }
    }
}
