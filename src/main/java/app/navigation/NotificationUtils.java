/*
 * Builds and shows system notifications, schedules and cancels TV program reminders through
 * AlarmManager, reads notifications back from launch intents, and manages the FCM token and
 * topics. Showing runs showNotification, then buildNotification, then buildNotificationCompat,
 * which ensures the channel exists on API 26+ and attaches a launch PendingIntent. Scheduling and
 * cancelling share one PendingIntent identity, the receiver Intent plus the program id as request
 * code, so cancelAlarm matches what scheduleAlarm set. The payload travels as a Serializable extra
 * when shown and as Gson JSON when scheduled.
 */
package app.navigation;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.activities.main.MainMenuActivity;
import ad.andorratelecom.my_andorra_telecom.pojo.Navigation;
import ad.andorratelecom.my_andorra_telecom.receivers.LocalNotificationsReceiver;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;

/**
 * Helpers for local and push notifications.
 */

public abstract class NotificationUtils {

    /**
     * The tap intent carries the whole notification under the "notification" key, the same key
     * readNotificationFromIntent reads back.
     */
    private static Notification buildNotification(Context context, ad.andorratelecom.my_andorra_telecom.pojo.Notification notification) {
        //For notification that will be opened when tapping over the notification itself
        Intent defaultIntent = new Intent(context, MainMenuActivity.class);
        defaultIntent.putExtra("notification", notification);

        return buildNotificationCompat(context, notification, defaultIntent);
    }

    /**
     * The program id is cast to int exactly as in scheduleProgramReminder; ids beyond int range
     * keep only their low 32 bits in both places.
     */
    public static void cancelProgramReminder(Activity activity, HLimitedProgram program) {
        cancelAlarm(activity, new Intent(activity, LocalNotificationsReceiver.class), (int) program.getId());
    }

    /**
     * The rebuilt PendingIntent matches the scheduled one because Intent matching compares the
     * component and request code but not extras, so AlarmManager cancels that alarm.
     */
    private static void cancelAlarm(Context context, Intent intent, int id) {
        PendingIntent pendingIntent = getBroadcastIntent(context, intent, id);
        getAlarmManager(context).cancel(pendingIntent);
    }

