package ad.andorratelecom.my_andorra_telecom.pojo;

import ad.andorratelecom.my_andorra_telecom.R;

import android.os.Bundle;

import app.navigation.AppLog;
import app.navigation.DateUtils;
import app.navigation.MapUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a notification
 */
public class Notification extends Navigation {

    /**
     * The intent key to obtain a notification object
     */
    public static final String INTENT_NOTIFICATION_KEY = "notification";

    /**
     * The notification body key value or map key
     */
    private static final String NOTIFICATION_BODY = "body";

    /**
     * The notification title key value or map key
     */
    private static final String NOTIFICATION_TITLE = "title";

    /**
     * The notification type value or map key
     */
    private static final String NOTIFICATION_TYPE = "type";

    /**
     * The android notification identifier
     */
    private int mId;

    /**
     * The notification's title
     */
    private String mTitle;

    /**
     * The notification's body
     */
    private String mBody;

    /**
     * The resource id of the notification's summary [optional]
     */
    private int mSummaryStringResourceId;

    /**
     * The notification's large icon
     */
    private int mLargeIconResourceId;

    /**
     * Notification constructor
     *
     * @param type The notification type
     * @param title The notification title
     * @param body The notification body
     * @param extras Any notification extra information
     */
    public Notification(int type, String title, String body, Map<String, Object> extras) {
        // The base constructor runs first, so the inherited destination and type fields that
        // initNotification reads are already set when the icon and summary are worked out.
        super(type, extras);
        // The id comes from the current time in milliseconds cast to int. Only the low 32 bits are
        // kept, so the id can be negative, and two notifications built in the same millisecond
        // share an id.
        initNotification(title, body);
    }

    /**
     * Determines the notification's large icon
     *
     * @return The icon's resource identifier if available, -1 otherwise
     */
    private int determineNotificationLargeIcon() {
        // Only EPG detail destinations get a large icon. -1 means none, which hasLargeIcon checks
        // for.
        switch (destination) {
            case TelevisionEpgDetail:
                // EPG detail notifications show the TV icon
                return R.drawable.ic_tv_24dp;
            default:
                return -1;
        }
    }

    /**
     * Determines the notification's summary's string
     *
     * @return The summary's string resource identifier if available, -1 otherwise
     */
    private int determineNotificationSummary() {
        // Only the VOD detail, EPG detail and EPG alert types have a summary. Any other type yields
        // -1, which hasSummary treats as no summary.
        switch (type) {
            case TYPE_TELEVISION_VOD_DETAIL:
                return R.string.notification_summary_vod;
            case TYPE_TELEVISION_EPG_DETAIL:
                return R.string.notification_summary_epg;
            case TYPE_TELEVISION_EPG_ALERT:
                return R.string.notification_summary_epg_alert;
            default:
                return -1;
        }
    }

    /**
     * Creates a new notification from a Bundle object
     *
     * @param bundle The bundle object holding the notification data
     *
     * @return The generated Notification object
     */
    public static Notification fromBundle(Bundle bundle) {
        // A null bundle throws here, before any conversion happens.
        AppLog.debug("Initializing Notification with bundle: " + bundle.toString());

        return fromMap(MapUtils.bundleToMap(bundle));
    }

    /**
     * Creates a new notification from a map object
     *
     * @param map The map object holding the notification data
     *
     * @return The generated Notification object, null if the type, title or body is missing
     */
    public static Notification fromMap(Map<String, Object> map) {
        AppLog.debug("Initializing Notification with map: " + map.toString());

        // Every key other than type, title and body ends up here, so the recognised keys are never
        // duplicated into the extras.
        Map<String, Object> extras = new HashMap<>();
        int type = -1;
        String title = null;
        String body = null;

        // Each key is handled on its own, so the map's iteration order does not affect the result.
        for (String key : map.keySet()) {
            switch (key) {
                case NOTIFICATION_TYPE:
                    // The type may arrive as an Integer or as a decimal string. A non-numeric
                    // string throws NumberFormatException, and any other value type throws
                    // ClassCastException.
                    if (map.get(key) instanceof Integer) {
                        type = (int) map.get(key);
                    } else {
                        type = Integer.parseInt((String) map.get(key));
                    }
                    break;
                case NOTIFICATION_TITLE:
                    // The title and body must be Strings or absent. Any other value type throws
                    // ClassCastException.
                    title = (String) map.get(key);
                    break;
                case NOTIFICATION_BODY:
                    body = (String) map.get(key);
                    break;
                default:
                    extras.put(key, map.get(key));
                    break;
            }
        }

        // A missing type, title or body gives null instead of throwing, so callers must
        // null-check. A payload that sends type -1 explicitly is also rejected. Empty title or
        // body strings are accepted.
        return type != -1 && title != null && body != null ? new Notification(type, title, body, extras) : null;
    }

    /**
     * Creates a new notification from a Remote Message object
     *
     * @param remoteMessage The remote message object sent by the Firebase Cloud Messaging service
     *
     * @return The generated Notification object
     */
    public static Notification fromRemoteMessage(RemoteMessage remoteMessage) {
        AppLog.debug("Initializing Notification from remote message: " + remoteMessage.getData().toString());

        // FCM data payloads carry only string values, so the type always goes through the parseInt
        // branch of fromMap.
        return fromMap(MapUtils.copyMap(remoteMessage.getData()));
    }

    /**
     * Notification object initializer
     *
     * @param title The notification title
     * @param body The notification body
     */
    private void initNotification(String title, String body) {
        // The android notification identifier
        mId = (int) DateUtils.currentTimeMillis();
        // The large icon
        mLargeIconResourceId = determineNotificationLargeIcon();
        // The notification content
        mTitle = title;
        mBody = body;
        // The notification summary
        mSummaryStringResourceId = determineNotificationSummary();
    }

    /**
     * Returns the notification body
     *
     * @return The notification body
     */
    public String getBody() {
        return mBody;
    }

    /**
     * Returns the notification identifier
     *
     * @return The notification identifier
     */
    public int getId() {
        return mId;
    }

    /**
     * Returns the notification large icon
     *
     * @return The notification large icon's resource identifier if available, -1 otherwise
     */
    public int getLargeIcon() {
        return mLargeIconResourceId;
    }

    /**
     * Returns the notification summary
     *
     * @return The notification summary's resource identifier if available, -1 otherwise
     */
    public int getSummary() {
        return mSummaryStringResourceId;
    }

    /**
     * Returns the notification title
     *
     * @return The notification title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns whether the notification has a large icon
     *
     * @return True if it has a large icon, false otherwise
     */
    public boolean hasLargeIcon() {
        return getLargeIcon() != -1;
    }

    /**
     * Returns whether the notification has a summary
     *
     * @return True if it has a summary, false otherwise
     */
    public boolean hasSummary() {
        return getSummary() != -1;
    }

    /**
     * The large icon and the extras are left out of this representation.
     */
    @Override
    public String toString() {
        return "Notification{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                ", mBody='" + mBody + '\'' +
                ", mSummaryStringResourceId=" + mSummaryStringResourceId +
                '}';
    }

}
