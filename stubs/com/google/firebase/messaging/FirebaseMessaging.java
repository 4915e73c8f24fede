// Stand-in for Firebase Cloud Messaging (no Firebase project here): a token kept on the device, topics kept locally.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Context app;
    private final SharedPreferences preferences;

    private FirebaseMessaging(Context context) {
        app = context;
        preferences = context.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE);
    }

    /** One instance per application: a new application (as each test has) gets its own. */
    public static synchronized FirebaseMessaging getInstance() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (instance == null || instance.app != app) instance = new FirebaseMessaging(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
        return instance;
    }

    /**
     * The token is a random UUID saved in preferences, not issued by FCM, and nothing calls
     * onNewToken.
     */
    public Task<String> getToken() {
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    /**
     * Only recorded in local preferences; no server is told.
     */
    public Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(preferences.getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        preferences.edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Set<String> topics = new HashSet<>(preferences.getStringSet("topics", new HashSet<String>()));
        topics.remove(topic);
        preferences.edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }
}
