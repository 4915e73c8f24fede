/*
 * Final step of password recovery: it takes a user id and phone number from the previous screen,
 * checks a new password and its repeat, and sends the password to the backend with that id. On
 * success, it opens the login screen with the phone number. Every check runs on the client before
 * the request, and each failure marks one field and stops.
 */
package ad.andorratelecom.my_andorra_telecom.activities.recovery;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.recovery.RecoveryUpdateForgottenUserPasswordApiClient;

import android.os.Bundle;

import app.ui.base.BaseActivity;

import callbacks.ApiCallback;

import api.ApiResponse;

import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import app.navigation.ActivityLauncher;
import app.navigation.ValidationUtils;

public class RecoveryPasswordActivity extends BaseActivity {

    private ATEditText passwordField;
    private ATEditText repasswordField;
    private ATButton confirmButton;

    /**
     * Comes from the "userId" extra; Bundle.getInt returns 0 when the key is absent.
     */
    private int userId;
    /**
     * Not sent with the update; it is used only to open the login screen after success.
     */
    private String phoneNumber;

    @Override
    protected String getScreenName() {
        return "Recovery-password screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recovery_password;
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
        userId = bundle.getInt("userId");
        phoneNumber = bundle.getString("phoneNumber");
    }

    @Override
    protected void initView() {
        passwordField = findViewById(R.id.password);
        repasswordField = findViewById(R.id.repassword);
        confirmButton = findViewById(R.id.confirm_password_button);
    }

    @Override
    protected void startFunctionalities() {
        confirmButton.setOnClickListener(view -> submitPassword());
    }

    private void submitPassword() {
        // Both fields are cleared and checked together, so one submit can flag every empty field.
        ValidationUtils.clearErrors(passwordField, repasswordField);
        if (!ValidationUtils.validateFields(activity, passwordField, repasswordField)) {
            return;
        }

        String password = passwordField.getText().toString();
        String repassword = repasswordField.getText().toString();

        // Checks the format of the first field before comparing the two, so a mismatched pair
        // whose first value is invalid reports the format error on the first field.
        if (!ValidationUtils.isValidAlphanumericPassword(password)) {
            passwordField.setError(getString(R.string.error_invalid_new_password));
            passwordField.requestFocus();
            return;
        }
        // String.equals is an exact, case-sensitive match, so "Abc123" and "abc123" count as
        // different.
        if (!password.equals(repassword)) {
            repasswordField.setError(getString(R.string.error_repassword_not_password));
            repasswordField.requestFocus();
            return;
        }

        updatePassword(password);
    }

    private void updatePassword(String password) {
        UiHelper.setLoadingVisible(activity, true);

        // Only the user id and the new password are sent; the phone number is not part of this
        // request.
        new RecoveryUpdateForgottenUserPasswordApiClient(activity, userId, password).execute(new ApiCallback() {
            @Override
            public void onError(String errorCodes) {
                UiHelper.setLoadingVisible(activity, false);
                // Hides loading and shows the error codes, with a fixed Catalan message as the
                // fallback; the fields keep their values so the user can try again.
                ErrorDialogs.showErrorToastWithFallback(activity, errorCodes, "No s'ha pogut modificar la contrasenya.");
            }

            @Override
            public void onSuccess(ApiResponse result) {
                UiHelper.setLoadingVisible(activity, false);
                UiHelper.showToast(activity, "Contrasenya modificada correctament. Introduiex les dades per accedir a l'aplicacció.");
                // Opens login with the recovered phone number so the user only has to type the new
                // password.
                ActivityLauncher.openLoginWithPhone(activity, phoneNumber);
            }
        });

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
