/*
 * Signs a user in with an identifier and password, then loads that user's permissions before
 * opening the main menu. Both fields are validated locally first, and only when both pass does
 * login call the login service. The first user it returns is saved to preferences along with the
 * credentials and passed to fetchPermissions. The loading indicator stays visible across both
 * requests and is hidden when either request fails or the permissions arrive; at that point
 * UserManager receives the user and the permission list.
 */
package ad.andorratelecom.my_andorra_telecom.activities.main;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.GetUserPermissionsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.UserLoginApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.navigation.ActivityLauncher;
import app.navigation.PreferencesStorage;
import app.navigation.StringUtils;

import app.manager.UserManager;

import app.ui.base.BaseActivity;

import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiResponse;

import callbacks.ApiCallback;

public class LoginActivity extends BaseActivity {
    private ATEditText userField;
    private ATEditText passwordField;
    private ATButton signInButton;
    private ATButton forgotPasswordButton;
    private ATButton newUserButton;

    /**
     * Phone number passed by the launching screen, used to prefill the identifier field; it is
     * null if the extra is absent.
     */
    private String phoneNumber;

    /**
     * Validates both fields and then either starts login or moves focus to the field in error.
     */
    private void attemptLogin() {
        // Reset errors.
        clearErrors();

        // Store values at the time of the login attempt.
        String user = userField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        } else if (!isValidPassword(password)) {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }

        // The identifier check runs last, so when both fields are wrong the focus lands on the
        // identifier field. For example, with an empty identifier and password "abc", both errors
        // are shown and the identifier field gets focus.
        if (TextUtils.isEmpty(user)) {
            userField.setError(getString(R.string.error_field_required));
            focusView = userField;
            cancel = true;
        }

        if (!cancel) {
            login(user, password);
        } else {
            focusView.requestFocus();
        }
    }

    /**
     * Accepts 8 to 35 characters that contain at least one digit, one lowercase letter and one
     * uppercase letter, matched against the whole string. "Passw0rd" passes, "password1" fails
     * because it has no uppercase letter, and "Ab1" fails because it is too short.
     */
    private boolean isValidPassword(String password) {
        Pattern pattern;
        Matcher matcher;

        final String PASSWORD_PATTERN
                = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,35})";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();
    }

    private void clearErrors() {
        userField.setError(null);
        passwordField.setError(null);
    }

    /**
     * A login error shows a toast with a fallback message. It also marks both fields with the text
     * resolved for the error code.
     */
    private void login(final String username, final String password) {
        UiHelper.setLoadingVisible(activity, true);
        new UserLoginApiClient(activity, username, password).execute(new ApiCallback() {
            @Override
            public void onError(String errorCode) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithDefault(activity, errorCode, R.string.service_not_available);
                showError(StringUtils.getStringResourceText(activity, errorCode));
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // An empty result is reported as the service being unavailable. Otherwise the
                // credentials are saved and the loading indicator stays on for the permissions
                // request.
                if (response.getData().size() > 0) {
                    ConsultUser user = (ConsultUser) response.getData().get(0);
                    PreferencesStorage.setUser(getBaseContext().getApplicationContext(), username);
                    PreferencesStorage.setPassword(getBaseContext().getApplicationContext(), password);

                    fetchPermissions(user);
                } else {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorToastRes(activity, R.string.service_not_available);
                }
            }
        });
    }

    /**
     * Permissions are fetched for the user just returned by login. UserManager receives that user
     * only once the permissions arrive, so a failure here leaves UserManager unchanged and keeps
     * this screen open.
     */
    private void fetchPermissions(final ConsultUser consultUser) {
        new GetUserPermissionsApiClient(activity, consultUser).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithFallback(activity, error, "No s'ha pogut recuperar els permisos");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                UserManager.getInstance().setConsultUser(consultUser);
                UserManager.getInstance().setPermissions((ArrayList) response.getData());

                ActivityLauncher.openMainMenu(activity);
            }
        });
    }

    /**
     * Puts the same message on both fields and focuses the identifier field.
     */
    private void showError(CharSequence error) {
        userField.setError(error);
        userField.requestFocus();
        passwordField.setError(error);
    }

    //OVERRIDEN FUNCTIONS======
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        // Stored here and applied to the identifier field in startFunctionalities.
        phoneNumber = extras.getString("phoneNumber");
    }

    @Override
    protected void startFunctionalities() {
        userField.setText(phoneNumber);

        setListeners();
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void initView() {
        userField = findViewById(R.id.user);
        passwordField = findViewById(R.id.password);
        signInButton = findViewById(R.id.email_sign_in_button);
        forgotPasswordButton = findViewById(R.id.forgot_pwd_button);
        newUserButton = findViewById(R.id.new_user_button);
    }

    //LISTENERS=================
    private void setListeners() {
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openRecovery(activity);
            }
        });

        newUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openRegister(activity);
            }
        });

        // Done on the soft keyboard, or an enter key reported as IME_NULL, submits the form just
        // like the sign-in button. Any other action returns false and is left to default handling.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }

                return false;
            }
        });
    }
}
