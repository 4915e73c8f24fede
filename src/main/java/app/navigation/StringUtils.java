/*
 * Text helpers: a case rule that upper-cases the first character and lower-cases the rest, float
 * formatting in the default locale, lookup of string resources by name, and HTML parsing with the
 * API call chosen by platform version.
 */
package app.navigation;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.nio.CharBuffer;
import java.util.Locale;

public abstract class StringUtils {

    /**
     * Returns a CharBuffer over a new array rather than a String, so "hELLO wORLD" becomes "Hello
     * world"; null or empty input comes back unchanged.
     */
    public static CharSequence capitalizeSentence(CharSequence input) {

        if (input != null && input.length() > 0) {
            char firstChar = Character.toUpperCase(input.charAt(0));

            // I am doing this so the whole thing isn't just uppercase
            char[] tempBuffer = new char[input.length()];

            tempBuffer[0] = firstChar;
            if (input.length() > 1) {
                for (int i = 1; i < input.length(); i++) {
                    tempBuffer[i] = Character.toLowerCase(input.charAt(i));
                }
            }
            input = CharBuffer.wrap(tempBuffer);
            return input;
        }
        return input;
    }


    /**
     * Same rule for a String, with case mapping in the default locale.
     */
    public static String capitalize(String string) {
        if (string == null || string.length() <= 0) {
            return string;
        }
        return string.substring(0, 1).toUpperCase().concat(string.substring(1).toLowerCase());
    }

    public static String formatFloat(float f, int decimals) {
        // Builds a pattern such as "%.2f", so formatFloat(3.14159f, 2) gives "3.14", or "3,14" in
        // locales that use a decimal comma.
        return String.format(Locale.getDefault(), "%." + decimals + "f", f);
    }

    /**
     * Gets the string resource id associated with the given name.
     */
    public static int getStringResourceId(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "string", activity.getPackageName());
    }

    public static CharSequence getStringResourceText(Activity activity, String name) {
        int stringResourceId = StringUtils.getStringResourceId(activity, name);
        // getIdentifier returns 0 when no string matches the name, which maps to an empty result
        // here.
        return stringResourceId == 0 ? "" : activity.getResources().getText(stringResourceId);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        // Flag value 0 selects legacy parsing, matching what the older one-argument overload does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,0);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
