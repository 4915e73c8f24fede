/*
 * Turns an error code into user text and shows it as a warning dialog via DialogUtils.showWarning
 * or as a toast via UiHelper.showToast. The code is looked up as a string resource name through
 * StringUtils.getStringResourceText. An empty result is logged at debug level and replaced by a
 * default: the E000 resource text, unless the caller supplies its own. The Res and Text variants
 * skip the lookup and show a resource string or raw text directly.
 */
package app.ui2;

import android.app.Activity;

import app.navigation.AppLog;
import app.navigation.StringUtils;

public abstract class ErrorDialogs {

    private static CharSequence errorMessage(Activity activity, String errorCode) {
        // The E000 default is fetched on every call, even when the code itself resolves.
        return errorMessageWithDefault(activity, errorCode, defaultErrorMessage(activity));
    }

    private static CharSequence errorMessageWithDefault(Activity activity, String errorCode, int defaultError) {
        return errorMessageWithDefault(activity, errorCode, activity.getString(defaultError));
    }

    /**
     * Only an empty lookup result triggers the fallback. A code with no matching text logs the
     * code and returns defaultError, while any non-empty text is returned as is.
     */
    private static CharSequence errorMessageWithDefault(Activity activity, String errorCode, String defaultError) {
        CharSequence error = StringUtils.getStringResourceText(activity, errorCode);
        if (error.length() == 0) {
            String errorMessage = "No ErrorMessage found for ErrorCode: " + errorCode;
            AppLog.debug(errorMessage);
            error = defaultError;
        }
        return error;
    }

    private static String defaultErrorMessage(Activity activity) {
        return (String) StringUtils.getStringResourceText(activity, "E000");
    }

    /**
     * showError variants use a warning dialog; showErrorToast variants show only a toast.
     */
    public static void showError(Activity activity, String errorCode) {
        CharSequence error = errorMessage(activity, errorCode);
        DialogUtils.showWarning(activity, error);
    }

    public static void showErrorWithDefault(Activity activity, String errorCode, String defaultError) {
        CharSequence error = errorMessageWithDefault(activity, errorCode, defaultError);
        DialogUtils.showWarning(activity, error);
    }

    /**
     * The resource id is resolved directly, with no error-code lookup and no fallback.
     */
    public static void showErrorRes(Activity activity, int error) {
        String errorMessage = activity.getString(error);
        DialogUtils.showWarning(activity, errorMessage);
    }
    public static void showErrorToast(Activity activity, String errorCode) {
        CharSequence error = errorMessage(activity, errorCode);
        UiHelper.showToast(activity, error);
    }

    /**
     * The int overload of errorMessageWithDefault resolves this default id through getString
     * before falling back.
     */
    public static void showErrorToastWithDefault(Activity activity, String errorCode, int defaultError) {
        CharSequence error = errorMessageWithDefault(activity, errorCode, defaultError);
        UiHelper.showToast(activity, error);
    }

    public static void showErrorToastWithFallback(Activity activity, String errorCode, String fallback) {
        CharSequence error = errorMessageWithDefault(activity, errorCode, fallback);
        UiHelper.showToast(activity, error);
    }

    public static void showErrorToastRes(Activity activity, int error) {
        String errorMessage = activity.getString(error);
        UiHelper.showToast(activity, errorMessage);
    }

    /**
     * The raw text is shown unchanged.
     */
    public static void showErrorToastText(Activity activity, String error) {
        UiHelper.showToast(activity, error);
    }
}
