/*
 * Converts map-like sources into new HashMaps keyed by string: literal entries, JSON objects,
 * string maps and Bundles. Each converter returns an empty map for null input rather than null.
 * Values are copied as they are, with no conversion of nested structures.
 */
package app.navigation;

import android.os.Bundle;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility methods related to {@link Map} structures.
 */
public abstract class MapUtils {

    public static HashMap<String, Object> singletonMap(String key, Object value) {
        return mapOf(new AbstractMap.SimpleEntry<>(key, value));
    }

    /**
     * Entries are inserted in argument order, so a later duplicate key wins: ("a",1) then ("a",2)
     * yields {a=2}; no arguments give an empty map.
     */
    public static HashMap<String, Object> mapOf(AbstractMap.SimpleEntry<String, Object>... entries) {
        HashMap<String, Object> map = new HashMap<>();
        for (AbstractMap.SimpleEntry<String, Object> entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }

        Iterator<?> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                // A key whose value cannot be read is printed and left out while the remaining
                // keys are still copied; nested JSONObject or JSONArray values are stored
                // unconverted.
                map.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;

    }

    public static Map<String, Object> copyMap(Map<String, String> original) {
        Map<String, Object> copy = new HashMap<>();
        if (original == null) {
            return copy;
        }

        for (String key : original.keySet()) {
            copy.put(key, original.get(key));
        }

        return copy;
    }

    public static Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }

        for (String key : bundle.keySet()) {
            // Bundle values keep their boxed runtime types, so callers must cast them back
            // themselves.
            map.put(key, bundle.get(key));
        }

        return map;
    }
}
