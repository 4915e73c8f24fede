/*
 * Runs one fingerprint authentication with the platform FingerprintManager and shows its progress
 * on an icon and a hint text. authenticate starts a scan only when hardware and an enrolled
 * fingerprint exist; the manager then calls back into this handler. Failures and help messages
 * show an error icon that resets after 1.6 s. A non-cancelled error reports onFingerprintError
 * after 1.6 s, and success reports onFingerprintSuccess after 1.3 s. cancelAuthentication sets a
 * flag so the error callback that follows a cancel is ignored.
 */
package app.ui2;

import ad.andorratelecom.my_andorra_telecom.R;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    public interface FingerprintListener {
        void onFingerprintSuccess();
        void onFingerprintError();
    }

    private final FingerprintManager fingerprintManager;
    private final ImageView icon;
    private final TextView hintView;
    private final FingerprintListener listener;
    /**
     * Non-null from the start of a scan until cancelAuthentication clears it.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Set just before a cancel so the resulting error callback does not report a failure.
     */
    private boolean cancelled;

    public FingerprintHandler(FingerprintManager fingerprintManager, ImageView icon, TextView hintView, FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.hintView = hintView;
        this.listener = listener;
    }

    private boolean isAvailable() {
        // Requires fingerprint hardware and at least one enrolled fingerprint
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    private void showErrorFeedback() {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        // Any pending reset is removed before posting a new one, so repeated failures restart the
        // 1600 ms window instead of stacking resets.
        hintView.removeCallbacks(hintResetRunnable);
        hintView.postDelayed(hintResetRunnable, 1600L);
    }

    private Runnable hintResetRunnable = new Runnable() {
        @Override
        public void run() {
            // Restores the gray hint colour and default hint text as well as the default icon.
            hintView.setTextColor(hintView.getResources().getColor(R.color.gray, null));
            hintView.setText(hintView.getResources().getString(R.string.fingerprint_hint));
            icon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    public void authenticate(FingerprintManager.CryptoObject cryptoObject) {

        // When the hardware or an enrolled fingerprint is missing, this returns with no scan and
        // no listener callback.
        if (!isAvailable()) return;

        cancellationSignal = new CancellationSignal();
        // Clears the flag left by an earlier cancel so errors from this new scan are reported.
        cancelled = false;
        // Flags 0 and a null handler; with no handler the framework delivers callbacks on the main
        // thread, so the view updates here need no extra posting.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        icon.setImageResource(R.drawable.ic_fp_40px);
    }

    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            // The flag is set before cancel() because cancelling makes the framework report an
            // error through onAuthenticationError.
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Errors after a cancel are ignored; otherwise the error icon shows and the listener hears
        // of it 1600 ms later.
        if (!cancelled) {
            showErrorFeedback();
            icon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFingerprintError();
                }
            }, 1600L);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        showErrorFeedback();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showErrorFeedback();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Drops a pending reset so an earlier failure's timer cannot swap the success icon back to
        // the default.
        hintView.removeCallbacks(hintResetRunnable);
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFingerprintSuccess();
            }
        }, 1300L);
    }

}
