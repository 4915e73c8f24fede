/*
 * Lets the user rename a linked set-top box passed in the "userStb" extra. The fields are filled
 * from that box, and the save menu action checks that the name is not empty before calling the
 * update API with the box id and the new name. On success the box's description is updated locally
 * and handed back with result 100 under "userStb", the code and key the details screen looks for.
 * On error the screen stays open.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb.TelevisionUpdateStbApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.navigation.DateUtils;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import api.ApiResponse;

import callbacks.ApiCallback;

public class TelevisionStbEditActivity extends BaseActivity {

    private UserStb stbUser;
    private ATEditText nameField;
    private ATEditText serialField;
    private ATEditText dateField;

    @Override
    protected void startFunctionalities() {
        // Needs stbUser already read from the extras. Serial and date are only displayed, because
        // validateAndSave reads only the name.
        nameField.setText(stbUser.getDescription());
        serialField.setText(stbUser.getSerial());
        dateField.setText(DateUtils.format(stbUser.getCreationDate(), "dd/MM/yyyy HH:mm"));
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
        return "STB Edit screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stbedit;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.edit_stb);
    }

    @Override
    protected void initView() {
        nameField = findViewById(R.id.stb_name);
        serialField = findViewById(R.id.sn);
        dateField = findViewById(R.id.date);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        stbUser = (UserStb) extras.getSerializable("userStb");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_user, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save action is handled here; every other item goes to the default handling.
        switch (item.getItemId()) {

            case R.id.action_save:
                validateAndSave();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty name puts a required-field error on the name field and focuses it, and nothing is
     * sent. A name made only of spaces is not empty and passes.
     */
    private void validateAndSave() {
        View focusView = null;
        String name = nameField.getText().toString();

        boolean cancel = false;
        // Check if Name is valid.
        if (TextUtils.isEmpty(name)) {
            nameField.setError(getString(R.string.error_field_required));
            cancel = true;
            focusView = nameField;
        }


        if (cancel) {
            focusView.requestFocus();
        } else {
            updateStb(name);
        }
    }

    /**
     * Both callbacks hide the loading indicator, so it does not stay up once the request ends.
     * stbUser changes only after the server accepts the new name.
     */
    private void updateStb(final String name) {
        UiHelper.setLoadingVisible(activity, true);
        TelevisionUpdateStbApiClient apiClient = new TelevisionUpdateStbApiClient(activity, stbUser.getId(), name);
        apiClient.execute(new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                UiHelper.setLoadingVisible(activity, false);
                stbUser.setDescription(name);
                Intent intent = new Intent();
                intent.putExtra("userStb", stbUser);
                setResult(100, intent);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithFallback(activity, errorMessage, "No s'ha pogut modificar el deco.");
            }
        });
    }
}
