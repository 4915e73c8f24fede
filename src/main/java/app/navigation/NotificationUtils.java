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

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for local and push notifications.
 */

public abstract class NotificationUtils {

    private static Notification buildNotification(Context context, ad.andorratelecom.my_andorra_telecom.pojo.Notification notification) {
        //For notification that will be opened when tapping over the notification itself
        Intent defaultIntent = new Intent(context, MainMenuActivity.class);
        defaultIntent.putExtra("notification", notification);

        return buildNotificationCompat(context, notification, defaultIntent);
    }

    public static void cancelProgramReminder(Activity activity, HLimitedProgram program) {
        cancelAlarm(activity, new Intent(activity, LocalNotificationsReceiver.class), (int) program.getId());
    }

    private static void cancelAlarm(Context context, Intent intent, int id) {
        PendingIntent pendingIntent = getBroadcastIntent(context, intent, id);
        getAlarmManager(context).cancel(pendingIntent);
    }

    private static Notification buildNotificationCompat(Context context, ad.andorratelecom.my_andorra_telecom.pojo.Notification notification, Intent defaultIntent) {
        androidx.core.app.j_2.c bigStyle = new androidx.core.app.j_2.c();
        bigStyle.n(notification.getTitle());
        bigStyle.m(notification.getBody());

        if (notification.hasSummary()) {
            try {
                bigStyle.o(context.getString(notification.getSummary()));
            } catch (Exception e) {
                AppLog.logNonFatal("Could not find string resource: " + notification.getSummary() + ". Exception: " + e);
            }
        }

        androidx.core.app.j_2.e_2 notificationBuilder = newNotificationBuilder(context);
        notificationBuilder.t(String.valueOf(notification.type));
        notificationBuilder.v(true);
        PendingIntent launchIntent = getLaunchIntent(context, defaultIntent, notification.getId());

        if (launchIntent != null) {
            notificationBuilder.m(launchIntent);
            notificationBuilder.G(R.drawable.ic_notification);
            notificationBuilder.l(androidx.core.content.a_2.d(context, R.color.primary));
            if (notification.hasLargeIcon()) {
                notificationBuilder.w(BitmapFactory.decodeResource(context.getResources(), notification.getLargeIcon()));
            }
            notificationBuilder.o(notification.getTitle());
            notificationBuilder.n(notification.getBody());
            notificationBuilder.I(bigStyle);
            notificationBuilder.i(true);

            return notificationBuilder.b();
        } else {
            return null;
        }
    }

    @TargetApi(26)
    private static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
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
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(mChannel);
        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getBroadcastIntent(Context context, Intent intent, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static androidx.core.app.j_2.e_2 newNotificationBuilder(Context context) {
        androidx.core.app.j_2.e_2 builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
            builder = new androidx.core.app.j_2.e_2(context, "andorra_telecom");
        } else {
            builder = new androidx.core.app.j_2.e_2(context);
        }

        return builder;
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void fetchFcmToken(v5.e_2<String> callback) {
        FirebaseMessaging.d().e().c(new v5.c<String>() {
            @Override
            public void a(v5.g_2<String> task) {
                if (task.p()) {
                    String token = task.l();
                    callback.onSuccess(token);
                } else {
                    AppLog.logNonFatal("Error obtaining notification token: " + task.k());
                }
            }
        });
    }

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
            notification = (ad.andorratelecom.my_andorra_telecom.pojo.Notification) extras.getSerializable("notification");
            if (notification == null) {
                notification = ad.andorratelecom.my_andorra_telecom.pojo.Notification.fromBundle(extras);
            }
        }

        return notification;
    }

    private static void scheduleAlarm(Context context, ad.andorratelecom.my_andorra_telecom.pojo.Notification notification, int id, long triggerAtMillis) {

        Intent intent = new Intent(context, LocalNotificationsReceiver.class);
        intent.putExtra("notification", new g8.e_2().t(notification));
        PendingIntent broadcast = getBroadcastIntent(context, intent, id);

        AlarmManager am = getAlarmManager(context);
        // Setting AlarmManager
        am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, broadcast);
    }

    public static void scheduleProgramReminder(Context context, HLimitedProgram program, String originalTitle, int index) {
        // Calculate trigger date in milliseconds since program's start time minus five minutes.
        long triggerAtMillis = program.getTsStart() - 1000 * 60 * 5;

        String title = originalTitle + " (" + index + ")";
        String body = program.getName();

        Map<String, Object> data = new HashMap<>();
        data.put("id", String.valueOf(program.getId()));
        // 44: program reminder notification type
        ad.andorratelecom.my_andorra_telecom.pojo.Notification n = new ad.andorratelecom.my_andorra_telecom.pojo.Notification(44, title, body, data);
        scheduleAlarm(context, n, n.getId(), triggerAtMillis);
    }

    public static void showNotification(Context context, ad.andorratelecom.my_andorra_telecom.pojo.Notification notification) {
        if (notification != null) {
            Notification builtNotification = NotificationUtils.buildNotification(context, notification);

            if (builtNotification != null) {
                getNotificationManager(context).notify(notification.getId(), builtNotification);
            } else {
                AppLog.logNonFatal("Could not show notification. InternalNotification: " + notification.toString());
            }
        }
    }

    public static void subscribeToTopics() {
        FirebaseMessaging.d().m("main");
        FirebaseMessaging.d().m("test_dev");
    }

    public static void unsubscribeFromMainTopic() {
        FirebaseMessaging.d().n("main");
    }
}
