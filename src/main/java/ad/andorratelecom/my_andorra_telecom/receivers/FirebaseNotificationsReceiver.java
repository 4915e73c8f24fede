/*
 * Receives Firebase push messages, converts each to a Notification and displays it. A message that
 * cannot be converted is logged as a non-fatal error and not shown. Token refreshes are only
 * logged.
 */
package ad.andorratelecom.my_andorra_telecom.receivers;

import ad.andorratelecom.my_andorra_telecom.pojo.Notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.navigation.AppLog;
import app.navigation.NotificationUtils;

public class FirebaseNotificationsReceiver extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A null result means the message could not be converted; it is then logged rather than
        // shown.
        Notification notification = Notification.fromRemoteMessage(remoteMessage);

        if (notification != null) {
            AppLog.debug("Received notification from Firebase: " + notification.toString());
            NotificationUtils.showNotification(this, notification);
        } else {
            AppLog.logNonFatal("Could not parse received notification: " + remoteMessage.toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        // Calls the base class first so its own token handling still runs before logging.
        super.onNewToken(token);
        AppLog.debug("Refreshed token: " + token);
    }
}
