/*
 * Signs a customer-area administrator in with a user name and password, typed into the form or
 * read back from stored preferences after a fingerprint check. Both routes meet in performLogin,
 * which calls the login API, builds an AdminUser from its two-item response and hands it to
 * UserManager. It then opens the customer-area menu, or, when a customAction was passed in, first
 * fetches the accounts and opens the products screen. A remote-config flag decides whether the
 * form or an unavailability message is shown, and the same flag gates the fingerprint prompt on
 * every resume.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.authentication;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaGetAccountsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaUserLoginApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.ui.base.BaseActivity;

import callbacks.ApiCallback;
import callbacks.FingerprintCallback;

import app.manager.RemoteConfigManager;
import app.manager.UserManager;

import api.ApiResponse;

import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import app.navigation.ActivityLauncher;
import app.navigation.FingerprintUtils;
import app.navigation.PreferencesStorage;
import app.navigation.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CustomerAreaAdminLoginActivity extends BaseActivity {

    /**
     * The only value a caller can pass as "customAction"; any non-null value makes a successful
     * login fetch the accounts instead of opening the menu.
     */
    public enum CustomAction {
        ContractTvProduct
    }

    // UI references.
    private ATEditText userEditText;
    private ATEditText passwordEditText;
    private AppCompatCheckBox rememberCheckBox;
    private ATButton signInButton;
    private TextView helpTextView;
    private TextView fingerprintButton;

    //Custom action, optional
    private CustomAction customAction;

    /**
     * Exactly one of these two containers is visible, chosen in startFunctionalities from the
     * "customer_area_access_available" flag.
     */
    private LinearLayout loginFormContainer;
    private RelativeLayout unavailableContainer;
    private TextView unavailableMessageView;

    /**
     * Attempts to sign in with the account specified by the login form.
     * If a field is missing, the errors are presented and no actual login
     * attempt is made.
     */
    private void attemptLogin() {

        // Reset errors.
        userEditText.setError(null);
        passwordEditText.setError(null);

        // Store values at the time of the login attempt.
        String user = userEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // focusView ends up on the last failing field checked, so the order of the two checks
        // below decides where focus goes.
        boolean cancel = false;
        View focusView = null;

        // Check that a password was entered.
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.error_field_required));
            focusView = passwordEditText;
            cancel = true;
        }

        // Check that a user name was entered.
        if (TextUtils.isEmpty(user)) {
            userEditText.setError(getString(R.string.error_field_required));
            focusView = userEditText;
            cancel = true;
        }

        // cancel is only set together with focusView, so focusView is non-null in this branch.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and perform the user login attempt.
            performLogin(user, password);
        }
    }

    private void updateFingerprintButton() {
        // The button shows only when fingerprint hardware is available, and its label offers to
        // disable or enable depending on whether fingerprint login is already on.
        boolean available = FingerprintUtils.isFingerprintAvailable(activity);
        fingerprintButton.setVisibility(available ? View.VISIBLE : View.GONE);
        boolean canUseFingerprint = FingerprintUtils.canUseFingerprintLogin(activity);
        fingerprintButton.setText(canUseFingerprint ? R.string.disable_fingerprint_authentication_button_title : R.string.enable_fingerprint_authentication_button_title);
    }

    @SuppressLint("NewApi")
    private void tryFingerprintLogin() {
        final String user = PreferencesStorage.getPortalUser(activity);
        final String password = PreferencesStorage.getPortalPassword(activity);
        // Saved credentials count only when both the stored user and password are non-empty.
        boolean hasSavedCredentials = !user.isEmpty() && !password.isEmpty();

        boolean isFingerprintAvailable = FingerprintUtils.isFingerprintAvailable(activity);
        boolean canUseFingerprint = FingerprintUtils.canUseFingerprintLogin(activity);

        // The prompt needs all three: hardware available, fingerprint login enabled and the remote
        // flag on. Only the user name goes into the form; the password stays in this method and
        // reaches performLogin only on a matched fingerprint.
        if(isFingerprintAvailable && canUseFingerprint && RemoteConfigManager.getInstance().getBoolean("customer_area_access_available")){
            userEditText.setText(user);
            FingerprintUtils.showDialog(activity, new FingerprintCallback() {
                @Override
                public void onFingerprintSuccess() {
                    UiHelper.setAdjustPanMode(activity);
                    performLogin(user,password);
                }

                @Override
                public void onFingerprintError() {
                    ErrorDialogs.showErrorToastText(activity,"Error al detectar empremta.");
                }
            });
        } else if(hasSavedCredentials){
            userEditText.setText(user);
            passwordEditText.setText(password);
            rememberCheckBox.setChecked(true);
        }
    }

    private void performLogin(final String user, final String password) {
        // Every callback below hides the spinner again before doing anything else.
        UiHelper.setLoadingVisible(activity, true);
        new CustomerAreaUserLoginApiClient(activity,user,password).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // The response is expected to hold the display name at index 0 and the client id
                // as an Integer at index 1; any other size shows the "E000" toast and stays here.
                ArrayList<Serializable> data = (ArrayList<Serializable>) response.getData();
                if(data.size() == 2){
                    // Credentials are written only after a successful login with the box ticked;
                    // unticking it does not erase credentials stored earlier.
                    if (rememberCheckBox.isChecked()) {
                        saveCredentials(user, password);
                    }

                    String adminUserNameForDisplay = (String) data.get(0);
                    int clientId = (Integer) data.get(1);

                    // The typed user and password are kept in the AdminUser so that loadAccounts
                    // can reuse them for its own API call.
                    AdminUser adminUser = new AdminUser(clientId, adminUserNameForDisplay, user, password);
                    UserManager.getInstance().setAdminUser(adminUser);

                    // A custom action leads through the account list; without one the login ends
                    // in the menu.
                    if(customAction != null){
                        loadAccounts();
                    } else {
                        finishAfterLogin();
                    }

                } else {
                    ErrorDialogs.showErrorToast(activity,"E000");
                }

            }
        });
    }

    private void loadAccounts() {
        // Relies on the AdminUser that performLogin stored just before calling this.
        AdminUser adminUser = UserManager.getInstance().getAdminUser();
        UiHelper.setLoadingVisible(activity, true);
        new CustomerAreaGetAccountsApiClient(activity,UserManager.getInstance().getAdminUser().getClientId(),adminUser.getAdminUserName(), adminUser.getAdminUserPassword()).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithFallback(activity,error,"No s'ha pogut recuperar els comptes");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                ArrayList data = (ArrayList) response.getData();
                // An empty account list shows a toast and leaves the user on this screen with the
                // admin user already stored.
                if(data.size() <= 0){
                    ErrorDialogs.showErrorToastRes(activity,R.string.customer_area_no_accounts);
                } else {
                    // A TV product is contracted from the account's products: its edit leads to the summary's TV path
                    ActivityLauncher.openMyProducts(activity);
                    finish();
                }

            }
        });
    }

    private void saveCredentials(String user, String password) {
        PreferencesStorage.setPortalUser(activity,user);
        PreferencesStorage.setPortalPassword(activity,password);
    }

    private void setupListeners() {

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Both the keyboard's done action and a plain Enter key on the password field
                // submit the form.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        fingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap either starts linking when fingerprint login is off or asks to unlink
                // when it is on.
                boolean isFingerPrintEnabled = FingerprintUtils.canUseFingerprintLogin(activity);
                if(!isFingerPrintEnabled) {
                    ActivityLauncher.openFingerprintLinking(activity);
                } else {
                    confirmFingerprintUnlink();
                }
            }
        });
    }

    private void finishAfterLogin() {
        // The menu is opened before finish so that going back does not return to this login
        // screen.
        ActivityLauncher.openCustomerAreaMenu(activity);
        finish();
    }

    private void confirmFingerprintUnlink() {
        DialogUtils.showDialogRes(activity, R.string.attention, R.string.fingerprint_unlinking_confirmation_message, R.string.yes, R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Unlinking turns the flag off and clears the stored credentials, so the next
                // resume neither prompts nor prefills; the button label is refreshed right away.
                FingerprintUtils.setFingerprintEnabled(activity, false);
                PreferencesStorage.clearPortalCredentials(activity);
                updateFingerprintButton();
            }
        });
    }

    @Override
    protected void retrieveNavigationParameters(Bundle bundle) {
        // When no "customAction" extra was passed this stays null and a successful login goes
        // straight to the menu.
        customAction = (CustomAction) bundle.get("customAction");
        HashMap data = (HashMap) bundle.getSerializable("customActionData");
    }

    @Override
    protected void startFunctionalities() {
        // Listeners are attached only when access is available, so with the flag off the hidden
        // form cannot submit.
        if(RemoteConfigManager.getInstance().getBoolean("customer_area_access_available")){
            loginFormContainer.setVisibility(View.VISIBLE);
            unavailableContainer.setVisibility(View.GONE);

            String mHelp = getResources().getString(R.string.user_website_help);
            helpTextView.setText(StringUtils.fromHtml(mHelp));
            helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
            setupListeners();
        } else {
            loginFormContainer.setVisibility(View.GONE);
            unavailableContainer.setVisibility(View.VISIBLE);
            unavailableMessageView.setText(RemoteConfigManager.getInstance().getString("customer_area_access_disabled_message"));
        }
    }

    @Override
    protected void resumeFunctionalities() {
        // The button is refreshed on each resume so its label follows any change made on the
        // linking screen.
        updateFingerprintButton();
        tryFingerprintLogin(); //will sign in if user touches the fingerprint correctly
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { //when linking fingerprint success, we get RESULT_OK
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK, which the linking screen sets after a successful link and after opening the
        // menu, also closes this screen.
        if(resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected String getScreenName() {
        return "Customer area Admin Login";
    }

    @Override
    public String getTitleText() {
        return getString(R.string.user_website);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_admin_login;
    }


    @Override
    protected void initView() {
        userEditText = findViewById(R.id.user);
        passwordEditText = findViewById(R.id.password);
        rememberCheckBox = findViewById(R.id.checkBoxRemember);
        signInButton = findViewById(R.id.email_sign_in_button);
        helpTextView = findViewById(R.id.textView3);
        fingerprintButton = findViewById(R.id.admin_login_enable_fingerprint_auth);

        loginFormContainer = findViewById(R.id.customer_area_admin_login_form_container);
        unavailableContainer = findViewById(R.id.customer_area_admin_login_customer_area_not_available_message_container);
        unavailableMessageView = findViewById(R.id.customer_area_admin_login_customer_area_not_available_message_tv);
    }
}
