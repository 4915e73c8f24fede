/*
 * Lists the forfets of one service number and lets the user change them. loadForfets fills two
 * aligned structures: forfets holds the shown Forfet objects, and the adapter rows hold their
 * text. When a data forfet exists, one row per extra-data product follows. A tap on a row below
 * forfets.size() loads that forfet's product info and opens an unsubscription. A higher row picks
 * the extra product at that position minus the size and opens a subscription on the data forfet.
 * The change screen is opened for a result, and RESULT_OK reloads the list.
 */
package ad.andorratelecom.my_andorra_telecom.activities.myphone;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone.MyPhoneConsumptionApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone.MyPhoneProductInfoApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Forfet;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiResponse;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import callbacks.ApiCallback;

import java.util.ArrayList;

/**
 * The products (forfets) of a service number with their usage. Tapping one loads its product info
 * and opens its unsubscription screen; with a data plan, the extra-data products follow and open
 * their subscription screen.
 */
public class MyPhoneActivity extends BaseActivity {

    /**
     * The order here is the order of the extra rows; the click handler indexes this array by row
     * position minus the forfet count.
     */
    private static final String[] EXTRA_DATA_PRODUCTS = {ProductInfo.PIK_FORFET_DADES_EXTRA_200MB, ProductInfo.PIK_FORFET_DADES_EXTRA_1GB};

    private String serviceNumber;
    /**
     * Holds only forfets that passed shouldRender, in row order, so a position i below its size
     * maps to forfets.get(i).
     */
    private ArrayList<Forfet> forfets = new ArrayList<>();
    /**
     * The first data forfet of the last load, or null when there is none. Extra products are
     * listed, and subscribed against, only while it is set.
     */
    private Forfet dataForfet;

    private TextView serviceNumberText;
    private ListView forfetsList;

    private void loadForfets() {
        UiHelper.setLoadingVisible(activity, true);
        new MyPhoneConsumptionApiClient(activity, serviceNumber).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                ArrayList<String> rows = new ArrayList<>();
                // Both are reset before refilling, so a reload after a change keeps no stale entry
                // and no data forfet that has gone.
                forfets.clear();
                dataForfet = null;
                for (Object item : response.getData()) {
                    // Items that are not a Forfet, or should not render, get no row and no list
                    // entry, which keeps rows and forfets aligned.
                    if (item instanceof Forfet && ((Forfet) item).shouldRender()) {
                        Forfet forfet = (Forfet) item;
                        forfets.add(forfet);
                        // A row is the name, a line break, then usage and units. A usage string
                        // "1.5" with units "GB" gives "1.5 GB" on the second line.
                        rows.add(forfet.getName() + "\n" + forfet.getUsageString() + " " + forfet.getUnits());
                        // Types 1 to 4 are data
                        if (dataForfet == null && forfet.getType() >= 1 && forfet.getType() <= 4) {
                            dataForfet = forfet;
                        }
                    }
                }
                // Extra rows come after every forfet row. With 3 forfets, rows 3 and 4 are
                // EXTRA_DATA_PRODUCTS[0] and [1].
                if (dataForfet != null) {
                    for (String product : EXTRA_DATA_PRODUCTS) {
                        rows.add(getString(R.string.my_phone_contract_product_title, product));
                    }
                }
                forfetsList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    /**
     * Loads the info of productInternalName and opens its subscription or unsubscription for the
     * forfet (for a subscription, the forfet it is added to).
     */
    private void openProduct(final Forfet forfet, String productInternalName, final MyPhoneModifyProductSubscriptionActivity.ModificationType modificationType) {
        UiHelper.setLoadingVisible(activity, true);
        new MyPhoneProductInfoApiClient(activity, productInternalName).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // An empty info result shows the service-not-available message and opens nothing.
                if (response.getData().size() > 0) {
                    // The info is attached to the forfet object itself, which is then sent whole
                    // as "consumptionProduct". For a subscription, that object is dataForfet.
                    forfet.setProductSubscriptionInfo((ProductInfo) response.getData().get(0));
                    Intent intent = new Intent(activity, MyPhoneModifyProductSubscriptionActivity.class);
                    intent.putExtra("consumptionProduct", forfet);
                    intent.putExtra("modificationType", modificationType);
                    // No other roaming forfet is kept (the form body takes no null)
                    intent.putExtra("roamingForfetToKeep", "");
                    // onActivityResult does not check request code 1; any RESULT_OK reloads the
                    // list.
                    startActivityForResult(intent, 1);
                } else {
                    ErrorDialogs.showErrorToastRes(activity, R.string.service_not_available);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled change leaves the list as it was.
        if (resultCode == RESULT_OK) {
            loadForfets();
        }
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        serviceNumber = extras.getString("serviceNumber");
    }

    @Override
    protected void initView() {
        serviceNumberText = findViewById(R.id.my_phone_service_number_tv);
        forfetsList = findViewById(R.id.my_phone_forfets_lv);
    }

    @Override
    protected void startFunctionalities() {
        serviceNumberText.setText(serviceNumber);
        forfetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 3 forfets, position 1 unsubscribes forfets.get(1), looked up by its name as
                // the product internal name. Position 4 subscribes EXTRA_DATA_PRODUCTS[1] on
                // dataForfet.
                if (position < forfets.size()) {
                    openProduct(forfets.get(position), forfets.get(position).getName(), MyPhoneModifyProductSubscriptionActivity.ModificationType.UNSUBSCRIPTION);
                } else {
                    openProduct(dataForfet, EXTRA_DATA_PRODUCTS[position - forfets.size()], MyPhoneModifyProductSubscriptionActivity.ModificationType.SUBSCRIPTION);
                }
            }
        });
        // The first load needs serviceNumber, which must already have been read from the extras.
        loadForfets();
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
        return "My phone";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_phone;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_phone);
    }
}