    /**
     * Returns null when no launch PendingIntent could be created, and showNotification then logs
     * instead of posting.
     */
    private static Notification buildNotificationCompat(Context context, ad.andorratelecom.my_andorra_telecom.pojo.Notification notification, Intent defaultIntent) {
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(notification.getTitle());
        bigStyle.bigText(notification.getBody());

        // A summary id that does not resolve is logged and the summary is left out; the
        // notification is still built.
        if (notification.hasSummary()) {
            try {
                bigStyle.setSummaryText(context.getString(notification.getSummary()));
            } catch (Exception e) {
                AppLog.logNonFatal("Could not find string resource: " + notification.getSummary() + ". Exception: " + e);
            }
        }

        NotificationCompat.Builder notificationBuilder = newNotificationBuilder(context);
        // The notification type becomes the group key, and each built notification is flagged as
        // that group's summary.
        notificationBuilder.setGroup(String.valueOf(notification.type));
        notificationBuilder.setGroupSummary(true);
        // The notification id doubles as the request code, so notifications with different ids
        // keep separate tap intents.
        PendingIntent launchIntent = getLaunchIntent(context, defaultIntent, notification.getId());

        if (launchIntent != null) {
            notificationBuilder.setContentIntent(launchIntent);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.primary));
            if (notification.hasLargeIcon()) {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notification.getLargeIcon()));
            }
            notificationBuilder.setContentTitle(notification.getTitle());
            notificationBuilder.setContentText(notification.getBody());
            notificationBuilder.setStyle(bigStyle);
            notificationBuilder.setAutoCancel(true);

            return notificationBuilder.build();
        } else {
            return null;
        }
    }

    /**
     * The channel is created only when absent, so its importance, lights and vibration are fixed
     * by the first call and later calls change nothing.
     */
    @TargetApi(26)
    private static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
        // Must stay equal to the channel id passed to NotificationCompat.Builder in
        // newNotificationBuilder.
        final String CHANNEL_ID = "andorra_telecom";
        final String CHANNEL_NAME = "Carrier";

        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            //Creating a notification channel
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
            );

            mChannel.enableLights(true);
            mChannel.setLightColor(context.getColor(R.color.primary));

            mChannel.enableVibration(true);
            // Values alternate off and on durations in milliseconds, starting with a 100 ms pause,
            // then 200 ms of vibration, then a 300 ms pause.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(mChannel);
        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getBroadcastIntent(Context context, Intent intent, int requestCode) {
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras, so
        // scheduling the same program again updates the payload and replaces the earlier alarm.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static NotificationCompat.Builder newNotificationBuilder(Context context) {
        NotificationCompat.Builder builder;
        // Channels exist only from API 26, so the channel is created before the builder is given
        // its id; older versions use the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
            builder = new NotificationCompat.Builder(context, "andorra_telecom");
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        return builder;
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The callback runs only on success; a failed token request is logged and the callback is not
     * called at all.
     */
    public static void fetchFcmToken(OnSuccessListener<String> callback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    String token = task.getResult();
                    callback.onSuccess(token);
                } else {
                    AppLog.logNonFatal("Error obtaining notification token: " + task.getException());
                }
            }
        });
    }

    /**
     * Stacks a fresh MainMenuActivity task, with CLEAR_TASK and NEW_TASK, under the notification's
     * own intent, so Back from the opened screen returns to the main menu. FLAG_CANCEL_CURRENT
     * discards any earlier PendingIntent with this request code, and any exception yields null.
     */
    private static PendingIntent getLaunchIntent(Context context, Intent defaultIntent, int requestCode) {
        Intent firstIntent = new Intent(context, MainMenuActivity.class);
        firstIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        firstIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent launchIntent = null;
        try {
            launchIntent = PendingIntent.getActivities(context, requestCode, new Intent[]{firstIntent, defaultIntent}, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
            AppLog.logNonFatal("Could not generate PendingIntent: " + e.getMessage());
        }
        return launchIntent;

    }

    public static Navigation readNotificationFromIntent(Intent intent) {
        ad.andorratelecom.my_andorra_telecom.pojo.Notification notification = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            AppLog.debug("Intent has extras");
            AppLog.debug("Extras: " + extras.toString());
            // Notifications posted here carry a Serializable extra; when it is absent, the extras
            // bundle itself is parsed with fromBundle. An intent without extras returns null.
            notification = (ad.andorratelecom.my_andorra_telecom.pojo.Notification) extras.getSerializable("notification");
            if (notification == null) {
                notification = ad.andorratelecom.my_andorra_telecom.pojo.Notification.fromBundle(extras);
            }
        }

        return notification;
    }

    private static void scheduleAlarm(Context context, ad.andorratelecom.my_andorra_telecom.pojo.Notification notification, int id, long triggerAtMillis) {

        Intent intent = new Intent(context, LocalNotificationsReceiver.class);
        // Stored as a JSON string, unlike the Serializable extra used when showing, so a reader of
        // this extra gets JSON text.
        intent.putExtra("notification", new Gson().toJson(notification));
        PendingIntent broadcast = getBroadcastIntent(context, intent, id);

        // RTC_WAKEUP wakes the device at wall-clock time triggerAtMillis; a time already past
        // makes the alarm fire right away.
        AlarmManager am = getAlarmManager(context);
        // Setting AlarmManager
        am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, broadcast);
    }

    /**
     * Fires five minutes before the start: 1000*60*5 = 300000 ms, so a start of 1,000,000,000
     * gives 999,700,000. A title "Reminder" with index 2 becomes "Reminder (2)", and the data map
     * holds the program id as a string.
     */
    public static void scheduleProgramReminder(Context context, HLimitedProgram program, String originalTitle, int index) {
        // Calculate trigger date in milliseconds since program's start time minus five minutes.
        long triggerAtMillis = program.getTsStart() - 1000 * 60 * 5;

        String title = originalTitle + " (" + index + ")";
        String body = program.getName();

        Map<String, Object> data = new HashMap<>();
        data.put("id", String.valueOf(program.getId()));
        ad.andorratelecom.my_andorra_telecom.pojo.Notification n = new ad.andorratelecom.my_andorra_telecom.pojo.Notification(Navigation.TYPE_TELEVISION_EPG_ALERT, title, body, data);
        // The same int-cast id is the alarm's request code, which cancelProgramReminder reuses to
        // find this alarm.
        scheduleAlarm(context, n, (int) program.getId(), triggerAtMillis);
    }

    public static void showNotification(Context context, ad.andorratelecom.my_andorra_telecom.pojo.Notification notification) {
        if (notification != null) {
            Notification builtNotification = NotificationUtils.buildNotification(context, notification);

            if (builtNotification != null) {
                // Posting with an id that is already shown replaces that notification instead of
                // adding another.
                getNotificationManager(context).notify(notification.getId(), builtNotification);
            } else {
                AppLog.logNonFatal("Could not show notification. InternalNotification: " + notification.toString());
            }
        }
    }

    /**
     * Always joins "main". The test topic is joined on every non-production endpoint and left on
     * production, so each call brings the subscription in line with the current endpoint.
     */
    public static void subscribeToTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("main");
        if (ApiEndpoint.current != ApiEndpoint.Environment.Production) {
            FirebaseMessaging.getInstance().subscribeToTopic("test_dev");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("test_dev");
        }
    }

    public static void unsubscribeFromMainTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("main");
    }
}
