/*
 * Regex checks for email addresses and three phone formats, where isValidPhone accepts a number
 * matching any one of them. Each check first bounds the length, then requires a full match of a
 * pattern compiled anew on every call.
 */
package app.navigation;

import java.util.regex.Pattern;

abstract public class PhoneValidator {

    private static boolean matchesPattern(String input, String pattern) {
        Pattern p = Pattern.compile(pattern);
        return p.matcher(input).matches();
    }

    private static boolean hasLengthBetween(String input, final int min, final int max) {
        return input.length() >= min && input.length() <= max;
    }

    public static boolean isValidEmail(String subject) {
        return hasLengthBetween(subject, 0, 80) && matchesPattern(subject, "^([A-Za-z0-9._-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,})$");
    }

    public static boolean isValidPhone(String phone) {
        return isValidPhoneStartingWith3Or6(phone) || isValidPhoneStartingWith7Or8(phone) || isValidPhoneStartingWith00(phone);
    }

    /**
     * Exactly six digits beginning with 3 or 6: "312345" passes and "31234" fails.
     */
    public static boolean isValidPhoneStartingWith3Or6(String phone) {
        return hasLengthBetween(phone, 0, 20) && matchesPattern(phone, "^([36][0-9]{5})$");
    }

    public static boolean isValidPhoneStartingWith7Or8(String phone) {
        return hasLengthBetween(phone, 0, 20) && matchesPattern(phone, "^([78][0-9]{5})$");
    }

    /**
     * Accepts "00" followed by any digits, so "00" alone passes, and the length bound caps the
     * whole number at 20 characters.
     */
    public static boolean isValidPhoneStartingWith00(String phone) {
        return hasLengthBetween(phone, 0, 20) && matchesPattern(phone, "^([0][0][0-9]*)$");
    }

}
