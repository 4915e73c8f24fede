/*
 * Shows a fingerprint prompt that cannot be cancelled from outside, and starts authentication
 * while it is being constructed. Setup creates an AES/CBC key in the Android Keystore that needs
 * user authentication, then initialises a cipher for encryption with that key. The cipher is
 * handed to the FingerprintHandler as a crypto object. The handler reports back through the
 * listener methods, which forward to the callback and dismiss; dismissing also cancels the
 * handler's authentication. If key or cipher setup throws, the callback gets an error and
 * authentication is never started.
 */
package ui.dialog;

import ad.andorratelecom.my_andorra_telecom.R;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.navigation.AppLog;

import app.ui2.FingerprintHandler;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import callbacks.FingerprintCallback;

public class FingerprintAuthDialog extends Dialog implements FingerprintHandler.FingerprintListener {
    private TextView cancelButtonView;
    private TextView statusView;
    private ImageView iconView;

    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private FingerprintHandler fingerprintHelper;

    private FingerprintCallback callback;

    public FingerprintAuthDialog(Context context, FingerprintCallback callback) {
        super(context);
        this.callback = callback;

        // Views must be bound first, because the handler built during initialisation is given
        // iconView and statusView.
        bindViews();

        if(initAuthenticationElements())
            fingerprintHelper.authenticate(new FingerprintManager.CryptoObject(cipher));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void createKey(String keyName) throws IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, CertificateException {
        // The Android Keystore must be loaded, with no parameters, before the key generator for it
        // is used.
        keyStore.load(null);

        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                KeyProperties.PURPOSE_ENCRYPT |
                        KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

        // From API 24, this keeps the key usable after new fingerprints are enrolled; the platform
        // default would invalidate it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) builder.setInvalidatedByBiometricEnrollment(false);

        keyGenerator.init(builder.build());
        // A key is generated under the fixed alias each time the dialog is built.
        keyGenerator.generateKey();
    }

    private boolean initAuthenticationElements() {
        FingerprintManager fingerprintManager = getContext().getSystemService(FingerprintManager.class);
        // The handler is created before the try block, so dismiss can still call it when key setup
        // fails.
        fingerprintHelper = new FingerprintHandler(fingerprintManager, iconView, statusView, this);
        boolean success = false;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            createKey("fingerprint_auth_key");
            initCipher(cipher, "fingerprint_auth_key");

            success = true;
        } catch (Exception e) {
            AppLog.logNonFatal("Failed to initAuthenticationElements FingerprintAuthenticationDialog Authentication Elements");
            callback.onFingerprintError();
        }

        return success;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initCipher(Cipher cipher, String keyName) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        keyStore.load(null);
        // The key is read with a null password. Because it requires user authentication, the
        // initialised cipher can only be used once a fingerprint succeeds.
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(keyName, null));
    }

    private void bindViews() {
        setContentView(R.layout.dialog_fingerprint_authentication);

        iconView = findViewById(R.id.fingerprint_icon_iv);
        statusView = findViewById(R.id.fingerprint_status_tv);
        cancelButtonView = findViewById(R.id.fingerprint_cancel_button_tv);

        setCancelClickListener();

        // Back presses and outside touches do not close the dialog; only the cancel button or an
        // authentication result does.
        setCancelable(false);
    }

    private void setCancelClickListener() {
        cancelButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden dismiss, so authentication is cancelled, but
                // the callback is not told.
                dismiss();
            }
        });
    }

    @Override
    public void onFingerprintError() {
        callback.onFingerprintError();
        dismiss();
    }

    @Override
    public void onFingerprintSuccess() {
        callback.onFingerprintSuccess();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Authentication is cancelled on every dismissal path, including the cancel button and
        // both results.
        fingerprintHelper.cancelAuthentication();
    }
}
