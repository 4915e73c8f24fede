/*
 * Shows the signed-in user's name, surname, e-mail and contact phone in text fields and saves any
 * changes. The ConsultUser comes in through the launch extras. Its four editable values are copied
 * into the fields, so startFunctionalities depends on retrieveNavigationParameters and initView
 * having run first. Saving validates the fields and then sends them along with the birthday,
 * country and gender taken unchanged from that user. On success the returned user replaces the one
 * in UserManager and the screen closes; on error a toast is shown and the screen stays open.
 */
package ad.andorratelecom.my_andorra_telecom.activities.userprofile;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.userprofile.UserProfileSaveUserDataApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import api.ApiResponse;
import app.manager.UserManager;
import app.navigation.DateUtils;
import app.navigation.PhoneValidator;
import app.navigation.ValidationUtils;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import callbacks.ApiCallback;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Edits the user's name, surname, e-mail and contact phone; the menu's save sends them with the
 * rest of the stored data.
 */
public class EditUserActivity extends BaseActivity {

    /**
     * Copy received at launch. Its id, birthday, country, gender and password are reused on save
     * because this screen has no field for them.
     */
    private ConsultUser user;
    private ATEditText nameField, surnameField, emailField, phoneField;

    private void save() {
        // Clears errors left by an earlier attempt, so a field fixed since then loses its old
        // message before the new checks run.
        ValidationUtils.clearErrors(nameField, surnameField, emailField, phoneField);
        if (!ValidationUtils.validateFields(activity, nameField, surnameField, emailField, phoneField)) {
            return;
        }
        // Runs only after the generic field check has passed. A bad address stops the save here,
        // puts the error on the e-mail field and moves focus to it.
        if (!PhoneValidator.isValidEmail(emailField.getText().toString())) {
            emailField.setError(getString(R.string.error_invalid_mail));
            emailField.requestFocus();
            return;
        }
        // Each of the three exits below hides the indicator again: the error callback, the success
        // callback and the encoding exception.
        UiHelper.setLoadingVisible(activity, true);
        try {
            // The birthday is held as epoch milliseconds and sent as text in the pattern
            // dd/MM/yyyy, with a two-digit day and month and a four-digit year. It and the country
            // id are read from user, not from a field, so a null country fails here.
            new UserProfileSaveUserDataApiClient(activity, user.getUserId(), nameField.getText().toString(), surnameField.getText().toString(),
                    DateUtils.format(new Date(user.getUserBirthDay()), "dd/MM/yyyy"), phoneField.getText().toString(), emailField.getText().toString(),
                    user.getCountry().getId(), user.getUserGender()).execute(new ApiCallback() {
                @Override
                public void onError(String error) {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorToast(activity, error);
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    UiHelper.setLoadingVisible(activity, false);
                    // Treats the first element of the response data as the saved user. The cast
                    // relies on the client having put a ConsultUser there.
                    ConsultUser saved = (ConsultUser) response.getData().get(0);
                    // The reply does not carry the password the user logged in with
                    saved.setUserPassword(user.getUserPassword());
                    // Replacing the shared user means later reads of UserManager, such as the
                    // manage screen's buttons, pass on the edited data.
                    UserManager.getInstance().setConsultUser(saved);
                    UiHelper.showToast(activity, getString(R.string.user_saved));
                    finish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // The client's constructor can throw before any request is made, so the indicator
            // shown above must be hidden here as well.
            UiHelper.setLoadingVisible(activity, false);
            ErrorDialogs.showErrorToast(activity, "E000");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_user, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the save item. Any other item goes to the superclass.
        if (item.getItemId() == R.id.action_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        // The launcher must put a Serializable ConsultUser under the key "user". If the key is
        // missing, user stays null and startFunctionalities throws NullPointerException on its
        // first read.
        user = (ConsultUser) extras.getSerializable("user");
    }

    @Override
    protected void initView() {
        nameField = findViewById(R.id.edit_user_name_et);
        surnameField = findViewById(R.id.edit_user_surname_et);
        emailField = findViewById(R.id.edit_user_email_et);
        phoneField = findViewById(R.id.edit_user_phone_et);
    }

    @Override
    protected void startFunctionalities() {
        nameField.setText(user.getUserName());
        surnameField.setText(user.getUserSurname());
        emailField.setText(user.getUserMail());
        phoneField.setText(user.getUserContactPhone());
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
        return "Edit user";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.edit_user);
    }
}
