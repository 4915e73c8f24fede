/*
 * Shows a linked set-top box's name, serial and creation date, with a floating menu to edit or
 * delete it. The box comes in the "userStb" extra and is kept in a static field that the display,
 * delete and result-handling code all read. Editing opens another screen; when that screen returns
 * result 100 with an updated box, the fields are refreshed and this screen also sets result 100.
 * Deleting asks for confirmation, calls the delete API with the serial, and on success sets result
 * 100 and closes.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb.TelevisionDeleteSTBApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.navigation.ActivityLauncher;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import com.mikepenz.iconics.IconicsDrawable;



import java.text.SimpleDateFormat;
import java.util.Locale;

import callbacks.ApiCallback;

import api.ApiResponse;

public class TelevisionStbDetailsActivity extends BaseActivity {

    /**
     * Static, so every instance shares it and it outlives this screen.
     */
    private static UserStb stbUser;
    /**
     * Static formatter with a fixed pattern: day, month, four-digit year, then 24-hour time, using
     * French locale conventions.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
    private ATEditText nameField;
    private ATEditText serialField;
    private ATEditText dateField;
    private FloatingActionButton modifyButton;
    private FloatingActionButton deleteButton;
    private FloatingActionsMenu actionsMenu;


    @Override
    protected void startFunctionalities() {
        showStbData();
    }

    /**
     * Deletion needs the serial, because deleteStb sends it. When the serial is empty, the error
     * is shown on the name field, which takes focus, and no dialog opens.
     */
    private void confirmDelete() {
        View focusView = null;
        // Reset errors.
        nameField.setError(null);
        boolean cancel = false;
        // Check if the serial is present.
        if (TextUtils.isEmpty(stbUser.getSerial())) {
            nameField.setError(getString(R.string.error_field_required));
            focusView = nameField;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
                // Only the positive button starts the delete. The negative one just dismisses the
                // dialog, and the dialog can also be cancelled.
                new MaterialDialog.Builder(this)
                        .icon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_warning).color(Color.WHITE))
                        .cancelable(Boolean.TRUE)
                        .title(getString(R.string.delete_stb))
                        .content(getString(R.string.confirm_delete_stb))
                        .positiveText(getString(R.string.confirm_ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                deleteStb();
                            }
                        })
                        .negativeText("No")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
        }
    }

    @Override
    protected void destroyView() {
        nameField = null;
        serialField = null;
        dateField = null;
        modifyButton = null;
        deleteButton = null;
    }

    /**
     * Fills the three fields from stbUser and binds both buttons. It runs again after an edit
     * returns, and each call replaces the earlier listeners. Both buttons collapse the floating
     * menu after acting.
     */
    private void showStbData() {
        nameField.setText(stbUser.getDescription());
        serialField.setText(stbUser.getSerial());
        dateField.setText(dateFormat.format(stbUser.getCreationDate()));

        modifyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityLauncher.openTelevisionStbEdit(activity, stbUser);
                actionsMenu.collapse();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirmDelete();
                actionsMenu.collapse();
            }
        });
    }

    /**
     * Result 100 tells the calling screen that the box was removed. On error the screen stays open
     * and a toast shows the server message or the fallback text.
     */
    private void deleteStb() {
        TelevisionDeleteSTBApiClient apiClient = new TelevisionDeleteSTBApiClient(activity, stbUser.getSerial());
        apiClient.execute(new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                UiHelper.showToast(activity, "Deco desenllaçat");
                setResult(100);
                finish();
            }

            @Override
            public void onError(String errorMessage) {

                ErrorDialogs.showErrorToastWithFallback(activity, errorMessage, "No s'ha pogut eliminar el deco");
            }
        });
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // Only result 100 is handled; the edit screen then returns the updated box under
        // "userStb". The box replaces stbUser, is passed on as this screen's own result 100, and
        // is redrawn. Any other code leaves everything unchanged.
        switch (resultCode) {
            case 100:
                stbUser = (UserStb) returnIntent.getExtras().get("userStb");
                setResult(100);
                showStbData();
                break;
        }
    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected String getScreenName() {
        return "STB detail screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stbdetails;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.details);
    }

    @Override
    protected void initView() {
        nameField = findViewById(R.id.stb_name);
        serialField = findViewById(R.id.sn);
        dateField = findViewById(R.id.date);
        modifyButton = findViewById(R.id.action_modify);
        deleteButton = findViewById(R.id.action_delete);
        actionsMenu = findViewById(R.id.stb_details_fab_actions_menu_fab);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        // A missing extra leaves whatever box the static field already held, including one from an
        // earlier screen.
        if (extras.getSerializable("userStb") != null) {
            stbUser = (UserStb) extras.getSerializable("userStb");
        }
    }
}
