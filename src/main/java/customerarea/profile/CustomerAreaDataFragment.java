/*
 * Shows the client number, name, login and email from the profile data and lets the user change
 * the login, email and password, which the save button sends to the server. fillFields records the
 * loaded login and email as a baseline. hasChanges compares the field text with that baseline, so
 * an unchanged form sends nothing. On success the baseline and the admin user held by UserManager
 * are updated: the login every time, and the password only when one was typed. On error a toast
 * shows the server message or a fallback text.
 */
package customerarea.profile;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile.CustomerAreaUpdateUserProfileDataApiClient;

import android.view.View;

import callbacks.ApiCallback;
import app.manager.UserManager;
import api.ApiResponse;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

public class CustomerAreaDataFragment extends UserProfileFragment {

    private ATEditText clientNumberField;
    private ATEditText nameField;
    private ATEditText userLoginField;
    private ATEditText emailField;
    private ATEditText passwordField;
    private ATButton saveButton;
    /**
     * These are the baseline for hasChanges. fillFields sets them, and they are updated again only
     * after a successful save.
     */
    private String savedLogin;
    private String savedEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_area_user_profile_data;
    }

    @Override
    protected void bindViews(View view) {
        clientNumberField = view.findViewById(R.id.customer_area_user_profile_customer_data_client_number_et);
        nameField = view.findViewById(R.id.customer_area_user_profile_customer_data_name_et);
        userLoginField = view.findViewById(R.id.customer_area_user_profile_customer_data_user_name_et);
        emailField = view.findViewById(R.id.customer_area_user_profile_customer_data_email_et);
        passwordField = view.findViewById(R.id.customer_area_user_profile_customer_data_password_et);
        saveButton = view.findViewById(R.id.customer_area_user_profile_customer_data_save_button);
    }

    @Override
    protected void initData() {

    }

    /**
     * Login and email are compared with the last loaded or saved values. Any non-empty password counts as a
     * change, since the password field is never filled in.
     */
    private boolean hasChanges() {
        return !userLoginField.getText().toString().equals(savedLogin) ||
                !emailField.getText().toString().equals(savedEmail) ||
                !passwordField.getText().toString().isEmpty();
    }

    private void saveChanges() {
        // With nothing changed the click does nothing at all: there is no request and no feedback.
        if(hasChanges()) {
            UiHelper.setLoadingVisible(activity, true);

            String login = userLoginField.getText() != null ? userLoginField.getText().toString() : "";
            String password = passwordField.getText() != null ? passwordField.getText().toString() : "";

            String email = emailField.getText().toString();

            // The request is keyed by the admin user's id from UserManager, not by the profile's
            // client id.
            new CustomerAreaUpdateUserProfileDataApiClient(activity, UserManager.getInstance().getAdminUser().getId(),
                    login, email, password).execute(new ApiCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    UiHelper.setLoadingVisible(activity, false);
                    UiHelper.showToast(activity, "Dades modificades");
                    // The login is written back even when unchanged, because the request always
                    // sends the current field value.
                    UserManager.getInstance().getAdminUser().setAdminUserLogin(login);
                    // The baseline moves only on success, so after a failed save hasChanges stays
                    // true and pressing save again resends the same values.
                    savedLogin = login;
                    savedEmail = email;
                    // An empty password field means the password was not changed, so the stored
                    // one is kept.
                    if(!password.isEmpty()) {
                        UserManager.getInstance().getAdminUser().setAdminUserPassword(password);
                    }
                }

                @Override
                public void onError(String generalError) {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorToastWithFallback(activity, generalError, "No s'ha pogut editar el client");
                }
            });
        }
    }

    private void setupSaveButton() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChanges();
            }
        });
    }

    @Override
    protected void setupViews() {
        // fillFields runs before the button is wired so that the baseline exists before any save
        // click.
        fillFields();
        setupSaveButton();
    }

    private void fillFields() {
        // profileData must be set before setupViews runs, since every field is read from it.
        clientNumberField.setText(profileData.getClientNumber());
        nameField.setText(profileData.getClientName());
        userLoginField.setText(profileData.getUserLoginName());
        emailField.setText(profileData.getUserEmail());
        savedLogin = profileData.getUserLoginName();
        savedEmail = profileData.getUserEmail();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadData() {

    }
}
