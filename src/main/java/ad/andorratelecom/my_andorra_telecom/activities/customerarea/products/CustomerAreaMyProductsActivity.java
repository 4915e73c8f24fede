/*
 * Shows the products of the logged-in admin user's customer accounts and sends product taps and
 * edit requests on to other screens. Startup first checks the client for unpayments, and only a
 * successful check goes on to load the accounts. With more than one account the list fills a
 * picker; with exactly one, that account's product summary loads at once. The chosen account is
 * kept in a field that the picker listener, the single-account path and the navigation methods all
 * use. Edit requests are refused while the unpayment flag is set; otherwise they pass a
 * pending-orders check before opening an edit screen chosen by the parent product's type.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATAccountsPicker;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaCheckUnpaymentsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaGetAccountsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaGetPendingOrdersApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaGetAccountProductsSummaryApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.ui.base.BaseActivity;
import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import customerarea.adapters.CustomerAreaProductAdapter;
import api.ApiResponse;
import callbacks.ApiCallback;
import listeners.ProductActionListener;

import java.util.ArrayList;

public class CustomerAreaMyProductsActivity extends BaseActivity implements ProductActionListener {

    /**
     * Gets a new adapter each time a product summary arrives, replacing whatever was shown before.
     */
    private RecyclerView productsList;

    /**
     * Set only from a non-empty result in loadAccounts, so showAccounts can safely read index 0.
     */
    private ArrayList<CustomerAreaUserAccount> accounts;
    private ATAccountsPicker accountsPicker;
    /**
     * Account handed to the edit screens; null until the picker reports a choice or the
     * single-account path sets it.
     */
    private CustomerAreaUserAccount selectedAccount;

    /**
     * Read by onEditProduct to block edits; starts false and is written by each result of the
     * unpayment check.
     */
    private boolean hasUnpayments = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_my_products;
    }

    /**
     * No navigation arguments are read by this screen.
     */
    @Override
    protected void retrieveNavigationParameters(Bundle args) {

    }

    @Override
    protected void initView() {
        accountsPicker = findViewById(R.id.customer_area_my_products_accounts_picker);
        TextView noProductsTitle = findViewById(R.id.customer_area_my_products_no_products_tv);
        productsList = findViewById(R.id.customer_area_my_products_rv);
    }

    /**
     * The picker listener is registered first so it is in place before loadAccounts can hand
     * accounts to the picker.
     */
    @Override
    protected void startFunctionalities() {
        setupAccountPicker();
        checkUnpayments();
    }

    private void setupAccountPicker() {
        // Each picker choice both records the account for later navigation and fetches that
        // account's products.
        accountsPicker.setSelectedAccountListener(new ATAccountsPicker.AccountSelectedListener() {
            @Override
            public void onAccountSelected(CustomerAreaUserAccount customerAreaUserAccount) {
                selectedAccount = customerAreaUserAccount;
                loadProductsSummary(customerAreaUserAccount);
            }
        });
    }

    private void checkUnpayments() {
        UiHelper.setLoadingVisible(activity, true);
        CustomerAreaCheckUnpaymentsApiClient unpaymentsClient = new CustomerAreaCheckUnpaymentsApiClient(activity, UserManager.getInstance().getAdminUser().getClientId());
        unpaymentsClient.execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                // If the unpayment check fails, the client is treated as having unpayments: its
                // message is shown and no accounts are loaded.
                CustomerAreaMyProductsActivity.this.hasUnpayments = true;
                ErrorDialogs.showErrorToastRes(activity, R.string.customer_area_has_unpayments);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // The success path is the only one that reaches loadAccounts.
                CustomerAreaMyProductsActivity.this.hasUnpayments = false;
                loadAccounts();
            }
        });
    }

    private void loadAccounts() {
        AdminUser adminUser = UserManager.getInstance().getAdminUser();
        UiHelper.setLoadingVisible(activity, true);
        CustomerAreaGetAccountsApiClient client = new CustomerAreaGetAccountsApiClient(activity, UserManager.getInstance().getAdminUser().getClientId(), adminUser.getAdminUserName(), adminUser.getAdminUserPassword());
        client.execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithFallback(activity, error, "No s'ha pogut recuperar els comptes");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // An empty list shows the no-accounts message and leaves the accounts field and
                // the picker untouched.
                ArrayList<CustomerAreaUserAccount> listAccounts = (ArrayList<CustomerAreaUserAccount>) response.getData();
                if(listAccounts.size() > 0){
                    accounts = listAccounts;
                    showAccounts();
                } else {
                    ErrorDialogs.showErrorToastRes(activity, R.string.customer_area_no_accounts);
                }
            }
        });
    }

    /**
     * Fetches the summary for one account using its id plus the admin user's client id and
     * credentials.
     */
    private void loadProductsSummary(CustomerAreaUserAccount account) {
        UiHelper.setLoadingVisible(activity, true);
        AdminUser adminUser = UserManager.getInstance().getAdminUser();
        CustomerAreaGetAccountProductsSummaryApiClient client =
                new CustomerAreaGetAccountProductsSummaryApiClient(activity,
                        account.getId(),
                        adminUser.getClientId(),
                        adminUser.getAdminUserName(),
                        adminUser.getAdminUserPassword());
        client.execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                ArrayList<Product> products = (ArrayList<Product>) response.getData();
                // Products are stored on the account before rendering because the adapter is built
                // from the account rather than from this list.
                account.setProducts(products);
                showProducts(account);
            }
        });
    }

    /**
     * For example, three accounts make the picker visible and wait for a choice, while a single
     * account hides the picker and loads its products directly; an empty list must not reach here.
     */
    private void showAccounts(){
        accountsPicker.setVisibility(accounts.size() > 1 ? View.VISIBLE : View.GONE);
        if(accounts.size() > 1){
            accountsPicker.setAccounts(accounts);
        } else {
            selectedAccount = accounts.get(0);
            loadProductsSummary(accounts.get(0));
        }

    }

    /**
     * A one-span GridLayoutManager lays the products out in a single column, and this activity is
     * passed as the listener for taps and edit requests.
     */
    private void showProducts(CustomerAreaUserAccount account){
        CustomerAreaProductAdapter adapter = new CustomerAreaProductAdapter(activity, account, true, this);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        productsList.setLayoutManager(layoutManager);
        productsList.setAdapter(adapter);
    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected String getScreenName() {
        // Name reported for this screen through BaseActivity.
        return "Customer area account select screen";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.customer_area_my_products);
    }

    /**
     * Only mobiland mobile products open a screen on tap; a tap on any other type is just logged.
     */
    @Override
    public void onProductClick(Product product) {
        AppLog.debug("onProductSelected");
        if (product.getType() == Product.PRODUCT_TYPE_MOBILAND_MOBILE) ActivityLauncher.openEditMobilandMobile(activity, selectedAccount, product);
    }

    @Override
    public void onEditProduct(Product parentProduct, Product product) {
        if(!hasUnpayments){
            checkPendingOrders(product, parentProduct);
        } else {
            ErrorDialogs.showErrorToastRes(activity, R.string.customer_area_has_unpayments);
        }
    }

    /**
     * Looks up pending orders by the product's instance id, so an edit is opened only when no
     * order is pending.
     */
    private void checkPendingOrders(Product product, Product parentProduct){
        UiHelper.setLoadingVisible(activity, true);

        CustomerAreaGetPendingOrdersApiClient client = new CustomerAreaGetPendingOrdersApiClient(activity, product.getInstanceId());
        client.execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // Status 1 means a pending order exists: the dialog is shown and no edit screen
                // opens; any other status continues to the detail screen.
                if(response.getStatus() == 1){
                    showPendingOrdersDialog();
                } else {
                    openProductDetail(product, parentProduct);
                }
            }
        });
    }

    /**
     * The parent's type picks the destination: TM opens the mobile telephony editor with both
     * products, mobiland mobile and prepaid open the phone screen for the parent's service number,
     * and every other type opens the generic product editor.
     */
    private void openProductDetail(Product product, Product parentProduct){
        switch (parentProduct.getType()){
            case Product.PRODUCT_TYPE_TM:
                ActivityLauncher.openEditMobileTelephony(activity, this.selectedAccount, product, parentProduct);
                break;
            case Product.PRODUCT_TYPE_MOBILAND_MOBILE:
            case Product.PRODUCT_TYPE_MOBILE_PREPAID:
                ActivityLauncher.openMyPhoneForService(activity, parentProduct.getServiceNumber());
                break;
            default:
                ActivityLauncher.openEditProduct(activity, this.selectedAccount, product, parentProduct);
                break;
        }
    }

    /**
     * Informational alert shown in place of the edit screen while an order is pending.
     */
    private void showPendingOrdersDialog(){
        DialogUtils.showAlert(activity, R.string.information, R.string.customer_area_has_pending_orders);
    }
}
