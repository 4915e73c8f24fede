package utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {

    /**
     * Vibrates for the given milliseconds when the device has a vibrator.
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
