/*
 * Changes the password of the user passed as the "user" extra. Input is checked in order: the
 * field check on all three fields, then the alphanumeric rule for the new password, then an exact
 * match of the repeated one. The first failure puts the error and focus on its field and stops.
 * Only then is the update sent with the user id and both passwords. On success the new password
 * replaces the stored one and the one on UserManager's current user, a toast confirms, and the
 * screen closes.
 */
package ad.andorratelecom.my_andorra_telecom.activities.userprofile;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.userprofile.UserProfileUpdateUserPasswordApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.os.Bundle;
import android.view.View;

import api.ApiResponse;
import app.manager.UserManager;
import app.navigation.PreferencesStorage;
import app.navigation.ValidationUtils;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import callbacks.ApiCallback;

/**
 * Changes the user's password: the old one, and the new one twice. The new one follows the
 * registry's password rule; a wrong old one comes back as the server's error.
 */
public class ChangeUserPasswordActivity extends BaseActivity {

    /**
     * Supplies only the user id for the request.
     */
    private ConsultUser user;
    private ATEditText oldPasswordField, newPasswordField, repeatPasswordField;
    private ATButton confirmButton;

    private void changePassword() {
        // Clearing first keeps an earlier attempt's error off fields that now pass.
        ValidationUtils.clearErrors(oldPasswordField, newPasswordField, repeatPasswordField);
        if (!ValidationUtils.validateFields(activity, oldPasswordField, newPasswordField, repeatPasswordField)) {
            return;
        }
        // Final so the success callback stores exactly the value that was sent.
        final String newPassword = newPasswordField.getText().toString();
        if (!ValidationUtils.isValidAlphanumericPassword(newPassword)) {
            newPasswordField.setError(getString(R.string.error_invalid_new_password));
            newPasswordField.requestFocus();
            return;
        }
        // equals is exact and case-sensitive, so "abc1" and "ABC1" do not match.
        if (!newPassword.equals(repeatPasswordField.getText().toString())) {
            repeatPasswordField.setError(getString(R.string.error_repassword_not_password));
            repeatPasswordField.requestFocus();
            return;
        }
        UiHelper.setLoadingVisible(activity, true);
        // The old password is read at send time and is not compared locally with anything stored.
        new UserProfileUpdateUserPasswordApiClient(activity, user.getUserId(), oldPasswordField.getText().toString(), newPassword).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // Later calls authenticate with the stored password
                PreferencesStorage.setPassword(activity, newPassword);
                // UserManager must hold a current user here. Updating it keeps the in-memory
                // password equal to the stored one.
                UserManager.getInstance().getConsultUser().setUserPassword(newPassword);
                UiHelper.showToast(activity, getString(R.string.password_changed));
                // The screen closes only on success; after an error the typed values stay for
                // another try.
                finish();
            }
        });
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        user = (ConsultUser) extras.getSerializable("user");
    }

    @Override
    protected void initView() {
        oldPasswordField = findViewById(R.id.change_password_old_et);
        newPasswordField = findViewById(R.id.change_password_new_et);
        repeatPasswordField = findViewById(R.id.change_password_repeat_et);
        confirmButton = findViewById(R.id.change_password_confirm_button);
    }

    @Override
    protected void startFunctionalities() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    @Override
    protected void stopFunctionalities() {
    }

    @Override
    protected void resumeFunctionalities() {
    }

    @Override
    protected void destroyView() {
    }

    @Override
    protected String getScreenName() {
        return "Change user password";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_password;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.change_password);
    }
}
