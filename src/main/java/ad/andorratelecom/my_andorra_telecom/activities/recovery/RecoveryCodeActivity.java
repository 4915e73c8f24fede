/*
 * Second step of password recovery: it takes the phone number from the previous screen, lets the
 * user enter the SMS code and checks it against the backend together with that number. On success,
 * the response data must be a list of integer ids; the first id is passed with the phone number to
 * the new-password screen. A second button recreates the token for the same number, using the same
 * API client as the first step, and stays on this screen.
 */
package ad.andorratelecom.my_andorra_telecom.activities.recovery;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.recovery.RecoveryValidateUserTokenApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry.RegistryRecreateUserTokenApiClient;

import android.os.Bundle;

import app.ui.base.BaseActivity;

import callbacks.ApiCallback;

import api.ApiResponse;

import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import app.navigation.ActivityLauncher;
import app.navigation.ValidationUtils;

import java.util.ArrayList;

public class RecoveryCodeActivity extends BaseActivity {

    private ATEditText codeField;
    private ATButton confirmCodeButton;
    private ATButton generateSmsButton;

    private String phoneNumber;

    @Override
    protected String getScreenName() {
        return "Recovery-token screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recovery_code;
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
        // Both requests on this screen depend on this value; it is null if the "phoneNumber" extra
        // was not supplied.
        phoneNumber = bundle.getString("phoneNumber");
    }

    @Override
    protected void initView() {
        codeField = findViewById(R.id.code);
        confirmCodeButton = findViewById(R.id.confirm_code_button);
        generateSmsButton = findViewById(R.id.generate_sms);
    }

    @Override
    protected void startFunctionalities() {
        setupListeners();
    }

    private void setupListeners() {
        // Each button has its own flow, and neither disables the other, so both can be pressed
        // while a request is running.
        confirmCodeButton.setOnClickListener(view -> submitCode());
        generateSmsButton.setOnClickListener(view -> requestNewCode());
    }

    /**
     * Runs the required-field check first, then the length rule, and returns with an inline error
     * before any request if either fails.
     */
    private void submitCode() {
        ValidationUtils.clearErrors(codeField);
        if (!ValidationUtils.validateFields(activity, codeField)) {
            return;
        }

        String code = codeField.getText().toString();

        // The code must be exactly four characters long, so "123" or "12345" are rejected here
        // without a network call.
        if (!ValidationUtils.isFourCharacters(code)) {
            codeField.setError(getString(R.string.error_invalid_code_phone_number));
            codeField.requestFocus();
            return;
        }

        validateToken(code);
    }

    private void validateToken(String token) {
        UiHelper.setLoadingVisible(activity, true);
        // Sends the number received from the previous screen together with the typed code.
        new RecoveryValidateUserTokenApiClient(activity, phoneNumber, token).execute(new ApiCallback() {
            @Override
            public void onError(String errorCodes) {
                UiHelper.setLoadingVisible(activity, false);
                // Uses "Codi incorrecte" as the fallback text when showing the error codes.
                ErrorDialogs.showErrorToastWithFallback(activity, errorCodes, "Codi incorrecte");
            }

            @Override
            public void onSuccess(ApiResponse result) {
                UiHelper.setLoadingVisible(activity, false);
                // The response data must be an ArrayList of Integer. Anything else throws
                // ClassCastException, and an empty list throws IndexOutOfBoundsException at
                // get(0); a null first element fails when it is unboxed into int.
                ArrayList<Integer> ids = (ArrayList<Integer>) result.getData();
                int userId = ids.get(0);
                // The id taken from the response, not the phone number, is what the password
                // screen later sends to change the password.
                ActivityLauncher.openRecoveryPassword(activity, phoneNumber, userId);
            }
        });

    }

    /**
     * Asks for a new SMS code for the same number and stays on this screen, so the user then types
     * the new code into the same field.
     */
    private void requestNewCode() {
        UiHelper.setLoadingVisible(activity, true);

        new RegistryRecreateUserTokenApiClient(activity, phoneNumber)
                .execute(new ApiCallback() {
                    @Override
                    public void onError(String errorCodes) {
                        UiHelper.setLoadingVisible(activity, false);
                        ErrorDialogs.showErrorToastWithFallback(
                                activity,
                                errorCodes,
                                "No s'ha pogut validar el número, torni a provar-lo més tard."
                        );
                    }

                    @Override
                    public void onSuccess(ApiResponse result) {
                        UiHelper.setLoadingVisible(activity, false);
                        UiHelper.showToast(activity, "En breu rebrà un missatge SMS, amb el codi");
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
