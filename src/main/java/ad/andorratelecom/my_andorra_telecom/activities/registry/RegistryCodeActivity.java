/*
 * Runs the SMS-code step of registration for the phone number passed in through navigation. The
 * user can ask the server to send a code by SMS, then type the code and submit it for validation.
 * Both actions call their API client with phoneNumber, show a loading indicator while waiting, and
 * hide it in either callback. A validated code opens the password step with the same phone number.
 * A rejected code shows an error toast and leaves the user here to try again.
 */
package ad.andorratelecom.my_andorra_telecom.activities.registry;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry.RegistryCreateUserTokenApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry.RegistryValidateUserTokenApiClient;

import android.os.Bundle;

import app.navigation.ActivityLauncher;
import app.navigation.ValidationUtils;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import api.ApiResponse;

import callbacks.ApiCallback;

public class RegistryCodeActivity extends BaseActivity {

    /**
     * Read from the "phoneNumber" navigation key and sent with both the SMS request and the code
     * validation. It is null if the key is missing.
     */
    private String phoneNumber;

    private ATEditText codeField;
    private ATButton confirmCodeButton;
    private ATButton generateSmsButton;

    /**
     * Runs when the confirm button is tapped. Old errors are cleared first, so a message from an
     * earlier attempt does not linger. Once the field passes the required check, the code must be
     * four characters long: "123", for example, gets an error and focus, and no request is sent.
     */
    private void validateCodeInput() {
        ValidationUtils.clearErrors(codeField);

        if (ValidationUtils.validateFields(activity, codeField)) {
            String code = codeField.getText().toString();

            if (ValidationUtils.isFourCharacters(code)) {
                validateToken(code);
            } else {
                codeField.setError(getString(R.string.error_invalid_code_phone_number));
                codeField.requestFocus();
            }
        }
    }

    private void requestSmsCode() {
        UiHelper.setLoadingVisible(activity, true);
        // Each tap sends a new request for the same phoneNumber. Success only shows a toast and
        // leaves the typed code untouched.
        new RegistryCreateUserTokenApiClient(activity, phoneNumber).execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithFallback(activity, message, "No s'ha pogut validar el número, torni a provar-lo més tard.");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                UiHelper.showToast(activity, "En breu rebrà un missatge SMS, amb el codi");
            }
        });
    }

    /**
     * On success the activity moves to the password step with the phone number only; the code
     * itself is not passed on.
     */
    private void validateToken(String code) {
        UiHelper.setLoadingVisible(activity, true);
        new RegistryValidateUserTokenApiClient(activity, phoneNumber, code).execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithFallback(activity, message, "Codi incorrecte");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                ActivityLauncher.openRegistryPassword(activity, phoneNumber);
            }
        });
    }

    @Override
    protected String getScreenName() {
        return "Registry-token screen";
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registry_code;
    }

    @Override
    protected void startFunctionalities() {
        setupListeners();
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
        // These lookups must run before setupListeners, which uses both buttons.
        codeField = findViewById(R.id.code);
        confirmCodeButton = findViewById(R.id.confirm_code_button);
        generateSmsButton = findViewById(R.id.generate_sms);
    }

    private void setupListeners() {
        // Each button has one action: confirm validates the typed code, and the SMS button asks
        // for a new code.
        confirmCodeButton.setOnClickListener(view -> validateCodeInput());
        generateSmsButton.setOnClickListener(view -> requestSmsCode());
    }

    @Override
    protected void retrieveNavigationParameters(Bundle navigationData) {
        this.phoneNumber = navigationData.getString("phoneNumber");
    }

    @Override
    protected void destroyView() {

    }
}
