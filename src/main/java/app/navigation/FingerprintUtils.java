/*
 * Gates fingerprint login with two checks. One combines the stored opt-in flag with saved portal
 * credentials. The other asks the system whether a secure lock screen, fingerprint hardware and
 * enrolled fingerprints are all present. The remaining methods store the opt-in flag and show the
 * dialog that reports to the given callback.
 */
package app.navigation;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import ui.dialog.FingerprintAuthDialog;

import callbacks.FingerprintCallback;

public abstract class FingerprintUtils {

    /**
     * Storage returns an empty string when a credential is absent, so both the user and the
     * password must be non-empty for login to be offered.
     */
    public static boolean canUseFingerprintLogin(Context mContext) {
        return
                PreferencesStorage.isFingerprintEnabled(mContext) &&
                        !PreferencesStorage.getPortalUser(mContext).isEmpty() &&
                        !PreferencesStorage.getPortalPassword(mContext).isEmpty();
    }

    public static boolean isFingerprintAvailable(Context context) {
        boolean result = false;
        // FingerprintManager only exists from API 23, so older devices report false before any
        // system service is looked up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        if (keyguardManager != null && fingerprintManager != null) {
            if (keyguardManager.isKeyguardSecure()) {
                if (fingerprintManager.isHardwareDetected()) {
                    result = fingerprintManager.hasEnrolledFingerprints();
                }
            }
        }

        return result;
    }

    public static void setFingerprintEnabled(Context context, boolean enabled) {
        PreferencesStorage.setFingerprintEnabled(context, enabled);
    }

    public static void showDialog(Context context, FingerprintCallback fingerprintCallback) {
        FingerprintAuthDialog fingerprintAuthDialog = new FingerprintAuthDialog(context, fingerprintCallback);
        fingerprintAuthDialog.show();
    }
}
