/*
 * Links fingerprint sign-in to a customer-area admin account: the entered user name and password
 * are first checked against the login API, and only a two-item response leads to a fingerprint
 * prompt. On a matched fingerprint it stores the AdminUser in UserManager, turns fingerprint login
 * on, saves the credentials and opens the customer-area menu, returning RESULT_OK as it finishes.
 * A failed fingerprint leaves the screen open with nothing stored.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.authentication;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaUserLoginApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import app.ui.base.BaseActivity;

import callbacks.ApiCallback;
import callbacks.FingerprintCallback;

import app.manager.UserManager;

import api.ApiResponse;

import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import app.navigation.ActivityLauncher;
import app.navigation.FingerprintUtils;
import app.navigation.PreferencesStorage;

public class CustomerAreaFingerprintLinkingActivity extends BaseActivity {

    private ATEditText userEditText;
    private ATEditText passwordEditText;
    private ATButton linkButton;

    /**
     * Validates like the login form: the password is checked first and the user name last, so with
     * both empty focus ends on the user field; only a complete form reaches the API.
     */
    private void attemptLink() {
        // Reset errors.
        userEditText.setError(null);
        passwordEditText.setError(null);

        String user = userEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.error_field_required));
            focusView = passwordEditText;
            cancel = true;
        }

        if (TextUtils.isEmpty(user)) {
            userEditText.setError(getString(R.string.error_field_required));
            focusView = userEditText;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            requestLinkLogin(user, password);
        }
    }

    /**
     * The credentials are verified with the login API before any fingerprint prompt, so a wrong
     * password never gets linked.
     */
    private void requestLinkLogin(final String user, final String password) {
        UiHelper.setLoadingVisible(activity, true);
        new CustomerAreaUserLoginApiClient(activity,user,password).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);

                // Same response layout as the login screen: display name at index 0, Integer
                // client id at index 1; any other size shows "E000".
                ArrayList<Serializable> data = (ArrayList<Serializable>) response.getData();
                if(data.size() == 2){
                    String adminUserNameForDisplay = (String) data.get(0);
                    int clientId = (Integer) data.get(1);

                    startFingerprintLink(clientId,adminUserNameForDisplay,user,password);
                } else {
                    ErrorDialogs.showErrorToast(activity,"E000");
                }

            }
        });
    }

    /**
     * These are the preferences the login screen reads back to sign in after a matched
     * fingerprint.
     */
    private void saveCredentials(String user, String password) {
        PreferencesStorage.setPortalUser(activity,user);
        PreferencesStorage.setPortalPassword(activity,password);
    }

    private void setupListeners() {

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLink();
                    return true;
                }
                return false;
            }
        });

        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLink();
            }
        });
    }

    private void finishAfterLink() {
        ActivityLauncher.openCustomerAreaMenu(activity);
        // The result is set before finish so the caller receives RESULT_OK, which the login screen
        // uses to close itself.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Nothing is stored until the fingerprint matches: the admin user, the enabled flag and the
     * credentials are all written in the success callback, just before leaving for the menu.
     */
    private void startFingerprintLink(final int clientId, final String adminUserNameForDisplay, final String user, final String password) {
        FingerprintUtils.showDialog(activity, new FingerprintCallback() {
            @Override
            public void onFingerprintSuccess() {

                AdminUser adminUser = new AdminUser(clientId,adminUserNameForDisplay,user,password);

                UserManager.getInstance().setAdminUser(adminUser);
                FingerprintUtils.setFingerprintEnabled(activity,true);
                saveCredentials(user,password);
                finishAfterLink();
            }

            @Override
            public void onFingerprintError() {
            }
        });
    }

    @Override
    protected void retrieveNavigationParameters(Bundle bundle) {

    }

    @Override
    protected void startFunctionalities() {
        // Listeners are attached here only; this screen has no other start-up work.
        setupListeners();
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

    @Override
    protected String getScreenName() {
        return "Customer area fingerprint linking";
    }

    @Override
    public String getTitleText() {
        return getString(R.string.fingerprint_linking);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_fingerprint_linking;
    }

    @Override
    protected void initView() {
        userEditText = findViewById(R.id.user);
        passwordEditText = findViewById(R.id.password);
        linkButton = findViewById(R.id.fingerprint_linking_button);
    }
}
