/*
 * Deletes the account of the user passed as the "user" extra. A tap on confirm first checks the
 * password field, then asks for confirmation in a dialog. Only a yes sends the delete request,
 * with the user id and the typed password. After success the stored preferences are cleared,
 * UserManager is reset, the splash is launched and this screen finishes. After an error only a
 * toast appears, and nothing is cleared.
 */
package ad.andorratelecom.my_andorra_telecom.activities.userprofile;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.userprofile.UserProfileDeleteUserApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import api.ApiResponse;
import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.PreferencesStorage;
import app.navigation.ValidationUtils;
import app.ui.base.BaseActivity;
import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import callbacks.ApiCallback;

/**
 * Deletes the user after the password and a confirmation, then forgets it and starts over.
 */
public class DeleteUserActivity extends BaseActivity {

    private ConsultUser user;
    private ATEditText passwordField;
    private ATButton confirmButton;

    private void deleteUser() {
        UiHelper.setLoadingVisible(activity, true);
        // The password is read when the request is built, which is after the dialog has been
        // answered.
        new UserProfileDeleteUserApiClient(activity, user.getUserId(), passwordField.getText().toString()).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                UiHelper.showToast(activity, getString(R.string.user_deleted));
                // Storage and session are cleared before the splash is launched, because the
                // splash reads the stored user and password when it starts.
                PreferencesStorage.clearAll(activity);
                UserManager.getInstance().reset();
                ActivityLauncher.launchSplash();
                // finish closes this screen once the new splash has been started.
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
        passwordField = findViewById(R.id.delete_user_password_et);
        confirmButton = findViewById(R.id.delete_user_confirm_button);
    }

    @Override
    protected void startFunctionalities() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidationUtils.clearErrors(passwordField);
                // If the field check fails, its error stays on the field and no dialog opens.
                if (ValidationUtils.validateFields(activity, passwordField)) {
                    // Only the yes answer gets a listener, so deleteUser runs from that answer
                    // alone.
                    DialogUtils.showDialogRes(activity, R.string.attention, R.string.delete_user_confirmation, R.string.yes, R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteUser();
                        }
                    });
                }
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
        return "Delete user";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_user;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.delete_user);
    }
}
