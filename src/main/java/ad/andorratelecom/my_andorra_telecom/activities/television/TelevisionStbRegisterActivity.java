/*
 * Links a set-top box to the user's account using the code read from a QR scan plus a name the
 * user types. The code arrives in the "Barcode" extra, and the link button sends both to the
 * register API. Success opens the television screen with option 2 and closes this one; an API
 * error also closes it, after a message.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb.TelevisionRegisterSTBApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import java.io.UnsupportedEncodingException;

import api.ApiResponse;

import callbacks.ApiCallback;

public class TelevisionStbRegisterActivity extends BaseActivity {

    private TextView nameField;
    private ATButton linkButton;
    /**
     * Decoded QR text from the "Barcode" extra, sent as is to the register API.
     */
    private String barcode;

    @Override
    protected void startFunctionalities() {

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
        return "STB register screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stb_register;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.link_STB);
    }

    @Override
    protected void initView() {
        // The view is cast to ATEditText but kept as a TextView, which is all getText needs.
        nameField = (ATEditText) findViewById(R.id.stb_name);
        linkButton = findViewById(R.id.link_STB);
        bindListeners();
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        barcode = extras.getString("Barcode");
    }

    private void bindListeners() {
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkStb();
            }
        });
    }

    /**
     * Building the client can throw UnsupportedEncodingException. In that case a toast is shown,
     * the message is logged as non-fatal, and the screen stays open.
     */
    private void linkStb() {
        try {
            TelevisionRegisterSTBApiClient apiClient = new TelevisionRegisterSTBApiClient(activity, barcode, nameField.getText().toString());
            apiClient.execute(new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                Toast.makeText(activity, "Deco enllaçat", Toast.LENGTH_LONG).show();
                ActivityLauncher.openTelevisionWithOption(activity, 2);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                // An HTTP 406 from the server gets its own message about an expired or wrong QR
                // code. Other failures show the server message or the fallback text. Both paths
                // then close the screen.
                if(apiClient.getResponse() != null && apiClient.getResponse().code() == 406) {
                    UiHelper.showToast(activity, "Error al enllaçar el deco, codi QR caducat o incorrecte.");
                } else {
                    ErrorDialogs.showErrorToastWithFallback(activity, errorMessage, "No s'ha pogut enllaçar el deco.");
                }
                finish();
            }
        });
        } catch (UnsupportedEncodingException e) {
            UiHelper.showToast(activity, "No s'ha pogut enllaçar el deco.");
            AppLog.logNonFatal(e.getMessage());
        }
    }
}
