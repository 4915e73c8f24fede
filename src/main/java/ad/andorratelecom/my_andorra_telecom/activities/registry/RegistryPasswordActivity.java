/*
 * Handles the password step of registration: the user picks a password, repeats it, and the server
 * creates it for the phone number from the code step. validatePasswords checks the entries locally
 * and calls createPassword only when they pass. The success callback reads the new user id from
 * the response and opens the profile-data step with the phone number, the password and that id.
 * Server errors show a toast and keep the user on this screen.
 */
package ad.andorratelecom.my_andorra_telecom.activities.registry;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry.RegistryCreateUserPasswordApiClient;

import android.os.Bundle;
import android.view.View;

import app.navigation.ActivityLauncher;
import app.navigation.ValidationUtils;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import java.util.ArrayList;

import api.ApiResponse;

import callbacks.ApiCallback;

public class RegistryPasswordActivity extends BaseActivity {

    private ATEditText passwordField;
    private ATEditText repasswordField;
    private ATButton confirmPasswordButton;
    private String phoneNumber;


    /**
     * Checks run in order: required fields, then the alphanumeric rule on the first password, then
     * equality. A mismatch is reported only once the first password is valid; for example, "abc1"
     * against "abc2" marks the repeat field.
     */
    private void validatePasswords() {
        ValidationUtils.clearErrors(passwordField, repasswordField);
        if (ValidationUtils.validateFields(activity, passwordField, repasswordField)) {
            String password = passwordField.getText().toString();
            String repassword = repasswordField.getText().toString();

            if (ValidationUtils.isValidAlphanumericPassword(password)) {
                if (password.equals(repassword)) {
                    createPassword(password);
                } else {
                    repasswordField.setError(getString(R.string.error_repassword_not_password));
                    repasswordField.requestFocus();
                }
            } else {
                passwordField.setError(getString(R.string.error_invalid_new_password));
                passwordField.requestFocus();
            }
        }
    }

    /**
     * The password is passed unchanged to the next screen, which uses it for the automatic login
     * after the profile is saved.
     */
    private void createPassword(String password) {
        UiHelper.setLoadingVisible(activity, true);
        RegistryCreateUserPasswordApiClient registryCreateUserPasswordApiClient = new RegistryCreateUserPasswordApiClient(activity, phoneNumber, password);
        registryCreateUserPasswordApiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, message);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                ArrayList<Integer> data = (ArrayList<Integer>) response.getData();
                // The first element of the response data is the user id, which the data step sends
                // with the profile.
                int userId = data.get(0);
                ActivityLauncher.openRegistryData(activity, phoneNumber, password, userId);
            }
        });

    }

    @Override
    protected String getScreenName() {
        return "Registry-password screen";
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registry_password;
    }

    @Override
    protected void startFunctionalities() {
        // Relies on initView having found the button.
        confirmPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validatePasswords();
            }
        });
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.registry_user);
    }

    @Override
    protected void initView() {
        passwordField = findViewById(R.id.password);
        repasswordField = findViewById(R.id.repassword);
        confirmPasswordButton = findViewById(R.id.confirm_password_button);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle navigationData) {
        // Only the phone number comes in through navigation; the password is entered on this
        // screen.
        this.phoneNumber = navigationData.getString("phoneNumber");
    }

    @Override
    protected void destroyView() {

    }
}
