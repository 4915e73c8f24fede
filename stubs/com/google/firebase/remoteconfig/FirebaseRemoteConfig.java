// Stand-in for Firebase Remote Config (not served): answers from the in-app defaults XML;
// fetchAndActivate activates the values published with publish(), as the console's would be.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private static final Map<String, String> published = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    /** The console's part: a value the next fetch brings (null withdraws it). */
    public static synchronized void publish(String key, String value) {
        if (value == null) published.remove(key);
        else published.put(key, value);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The settings are ignored, so no fetch timeout or minimum interval ever applies here.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads a defaults file: defaultsMap / entry / key + value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            XmlResourceParser parser = applicationContext().getResources().getXml(resourceId);
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlResourceParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value != null ? value : "");
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Copies every published value at once, with no network or throttling; true means the
     * published map differed from the active one, whereas the real call reports whether fetched
     * values were activated.
     */
    public Task<Boolean> fetchAndActivate() {
        synchronized (FirebaseRemoteConfig.class) {
            boolean changed = !active.equals(published);
            active.clear();
            active.putAll(published);
            return Tasks.forResult(changed);
        }
    }

    public boolean getBoolean(String key) {
        try {
            return getValue(key).asBoolean();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public double getDouble(String key) {
        try {
            return getValue(key).asDouble();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value = active.containsKey(key) ? active.get(key) : values.get(key);
        return new FirebaseRemoteConfigValue(value != null ? value : "");
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        java.util.Set<String> keys = new java.util.HashSet<>(values.keySet());
        keys.addAll(active.keySet());
        for (String key : keys) {
            all.put(key, getValue(key));
        }
        return all;
    }

    private static Context applicationContext() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
