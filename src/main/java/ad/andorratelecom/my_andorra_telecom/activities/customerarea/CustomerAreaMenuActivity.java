/*
 * Hub of the customer area, with one button for each of five routes. Four buttons open their
 * screens directly. The invoices button first fetches the client's accounts, using the client id,
 * name and password of the admin user held by UserManager. It then opens the account list with
 * parallel lists of names and ids, or shows a toast when the client has no accounts. The loading
 * overlay covers only this account request, and every lifecycle hook except startFunctionalities
 * is empty because all work starts from button taps.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.userprofile.CustomerAreaUserProfileActivity;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaGetAccountsApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import api.ApiResponse;
import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import callbacks.ApiCallback;

import java.util.ArrayList;

/**
 * The customer area's hub after the admin login: my products, invoices of the client's accounts,
 * the user profile, and the payment methods and permissions routes.
 */
public class CustomerAreaMenuActivity extends BaseActivity {

    /**
     * The admin user's getters are called without a null check, so UserManager must already hold
     * an admin user when invoices are opened.
     */
    private void openInvoices() {
        AdminUser adminUser = UserManager.getInstance().getAdminUser();
        UiHelper.setLoadingVisible(activity, true);
        new CustomerAreaGetAccountsApiClient(activity, adminUser.getClientId(), adminUser.getAdminUserName(), adminUser.getAdminUserPassword()).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithFallback(activity, error, "No s'ha pogut recuperar els comptes");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // Names and ids are filled in the same loop, so index i of both lists belongs to
                // the same account. For example, accounts A with id 7 and B with id 9 give names
                // [A, B] and ids [7, 9].
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> ids = new ArrayList<>();
                // Every item of the response is cast to CustomerAreaUserAccount, so the data must
                // hold only that type.
                for (Object account : response.getData()) {
                    names.add(((CustomerAreaUserAccount) account).getName());
                    ids.add(((CustomerAreaUserAccount) account).getId());
                }
                // An empty result stops here with a toast and does not open an empty account
                // picker.
                if (ids.isEmpty()) {
                    ErrorDialogs.showErrorToastRes(activity, R.string.customer_area_no_accounts);
                } else {
                    ActivityLauncher.openInvoiceAccounts(activity, names, ids);
                }
            }
        });
    }

    /**
     * The view is looked up on each call, so every id passed in must exist in
     * activity_customer_area_menu.
     */
    private void setClick(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    @Override
    protected void startFunctionalities() {
        setClick(R.id.customer_area_menu_my_products_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openMyProducts(activity);
            }
        });
        setClick(R.id.customer_area_menu_invoices_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInvoices();
            }
        });
        setClick(R.id.customer_area_menu_user_profile_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user profile is opened with a plain intent that carries no extras, while the
                // other routes go through ActivityLauncher.
                startActivity(new Intent(activity, CustomerAreaUserProfileActivity.class));
            }
        });
        setClick(R.id.customer_area_menu_payment_methods_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openCustomerAreaPaymentMethods(activity);
            }
        });
        setClick(R.id.customer_area_menu_permissions_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openCustomerAreaPermissions(activity);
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
    protected void retrieveNavigationParameters(Bundle extras) {
    }

    @Override
    protected String getScreenName() {
        return "Customer area menu";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_menu;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.customer_area_menu_title);
    }

    @Override
    protected void initView() {
    }
}
