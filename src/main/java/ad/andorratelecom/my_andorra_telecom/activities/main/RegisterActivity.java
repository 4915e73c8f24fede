/*
 * Takes a phone number, checks it locally, and asks the registry to create a token for it. On
 * success it confirms by toast that an SMS with the code is coming and opens the code screen with
 * the same number. Validation runs in two stages: first the field check from ValidationUtils, then
 * the Andorran number format. Each stage stops at the first failure and sends nothing. Server
 * errors appear as a toast, with a fixed Catalan message as the fallback.
 */
package ad.andorratelecom.my_andorra_telecom.activities.main;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry.RegistryCreateUserTokenApiClient;

import android.os.Bundle;

import app.navigation.ActivityLauncher;
import app.navigation.ValidationUtils;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import api.ApiResponse;

import callbacks.ApiCallback;

/**
 * Start of the registry: the phone number gets a code by SMS, then RegistryCodeActivity checks it.
 * A person who already has an account goes to the login screen from here.
 */
public class RegisterActivity extends BaseActivity {

    private ATEditText phoneNumberField;
    private ATButton confirmButton;
    private ATButton loginButton;

    /**
     * Errors from the last attempt are cleared first, so a corrected field does not keep its old
     * message.
     */
    private void submitPhoneNumber() {
        ValidationUtils.clearErrors(phoneNumberField);
        if (!ValidationUtils.validateFields(activity, phoneNumberField)) {
            return;
        }

        String phoneNumber = phoneNumberField.getText().toString();

        // This runs only after validateFields passed. A number that fails the Andorran format gets
        // the error and the focus, and no request goes out.
        if (!ValidationUtils.isValidAndorraPhone(phoneNumber)) {
            phoneNumberField.setError(getString(R.string.error_invalid_phone_number));
            phoneNumberField.requestFocus();
            return;
        }

        requestRegistryToken(phoneNumber);
    }

    /**
     * phoneNumber is final, so the success callback passes exactly the submitted number to
     * openRegistryCode.
     */
    private void requestRegistryToken(final String phoneNumber) {
        UiHelper.setLoadingVisible(activity, true);
        new RegistryCreateUserTokenApiClient(activity, phoneNumber).execute(new ApiCallback() {
            @Override
            public void onError(String errorCode) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithFallback(activity, errorCode, "No s'ha pogut validar el número, torni a provar-lo més tard.");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The overlay is hidden on both outcomes before anything else is shown.
                UiHelper.setLoadingVisible(activity, false);
                UiHelper.showToast(activity, "En breu rebrà un missatge SMS, amb el codi");
                ActivityLauncher.openRegistryCode(activity, phoneNumber);
            }
        });
    }

    @Override
    protected String getScreenName() {
        return "Register screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.registry_user);
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {

    }

    @Override
    protected void initView() {
        phoneNumberField = findViewById(R.id.phone_number);
        confirmButton = findViewById(R.id.confirm_phone_number_button);
        loginButton = findViewById(R.id.login_button);
    }

    @Override
    protected void startFunctionalities() {
        confirmButton.setOnClickListener(view -> submitPhoneNumber());
        // The login route ignores whatever number has been typed.
        loginButton.setOnClickListener(view -> ActivityLauncher.openLogin(activity));
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void destroyView() {

    }
}
