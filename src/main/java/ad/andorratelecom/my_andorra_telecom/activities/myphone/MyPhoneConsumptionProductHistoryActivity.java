/*
 * Shows the communications of one product of an account between two dates, sorted as the caller
 * asked. Every query value comes from the extras except the admin user's name and password, which
 * come from UserManager. The request is made only from startFunctionalities. Its result sets a new
 * adapter on the list, and the empty-state text shows when nothing came back.
 */
package ad.andorratelecom.my_andorra_telecom.activities.myphone;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone.MyPhoneConsumptionProductHistoryApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;
import ad.andorratelecom.my_andorra_telecom.pojo.DetailCommunication;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiResponse;
import app.manager.UserManager;
import app.ui.CommunicationAdapter;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import callbacks.ApiCallback;

import java.util.ArrayList;
import java.util.Date;

/**
 * The communications of one product between two dates, in the order asked for.
 */
public class MyPhoneConsumptionProductHistoryActivity extends BaseActivity {

    private String clientId;
    private String accountId;
    private String productId;
    private String productName;
    private Date startDate;
    private Date endDate;
    /**
     * Passed unchanged to the request; nothing here checks its value.
     */
    private String orderBy;

    private ListView communicationsList;
    private TextView emptyText;

    private void loadCommunications() {
        UiHelper.setLoadingVisible(activity, true);
        // There is no null check, so UserManager must hold an admin user before the request is
        // built.
        AdminUser adminUser = UserManager.getInstance().getAdminUser();
        new MyPhoneConsumptionProductHistoryApiClient(activity, clientId, accountId, productId, productName,
                adminUser.getAdminUserName(), adminUser.getAdminUserPassword(), startDate, endDate, orderBy).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                ArrayList<DetailCommunication> communications = new ArrayList<>();
                // Each item is cast to DetailCommunication and kept in the order the response
                // gives.
                for (Object communication : response.getData()) {
                    communications.add((DetailCommunication) communication);
                }
                // The empty text is visible exactly when there are no rows. The list keeps its own
                // visibility either way.
                emptyText.setVisibility(communications.isEmpty() ? View.VISIBLE : View.GONE);
                communicationsList.setAdapter(new CommunicationAdapter(activity, communications, ""));
            }
        });
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        // Each value is read with getSerializable and cast, so the caller must store Strings, and
        // Dates for the two dates. A missing extra gives null, and the cast keeps it null.
        clientId = (String) extras.getSerializable("clientId");
        accountId = (String) extras.getSerializable("accountId");
        productId = (String) extras.getSerializable("productId");
        productName = (String) extras.getSerializable("productName");
        startDate = (Date) extras.getSerializable("startDate");
        endDate = (Date) extras.getSerializable("endDate");
        orderBy = (String) extras.getSerializable("orderBy");
    }

    @Override
    protected void initView() {
        communicationsList = findViewById(R.id.my_phone_consumption_history_lv);
        emptyText = findViewById(R.id.my_phone_consumption_history_empty_tv);
    }

    @Override
    protected void startFunctionalities() {
        loadCommunications();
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
        return "My phone consumption product history";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_phone_consumption_product_history;
    }

    @Override
    protected String getTitleText() {
        // A given product name becomes the title; without one, the generic history title is used.
        return productName != null ? productName : getString(R.string.my_phone_consumption_history);
    }
}
