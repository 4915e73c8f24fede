/*
 * Shows consumption for a modular product. Records are fetched for the product and the admin
 * user's client id, grouped by service number, and shown in a two-column grid with full-width
 * group headers. Tapping an item looks up the sub-product matching its event discount type and
 * service number, then opens the detail screen with that product's instance id. consumptionGroups
 * is shared between applyConsumptions, which fills it, and the click listener, which reads it.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaGetModularProductsConsumptionApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductConsumption;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import consumption.ConsumptionAdapter;
import consumption.ConsumptionClickListener;
import consumption.ConsumptionGroup;
import viewholders.ConsumptionViewHolder;
import api.ApiResponse;
import callbacks.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CustomerAreaModularProductConsumptionActivity extends BaseActivity {

    private RecyclerView productsRecycler;

    /**
     * Filled by applyConsumptions. The click listener looks items up here by group and item
     * position, so this must be the same list handed to the adapter.
     */
    private ArrayList<ConsumptionGroup> consumptionGroups;
    private Product product;
    /**
     * Used only when opening the detail screen.
     */
    private String accountId;

    /**
     * Maps each service number to its records, keeping input order. For example, a(111), b(222),
     * c(111) gives 111 to [a, c] and 222 to [b].
     */
    private HashMap<String, ArrayList<ProductConsumption>> groupByServiceNumber(ArrayList<ProductConsumption> productConsumptions) {
        HashMap<String, ArrayList<ProductConsumption>> grouped = new HashMap<>();
        for (ProductConsumption productConsumption : productConsumptions) {
            if (!grouped.containsKey(productConsumption.getServiceNumber())) {
                grouped.put(productConsumption.getServiceNumber(), new ArrayList<ProductConsumption>());
            }
            grouped.get(productConsumption.getServiceNumber()).add(productConsumption);
        }
        return grouped;
    }

    /**
     * Sorting and then reversing gives descending string order, not numeric order. For example,
     * 100, 99 and 2 end up as 99, 2, 100.
     */
    private ArrayList<ConsumptionGroup> buildGroups(HashMap<String, ArrayList<ProductConsumption>> grouped) {
        ArrayList<ConsumptionGroup> groups = new ArrayList<>();
        ArrayList<String> serviceNumbers = new ArrayList<>(grouped.keySet());
        Collections.sort(serviceNumbers);
        Collections.reverse(serviceNumbers);
        for (String serviceNumber : serviceNumbers) {
            groups.add(new ConsumptionGroup(serviceNumber,
                    grouped.get(serviceNumber),
                    ConsumptionViewHolder.class,
                    R.layout.list_item_customer_area_products_consumption_product));
        }
        return groups;
    }

    private void loadConsumptions() {
        UiHelper.setLoadingVisible(activity, true);
        // The client id comes from the admin user held by UserManager.
        new CustomerAreaGetModularProductsConsumptionApiClient(activity, product, UserManager.getInstance().getAdminUser().getClientId()).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, error);
            }

            @Override
            public void onSuccess(ApiResponse result) {
                UiHelper.setLoadingVisible(activity, false);
                // With an empty result, only a toast is shown and no adapter is set.
                if (result.getData().size() > 0) {
                    applyConsumptions((ArrayList<ProductConsumption>)result.getData());
                    showGroups(consumptionGroups);
                } else {
                    ErrorDialogs.showErrorToastRes(activity, R.string.there_is_no_consumption_for_this_product);
                }
            }
        });
    }

    /**
     * Each direct sub-product is checked in order. One that itself has the event type and service
     * number is returned. Otherwise, a nested sub-product that matches is returned. The first hit
     * wins, and null means nothing matched.
     */
    private Product findProductForConsumption(ProductConsumption consumption) {
        for (Product subProduct : product.getSubProducts()) {
            if (subProduct.getEventTypes().contains(consumption.getEventDiscountType()) && subProduct.getServiceNumber().equals(consumption.getServiceNumber())) {
                return subProduct;
            } else if (subProduct.hasSubProductOfEventTypeWithServiceNumber(consumption.getEventDiscountType(), consumption.getServiceNumber())) {
                return subProduct.getSubProductOfEventTypeWithServiceNumber(consumption.getEventDiscountType(), consumption.getServiceNumber());
            }
        }
        return null;
    }

    private void applyConsumptions(ArrayList<ProductConsumption> consumptions) {
        consumptionGroups = buildGroups(groupByServiceNumber(consumptions));
    }

    private void openConsumptionDetails(ProductConsumption consumption) {
        final Product p = findProductForConsumption(consumption);
        // A tap with no matching product does nothing.
        if (p != null) {
            AdminUser adminUser = UserManager.getInstance().getAdminUser();
            ActivityLauncher.openConsumptionDetails(activity, adminUser.getClientId(), accountId, p.getInstanceId(), consumption.getName());
        }
    }

    private void showGroups(ArrayList<ConsumptionGroup> groups) {
        final ConsumptionAdapter adapter = new ConsumptionAdapter(activity, new ConsumptionClickListener() {
            @Override
            public void onItemClick(int groupPosition, int itemPosition) {
                // Positions are resolved against consumptionGroups, not against the adapter.
                ProductConsumption productConsumption = (ProductConsumption) consumptionGroups.get(groupPosition).getConsumptions().get(itemPosition);
                openConsumptionDetails(productConsumption);
            }
        });
        adapter.setGroups(groups);

        productsRecycler.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        // Group headers span both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every other row takes one column, so items sit two per row.
                return adapter.isGroupHeader(position) ? 2 : 1;
            }
        });
        productsRecycler.setLayoutManager(layoutManager);
    }

    @Override
    protected void startFunctionalities() {
        loadConsumptions();
    }

    @Override
    protected void stopFunctionalities() {
        // Not used right now
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void destroyView() {
        // Not used right now
    }

    @Override
    protected String getScreenName() {
        return "Products Pack Consumption view";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_products_pack_consumption;
    }

    @Override
    protected String getTitleText() {
        return product.getName();
    }

    @Override
    protected void initView() {
        // Only the recycler is bound here. Its adapter and layout manager are set later in
        // showGroups.
        productsRecycler = findViewById(R.id.modular_product_consumption_products_rv);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        // Read with the untyped get and cast, so the extras must already hold a Product and a
        // String.
        product = (Product) extras.get("product");
        accountId = (String) extras.get("accountId");
    }
}
