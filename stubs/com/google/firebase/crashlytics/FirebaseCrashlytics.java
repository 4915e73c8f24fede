// Stand-in for Firebase Crashlytics (not served): keeps the user id and logs reports locally.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private boolean collectionEnabled;
    private String userId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        userId = id;
    }

    /**
     * Only logs once collection is enabled, which starts false; Crashlytics collects by default.
     */
    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.w("Crashlytics", "non-fatal (user " + userId + ")", throwable);
        }
    }
}
