/*
 * Wraps the shared Firebase Remote Config client. The first getInstance call sets a 5 second fetch
 * timeout, a one hour minimum fetch interval and defaults from an XML resource. fetch refreshes
 * and activates values and reports success through a callback. The typed getters read single keys,
 * and getAllValues converts every active key into a nested plain map.
 */
package app.manager;

import ad.andorratelecom.my_andorra_telecom.R;

import app.callback.ConfigCallback;
import app.navigation.AppLog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RemoteConfigManager {

    private static RemoteConfigManager instance;

    /**
     * One hour, or 3600 seconds; fetches sooner than this are served from the cached values.
     */
    private static final int cacheExpirySeconds = (int) TimeUnit.HOURS.toSeconds(1);

    private FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(5)
                .setMinimumFetchIntervalInSeconds(cacheExpirySeconds)
                .build();
        // Both settings calls are asynchronous and not awaited, so the constructor returns before
        // they have taken effect.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) instance = new RemoteConfigManager();
        return instance;
    }

    /**
     * The three tryAs helpers call the conversion only to see whether it throws; the converted
     * value is discarded.
     */
    private boolean tryAsBoolean(FirebaseRemoteConfigValue value) {
        try {
            value.asBoolean();
            return true;
        } catch (Exception ignored) {}
        return false;
    }

    private boolean tryAsDouble(FirebaseRemoteConfigValue value) {
        try {
            value.asDouble();
            return true;
        } catch (Exception ignored) {}
        return false;
    }

    private boolean tryAsString(FirebaseRemoteConfigValue value) {
        try {
            value.asString();
            return true;
        } catch (Exception ignored) {}
        return false;
    }

    public void fetch(ConfigCallback callback) {
        if (remoteConfig == null) {
            AppLog.logNonFatal("FirebaseRemoteConfig not initialized.");
            callback.onComplete(false);
            return;
        }
        // The listener runs when fetch and activate finish. The callback receives the task's
        // success flag, which is false on failure or timeout.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    AppLog.debug("Successfully fetched remote config: " + task.getResult().booleanValue());
                } else {
                    AppLog.logNonFatal("Failed at fetching remote config!");
                }
                callback.onComplete(task.isSuccessful());
            }
        });
    }

    public boolean getBoolean(String key) {
        // Returns the active value, or the XML default when no fetched value exists for the key.
        return remoteConfig.getBoolean(key);
    }

    public double getDouble(String key) {
        return remoteConfig.getDouble(key);
    }

    public String getString(String key) {
        return remoteConfig.getString(key);
    }

    public HashMap<String, Object> getAllValues() {

        HashMap<String, Object> result = new HashMap<>();

        HashMap<String, Object> config = new HashMap<>();
        Map<String, FirebaseRemoteConfigValue> values = remoteConfig.getAll();
        // Each entry is tried as double, then boolean, then string. The first that does not throw
        // decides the stored type, and entries that pass none are left out.
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : values.entrySet()) {
            // For example "2.5" is stored as Double 2.5, while "true" fails the double parse and
            // is stored as Boolean true.
            if (tryAsDouble(entry.getValue())) {
                config.put(entry.getKey(), entry.getValue().asDouble());
            } else if (tryAsBoolean(entry.getValue())) {
                config.put(entry.getKey(), entry.getValue().asBoolean());
            } else if (tryAsString(entry.getValue())) {
                config.put(entry.getKey(), entry.getValue().asString());
            }
        }

        // Wrapping gives {"config": {key: value}}; with no keys the inner map is empty, not null.
        result.put("config", config);

        return result;
    }

}
