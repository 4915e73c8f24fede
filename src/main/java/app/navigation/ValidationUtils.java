/*
 * Validates form input and string values, returning true when valid. Required spinners and text
 * fields get an error set in place, and focus moves to the first one that fails. String checks
 * cover phone numbers with an optional country prefix, alphanumeric passwords, four-character
 * values and dates before now.
 */
package app.navigation;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validation utilities to avoid redundant code.
 */

public abstract class ValidationUtils {

    /**
     * Every spinner is checked, so all missing ones show an error, but only the first receives
     * focus. A position of 0 or less fails, so the first item and the no-selection value -1 both
     * count as unselected.
     */
    public static boolean validateSpinners(Activity activity, MaterialSpinner... spinners) {
        boolean cancel = false;
        for (MaterialSpinner spinner : spinners) {
            if (spinner.getSelectedItemPosition() <= 0) {
                spinner.setError(activity.getString(R.string.error_field_required));
                if (!cancel) {
                    spinner.requestFocus();
                    cancel = true;
                }
                AppLog.debug("Missing mandatory field: " + spinner.getHint());
            }
        }

        return !cancel;
    }

    /**
     * Same pattern for text fields; only empty text fails, so text made only of spaces passes.
     */
    public static boolean validateFields(Activity activity, ATEditText... fields) {
        boolean cancel = false;
        for (ATEditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError(activity.getString(R.string.error_field_required));
                if (!cancel) {
                    field.requestFocus();
                    cancel = true;
                }
                AppLog.debug("Missing mandatory field: " + field.getHint());
            }
        }

        return !cancel;
    }

    /**
     * Resets the error on each recognized view type; any other view is logged as non-fatal and
     * left as it is.
     */
    public static void clearErrors(View... fields) {
        for (View field : fields) {
            if (field instanceof ATEditText) {
                ((ATEditText) field).setError(null);
            } else if (field instanceof MaterialSpinner) {
                ((MaterialSpinner) field).setError(null);
            } else {
                AppLog.logNonFatal("Unknown field view type");
            }
        }
    }

    public static boolean isValidAndorraPhone(String phone) {
        return isValidPhoneWithPrefix("+376", phone);
    }

    /**
     * Parsing the whole string as a long comes first, so null, empty input or non-digits reach the
     * catch and return false, and a leading sign fails at the first-digit parse. Only the prefix
     * +376 adds rules: the first digit must be 3, 6, 7 or 8 and the number must have six digits,
     * so "312345" passes and "31234" fails. Any other prefix, including null, accepts any number
     * that parses.
     */
    public static boolean isValidPhoneWithPrefix(String prefix, String phone) {
        // valida el prefijo como actualmente, y lo de los 6 dígitos solo si
        // es +376.

        List<Integer> areaNumbers = new ArrayList<>(Arrays.asList(3, 6, 8, 7));

        try {
            Long.parseLong(phone);

            int firstNumber = Integer.parseInt(phone.substring(0, 1));

            if (prefix != null && prefix.equals("+376")) {
                if (areaNumbers.contains(firstNumber)) {

                    int number = Integer.parseInt(phone);
                    // The first digit is nonzero here, so the int keeps every digit; a number of
                    // more than ten digits overflows int, ends in the catch and returns false.
                    if (String.valueOf(number).length() == 6) {
                        //validate if number is in a valid range only if is prefix Andorra
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                //Validate phone number only
                return true;
            }
        } catch (Exception e) {
            AppLog.logNonFatal(e.getMessage());

            return false;
        }
    }


    public static boolean isValidAlphanumericPassword(String password) {
        Pattern pattern;
        Matcher matcher;

        // Eight to 35 letters or digits and nothing else, so "abc12345" passes and "abc 1234"
        // fails on the space.
        String PASSWORD_PATTERN = "^[a-zA-Z0-9]{8,35}$";
        pattern = Pattern.compile(PASSWORD_PATTERN);

        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public static boolean isFourCharacters(String value) {
        if (value == null) {
            return false;
        } else {
            return value.length() == 4;
        }
    }

    /**
     * The date is parsed as dd/MM/yyyy and unparseable input gives null, hence false. The parsed
     * date falls at midnight, so today's date counts as past as soon as the day has begun.
     */
    public static boolean isDateInPast(String date) {
        Date inputDate = null;
        if (date != null) {
            inputDate = DateUtils.parse(date, "dd/MM/yyyy");
        }
        return (inputDate != null && inputDate.before(new Date()));
    }
}
