package callbacks;

/**
 * Result of the fingerprint dialog.
 */
public interface FingerprintCallback {

    void onFingerprintSuccess();

    void onFingerprintError();
}
