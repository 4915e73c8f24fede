/*
 * Routes log output by one static flag. While debugEnabled is true, debug, verbose, warning and
 * error messages go to the Android log under a tag naming the calling site. While it is false, the
 * first three are dropped and error-level calls are recorded as non-fatal exceptions in
 * Crashlytics.
 */
package app.navigation;

import ad.andorratelecom.my_andorra_telecom.exceptions.NonFatalErrorException;

import android.util.Log;

/**
 * Logging helper. When debug logging is disabled, errors are reported to Crashlytics as non-fatal.
 */

public abstract class AppLog {

    private static boolean debugEnabled;

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(callerTag(), msg);
        }
    }

    public static void logError(NonFatalErrorException e) {
        if (debugEnabled) {
            Log.e(callerTag(), e.getMessage());
        } else {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void logNonFatal(NonFatalErrorException e) {
        logError(e);
    }

    public static void logNonFatal(String errorMsg) {
        if (debugEnabled) {
            Log.e(callerTag(), errorMsg);
        } else {
            // Crashlytics records Throwables, so the plain message is wrapped in a
            // NonFatalErrorException first.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new NonFatalErrorException(errorMsg));
        }
    }

    private static String callerTag() {
        String tag = "ATLog - ";
        if (Thread.currentThread().getStackTrace().length > 4) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
            tag = "ATLog - " + stackTraceElement.getClassName().substring(stackTraceElement.getClassName().lastIndexOf('.') + 1) + '.' + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber();
        }
        return tag;
    }

    public static void verbose(String msg) {
        if (debugEnabled) {
            Log.v(callerTag(), msg);
        }
    }

    public static void warning(String msg) {

        if (debugEnabled) {
            Log.w(callerTag(), msg);
        }
    }
}
