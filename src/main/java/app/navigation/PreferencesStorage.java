/*
 * Reads and writes settings and stored credentials in the default SharedPreferences, migrating
 * values lazily from a legacy file named "SECURE". Each typed getter checks the default file
 * first. When it finds only the default there, it reads the legacy file and writes the result into
 * the default file. Setters and removals touch only the default file and persist with apply().
 */
package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Handles access to all the application related preferences.
 */
public abstract class PreferencesStorage {

    /**
     * Portal credentials use their own keys, separate from those of setUser and setPassword.
     */
    public static void setPortalUser(Context context, String user) {
        putString(context, "user_portal", user);
    }

    public static void setPortalPassword(Context context, String password) {
        putString(context, "password_portal", password);
    }

    /**
     * Removes the keys from the default file only, and getters fall back to the legacy file when a
     * key is absent.
     */
    public static void clearPortalCredentials(Context context) {
        removePreference(context, "user_portal");
        removePreference(context, "password_portal");
    }

    /**
     * Clears the default file only; the legacy file keeps its contents.
     */
    public static void clearAll(Context context) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        SharedPreferences.Editor defaultPrefsEditor = defaultPrefs.edit();
        defaultPrefsEditor.clear();
        defaultPrefsEditor.apply();
    }

    private static void removePreference(Context context, String key) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        SharedPreferences.Editor defaultPrefsEditor = defaultPrefs.edit();
        defaultPrefsEditor.remove(key);
        defaultPrefsEditor.apply();
    }

    /**
     * Returns null for a null context, which the getters test before reading, falling back to the
     * default value.
     */
    private static SharedPreferences getDefaultPreferences(Context context) {
        if (context == null) {
            return null;
        }

        // Android default preferences bundle
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Gives 0 when neither file holds a tab id.
     */
    public static int getLastBottomTabId(Context context) {
        return getInt(context, "television_last_bottom_tab_visited_id", 0);
    }

    /**
     * Source for migration only; the getters read it, and nothing here writes to it.
     */
    private static SharedPreferences getSecurePreferences(Context context) {
        if (context == null) {
            return null;
        }
        // Legacy preferences bundle named "SECURE"
        return context.getSharedPreferences("SECURE", Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when neither file holds the key.
     */
    public static String getPassword(Context context) {
        return getString(context, "password", "");
    }

    public static void setPassword(Context context, String value) {
        putString(context, "password", value);
    }

    public static String getPortalPassword(Context context) {
        return getString(context, "password_portal", "");
    }

    public static String getUser(Context context) {
        return getString(context, "user", "");
    }

    public static String getPortalUser(Context context) {
        return getString(context, "user_portal", "");
    }

    public static void setUser(Context context, String value) {
        putString(context, "user", value);
    }

    private static int getInt(Context context, String key, int defaultValue) {
        // getInt cannot tell a stored default from a missing key, so a stored 0 also triggers the
        // legacy lookup. If the default file lacks the key and the legacy file holds 3, this
        // returns 3 and writes 3 to the default file, so the next call reads it there directly.
        int value = getDefaultPreferences(context) != null ? getDefaultPreferences(context).getInt(key, defaultValue) : defaultValue;

        // If the key has a default value or it could not be found on the default preferences, check in the secure preferences
        if (value == defaultValue) {
            value = getSecurePreferences(context) != null ? getSecurePreferences(context).getInt(key, defaultValue) : defaultValue;

            // Move the preference to the default preferences for future use
            putInt(context, key, value);
        }
        return value;
    }

    private static String getString(Context context, String key, String defaultValue) {
        // Same migration as getInt with a null-aware comparison, so a stored value equal to the
        // default, such as an empty string, also counts as missing. The looked-up value is written
        // back even when it is still the default.
        String value = getDefaultPreferences(context) != null ? getDefaultPreferences(context).getString(key, defaultValue) : defaultValue;

        // If the key has a default value or it could not be found on the default preferences, check in the secure preferences
        if ((defaultValue == null && value == null) || (defaultValue != null && value.equals(defaultValue))) {
            value = getSecurePreferences(context) != null ? getSecurePreferences(context).getString(key, defaultValue) : defaultValue;

            // Move the preference to the default preferences for future use
            putString(context, key, value);
        }
        return value;
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Unlike getInt and getString, a stored value equal to the default counts as present, so
        // the legacy file is consulted only when the default file lacks the key. Because the
        // migrated value is then written, later calls skip the legacy file until the key is
        // removed.
        boolean value = getDefaultPreferences(context) != null ? getDefaultPreferences(context).getBoolean(key, defaultValue) : defaultValue;

        // If the key could not be found on the default preferences, check in the secure preferences
        if (value == defaultValue && (getDefaultPreferences(context) == null || !getDefaultPreferences(context).contains(key))) {
            value = getSecurePreferences(context) != null ? getSecurePreferences(context).getBoolean(key, defaultValue) : defaultValue;

            // Move the preference to the default preferences for future use
            putBoolean(context, key, value);
        }
        return value;
    }

    public static boolean isFingerprintEnabled(Context context) {
        return getBoolean(context, "fingerprint_access_enabled", false);
    }

    public static boolean isChannelsListView(Context context) {
        return getBoolean(context, "television_channels_view_type_list", false);
    }

    public static boolean isFavouriteChannelsListView(Context context) {
        // Defaults to true, unlike the other view-type flag, which defaults to false.
        return getBoolean(context, "television_favourite_channels_view_type_list", true);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk later, so a getter called
     * right after sees the new value.
     */
    private static void putInt(Context context, String key, int value) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        SharedPreferences.Editor defaultPrefsEditor = defaultPrefs.edit();
        defaultPrefsEditor.putInt(key, value);
        defaultPrefsEditor.apply();
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        SharedPreferences.Editor defaultPrefsEditor = defaultPrefs.edit();
        defaultPrefsEditor.putString(key, value);
        defaultPrefsEditor.apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences defaultPrefs = getDefaultPreferences(context);
        SharedPreferences.Editor defaultPrefsEditor = defaultPrefs.edit();
        defaultPrefsEditor.putBoolean(key, value);
        defaultPrefsEditor.apply();
    }

    public static void setFingerprintEnabled(Context context, boolean value) {
        putBoolean(context, "fingerprint_access_enabled", value);
    }

    public static void setLastBottomTabId(Context context, int lastVisited) {
        putInt(context, "television_last_bottom_tab_visited_id", lastVisited);
    }

    public static void setChannelsListView(Context context, boolean channelsListView) {
        putBoolean(context, "television_channels_view_type_list", channelsListView);
    }

    public static void setFavouriteChannelsListView(Context context, boolean favouriteChannelsListView) {
        putBoolean(context, "television_favourite_channels_view_type_list", favouriteChannelsListView);
    }

}
