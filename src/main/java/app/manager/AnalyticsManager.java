/*
 * Holds one shared pair of Firebase Analytics and Crashlytics clients. init must run first, since
 * it creates both clients and turns crash collection on; until then every other method
 * dereferences a null client. Event logging, screen tracking and the crash-report user id then go
 * through the stored clients.
 */
package app.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsManager {

    private static AnalyticsManager instance;

    private Context context;

    private FirebaseAnalytics firebaseAnalytics;

    private com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;

    private AnalyticsManager() {

    }

    public static AnalyticsManager getInstance() {
        if (instance == null) instance = new AnalyticsManager();
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);
    }

    /**
     * Sends a SELECT_CONTENT event whose bundle carries the id, name and content type under
     * Firebase's standard parameter keys.
     */
    public void logContentSelect(String type, String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void setUserId(String userId) {
        crashlytics.setUserId(userId);
    }

    public void setScreen(Activity activity, String screenName, String activityName) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, activityName);
    }

}
