// Stand-in for a Firebase Remote Config value (not served): converts its string as the SDK does.
package com.google.firebase.remoteconfig;

import java.util.Arrays;
import java.util.List;

public class FirebaseRemoteConfigValue {

    private static final List<String> TRUE = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static final List<String> FALSE = Arrays.asList("0", "false", "f", "no", "n", "off", "");

    private final String value;

    /**
     * Unlike the SDK, where FirebaseRemoteConfigValue is an interface that also has getSource,
     * asLong and asByteArray, this stub is a class that holds only the string.
     */
    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public boolean asBoolean() {
        String v = value.trim().toLowerCase();
        if (TRUE.contains(v)) return true;
        if (FALSE.contains(v)) return false;
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }

    public double asDouble() {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.");
        }
    }

    public String asString() {
        return value;
    }
}
