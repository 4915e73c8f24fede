/*
 * First step of password recovery: it checks a phone number typed by the user, asks the backend to
 * recreate a user token for it, and on success moves to the code-entry screen with that number.
 * When the screen starts, it also asks for the RECEIVE_SMS runtime permission if it has not been
 * granted. Validation failures stop on the client side with an inline field error, and no request
 * is sent.
 */
package ad.andorratelecom.my_andorra_telecom.activities.recovery;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry.RegistryRecreateUserTokenApiClient;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.ui.base.BaseActivity;

import callbacks.ApiCallback;

import api.ApiResponse;

import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import app.navigation.ActivityLauncher;
import app.navigation.ValidationUtils;

public class RecoveryActivity extends BaseActivity {

    private ATEditText phoneNumberField;
    private ATButton confirmButton;

    @Override
    protected String getScreenName() {
        return "Recovery screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recovery;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.recovery_pwd);
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected void retrieveNavigationParameters(Bundle bundle) {
    }

    @Override
    protected void initView() {
        phoneNumberField = findViewById(R.id.phone_number);
        confirmButton = findViewById(R.id.confirm_phone_number_button);
    }

    @Override
    protected void startFunctionalities() {
        setupListeners();
        // The permission request runs after the listeners are attached, so the button works while
        // the system permission dialog is showing.
        requestSmsPermission();
    }

    private void setupListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhoneNumber();
            }
        });
    }

    /**
     * Clears the previous errors first so a stale message does not stay after the user corrects
     * the input. The generic required-field check runs before the phone format check, so an empty
     * field never reaches isValidAndorraPhone.
     */
    private void submitPhoneNumber() {
        ValidationUtils.clearErrors(phoneNumberField);
        if (!ValidationUtils.validateFields(activity, phoneNumberField)) {
            return;
        }

        String phoneNumber = phoneNumberField.getText().toString();

        if (!ValidationUtils.isValidAndorraPhone(phoneNumber)) {
            phoneNumberField.setError(getString(R.string.error_invalid_phone_number));
            // Moves focus to the field so the inline error is visible and the user can edit
            // straight away.
            phoneNumberField.requestFocus();
            return;
        }

        requestRecoveryToken(phoneNumber);
    }

    private void requestRecoveryToken(String phoneNumber) {
        UiHelper.setLoadingVisible(activity, true);

        // Loading is hidden in both callbacks before any message is shown or any navigation
        // happens.
        new RegistryRecreateUserTokenApiClient(activity, phoneNumber)
                .execute(new ApiCallback() {
                    @Override
                    public void onError(String errorCodes) {
                        UiHelper.setLoadingVisible(activity, false);
                        // Shows the error codes, with a fixed Catalan "service unavailable" text
                        // given as the fallback.
                        ErrorDialogs.showErrorToastWithFallback(
                                activity,
                                errorCodes,
                                "Servei no disponible. Estem treballant per solucionar-ho."
                        );
                    }

                    @Override
                    public void onSuccess(ApiResponse result) {
                        UiHelper.setLoadingVisible(activity, false);
                        UiHelper.showToast(activity, "En breu rebrà un missatge SMS, amb el codi");
                        // Passes the validated number on so the code screen can send it with the
                        // token and use it to resend the SMS.
                        ActivityLauncher.openRecoveryCode(activity, phoneNumber);
                    }
                });
    }

    private void requestSmsPermission() {
        // Runtime permissions exist only from Android 6.0 (API 23). On older versions the manifest
        // grant applies, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECEIVE_SMS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 identifies this request in the permission-result callback.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
            }
        }
    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }
}
