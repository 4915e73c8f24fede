/*
 * Shows the products a mobile line can switch to or add, in three collapsible lists: main plans,
 * data extras and roaming. The alternatives are fetched once. classifyProducts sorts them into the
 * three lists by type and also collects the line's current items into baseProducts and
 * selectedProducts. setupAdapters then orders each list by price and binds it. When the user
 * picks, drops or swaps an item through the adapter callbacks, a new product set is built from a
 * copy of selectedProducts and passed, with baseProducts, to the subscription summary screen.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaGetProductAlternativeProductsApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.RemoteConfigManager;
import app.navigation.ActivityLauncher;
import app.ui.base.BaseActivity;
import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import customerarea.adapters.AlternativeProductAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import api.ApiResponse;
import callbacks.ApiCallback;
import listeners.AlternativeProductListener;

public class CustomerAreaEditMobilandMobileActivity extends BaseActivity implements AlternativeProductListener {

    private RelativeLayout mainProductsTitleContainer;

    private ImageButton mainProductsCollapseButton;

    private RecyclerView mainProductsList;

    private LinearLayout dataExtrasContainer;

    private RelativeLayout dataExtrasTitleContainer;

    private ImageButton dataExtrasCollapseButton;

    private RecyclerView dataExtrasList;

    private LinearLayout roamingContainer;

    private RelativeLayout roamingTitleContainer;

    private ImageButton roamingCollapseButton;

    private RecyclerView roamingList;

    /**
     * These are created in setupAdapters. The extras and roaming adapters stay null when their
     * list is empty, because those sections are hidden instead.
     */
    private AlternativeProductAdapter mainProductsAdapter;
    private AlternativeProductAdapter dataExtrasAdapter;
    private AlternativeProductAdapter roamingAdapter;

    //region Variables
    private CustomerAreaUserAccount userAccount;
    private Product product;
    /**
     * The five lists are filled by appending and are never cleared. loadProducts runs once, from
     * startFunctionalities, and the lists are only read after that load.
     */
    private ArrayList<AlternativeProduct> mainProducts = new ArrayList<>();
    private ArrayList<AlternativeProduct> dataExtrasProducts = new ArrayList<>();
    private ArrayList<AlternativeProduct> roamingProducts = new ArrayList<>();
    /**
     * baseProducts and selectedProducts receive the same items in the same order: the line's
     * current products. The callbacks clone selectedProducts rather than change it, so both keep
     * describing the current subscription.
     */
    private ArrayList<AlternativeProduct> baseProducts = new ArrayList<>();
    private ArrayList<AlternativeProduct> selectedProducts = new ArrayList<>();
    //endregion

    private void filterCurrentProduct(ArrayList<AlternativeProduct> alternativeProducts) {
        for (AlternativeProduct alternativeProduct : alternativeProducts) {

            boolean equalsToCurrent = alternativeProduct.equalsTo(product);

            // A roaming alternative counts as current when the product already holds it as a
            // sub-product. Any other item counts only when equalsTo matches the product itself.
            boolean isSubProduct = alternativeProduct.getType() == AlternativeProduct.TYPE_MOBILAND_ROAMING && product.hasSubProduct(alternativeProduct);

            if (equalsToCurrent || isSubProduct) {
                baseProducts.add(alternativeProduct);
                selectedProducts.add(alternativeProduct);
            }
        }
    }

    private void loadProducts() {
        UiHelper.setLoadingVisible(activity, true);

        CustomerAreaGetProductAlternativeProductsApiClient client = new CustomerAreaGetProductAlternativeProductsApiClient(activity, product);
        client.execute(new ApiCallback() {
            @Override
            public void onError(String errorMsg) {
                UiHelper.setLoadingVisible(activity, false);

                ErrorDialogs.showErrorToast(activity, errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);

                ArrayList<AlternativeProduct> allProducts = (ArrayList<AlternativeProduct>) response.getData();

                // An empty list closes the screen without a message. A non-empty one fills and
                // binds the lists.
                if (allProducts.size() > 0) {
                    classifyProducts(allProducts);
                    setupAdapters();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Matches on both offering id and price plan id. It returns null when nothing matches, and
     * onMultiSelected dereferences the result, so the current main product must be among
     * mainProducts.
     */
    private AlternativeProduct findCurrentProduct(ArrayList<AlternativeProduct> alternativeProducts) {
        for (AlternativeProduct alternativeProduct : alternativeProducts) {
            if (alternativeProduct.getOfferingId().equals(product.getOfferingId()) && alternativeProduct.getPricePlanId().equals(product.getPricePlanId())) {
                return alternativeProduct;
            }
        }

        return null;
    }

    private class PriceComparator implements Comparator<AlternativeProduct> {
        @Override
        public int compare(AlternativeProduct o1, AlternativeProduct o2) {
            // Sorts in ascending order of price: prices 10.5, 5 and 20 become 5, 10.5, 20.
            // Collections.sort is stable, so products with equal prices keep the order in which
            // they were received.
            return Float.compare(o1.getPrice(), o2.getPrice());
        }
    }

    /**
     * When show is true the list becomes visible with an up chevron. When it is false the list is
     * removed from the layout (GONE) and a down chevron is shown.
     */
    private void toggleSection(RecyclerView recyclerView, ImageButton collapseButton, boolean show) {
        recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        collapseButton.setImageResource(show ? R.drawable.ic_chevron_up_white_36dp : R.drawable.ic_chevron_down_white_36dp);
    }

    private void setupToggles() {
        mainProductsTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title row and the chevron button toggle the same section. Any visibility
                // other than VISIBLE counts as collapsed, so a click expands it.
                toggleSection(mainProductsList, mainProductsCollapseButton, mainProductsList.getVisibility() != View.VISIBLE);
            }
        });

        mainProductsCollapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSection(mainProductsList, mainProductsCollapseButton, mainProductsList.getVisibility() != View.VISIBLE);
            }
        });

        dataExtrasTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSection(dataExtrasList, dataExtrasCollapseButton, dataExtrasList.getVisibility() != View.VISIBLE);
            }
        });

        dataExtrasCollapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSection(dataExtrasList, dataExtrasCollapseButton, dataExtrasList.getVisibility() != View.VISIBLE);
            }
        });

        roamingTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSection(roamingList, roamingCollapseButton, roamingList.getVisibility() != View.VISIBLE);
            }
        });

        roamingCollapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSection(roamingList, roamingCollapseButton, roamingList.getVisibility() != View.VISIBLE);
            }
        });
    }

    private void classifyProducts(ArrayList<AlternativeProduct> allProducts) {
        for (AlternativeProduct alternativeProduct : allProducts) {
            // Type 5: main mobile products, type 7: roaming, others: extras shown in the "extra" window
            switch (alternativeProduct.getType()) {
                case AlternativeProduct.TYPE_MOBILAND_FORFET:
                    mainProducts.add(alternativeProduct);
                    break;
                case AlternativeProduct.TYPE_MOBILAND_ROAMING:
                    roamingProducts.add(alternativeProduct);
                    break;
                default:
                    // Products of other types whose window is not "extra" go into no list and are
                    // not shown. This equals call needs a non-null window value for every such
                    // product.
                    if (alternativeProduct.getWindowToShow().equals("extra")) {
                        dataExtrasProducts.add(alternativeProduct);
                    }
                    break;
            }
        }

        // This runs over the whole response, not only the three lists, and only after
        // classification.
        filterCurrentProduct(allProducts);
    }

    private void setupAdapters() {
        // The lists are sorted before the adapters are built, so every section is shown cheapest
        // first.
        Collections.sort(mainProducts, new PriceComparator());
        Collections.sort(dataExtrasProducts, new PriceComparator());
        Collections.sort(roamingProducts, new PriceComparator());

        // The main-plans adapter is bound even when mainProducts is empty, because this section
        // has no empty-list branch like the other two.
        mainProductsAdapter = new AlternativeProductAdapter(activity, mainProducts, new ArrayList<AlternativeProduct>(), product, true,
                true, true, false, this);
        mainProductsList.setLayoutManager(new LinearLayoutManager(activity));
        mainProductsList.setAdapter(mainProductsAdapter);

        if (dataExtrasProducts.size() > 0) {
            // This uses the adapter constructor that takes no product argument.
            dataExtrasAdapter = new AlternativeProductAdapter(activity, dataExtrasProducts, new ArrayList<AlternativeProduct>(), true,
                    false, false, false, this);
            dataExtrasList.setLayoutManager(new LinearLayoutManager(activity));
            dataExtrasList.setAdapter(dataExtrasAdapter);
        } else {
            dataExtrasContainer.setVisibility(View.GONE);
        }

        if (roamingProducts.size() > 0) {
            if (RemoteConfigManager.getInstance().getBoolean("customer_area_billshock_enabled")) {
                // This item is added after sorting, so it always sits last whatever its price. It
                // is added only when the roaming list already has items and the remote flag is on.
                roamingProducts.add(AlternativeProduct.create("Billshock", "", "mobile_billshock"));
            }
            roamingAdapter = new AlternativeProductAdapter(activity, roamingProducts, new ArrayList<AlternativeProduct>(), product, true,
                    false, false, false, this);
            roamingList.setLayoutManager(new LinearLayoutManager(activity));
            roamingList.setAdapter(roamingAdapter);
        } else {
            roamingContainer.setVisibility(View.GONE);
        }
    }

    //AlternativeProductListener methods

    @Override
    public void onSelected(AlternativeProduct alternativeProduct) {
        // Picking an item sends a copy of the current set plus the chosen item, with the chosen
        // item's price as the amount.
        ArrayList<AlternativeProduct> newProducts = (ArrayList<AlternativeProduct>) selectedProducts.clone();
        newProducts.add(alternativeProduct);

        ActivityLauncher.openSubscriptionSummaryWithFlags(activity, userAccount, product, product, baseProducts,
                newProducts, alternativeProduct.getPrice(), false, false, true, CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType.MOBILAND_MOBILE);
    }

    @Override
    public void onDeselected(AlternativeProduct alternativeProduct) {
        // Dropping an item sends a copy of the current set without it, with an amount of 0.
        ArrayList<AlternativeProduct> newProducts = (ArrayList<AlternativeProduct>) selectedProducts.clone();
        newProducts.remove(alternativeProduct);

        ActivityLauncher.openSubscriptionSummaryWithFlags(activity, userAccount, product, product, baseProducts,
                newProducts, 0, false, false, true, CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType.MOBILAND_MOBILE);
    }

    @Override
    public void onMultiSelected(AlternativeProduct alternativeProduct) {
        // Swapping the main plan adds the chosen plan to the copy and removes the current one.
        // isSaving compares the two prices: a current plan at 30 and a chosen one at 20 gives
        // true. The two flags after it are true and false, the reverse of onSelected and
        // onDeselected.
        ArrayList<AlternativeProduct> newProducts = (ArrayList<AlternativeProduct>) selectedProducts.clone();
        newProducts.add(alternativeProduct);
        newProducts.remove(findCurrentProduct(mainProducts));

        boolean isSaving = alternativeProduct.getPrice() < findCurrentProduct(mainProducts).getPrice();

        ActivityLauncher.openSubscriptionSummaryWithFlags(activity, userAccount, product, product, baseProducts,
                newProducts, alternativeProduct.getPrice(), isSaving, true, false, CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType.MOBILAND_MOBILE);
    }

    @Override
    public void onInfoRequested(AlternativeProduct alternativeProduct) {
        // Shows the product's description in an alert titled with the information string, and
        // changes nothing else.
        DialogUtils.showAlertTitleRes(activity, R.string.information, alternativeProduct.getDescription());
    }

    //BaseActivity methods

    @Override
    protected void initView() {
        mainProductsTitleContainer = findViewById(R.id.customer_area_edit_mobiland_mobile_main_products_title_container);
        mainProductsCollapseButton = findViewById(R.id.customer_area_edit_mobiland_mobile_main_products_collapse_image_button);
        mainProductsList = findViewById(R.id.customer_area_edit_mobiland_mobile_main_products_rv);
        mainProductsList.setNestedScrollingEnabled(false);
        dataExtrasContainer = findViewById(R.id.customer_area_edit_mobiland_mobile_data_extras_container);
        dataExtrasTitleContainer = findViewById(R.id.customer_area_edit_mobiland_mobile_data_extras_title_container);
        dataExtrasCollapseButton = findViewById(R.id.customer_area_edit_mobiland_mobile_data_extras_collapse_image_button);
        dataExtrasList = findViewById(R.id.customer_area_edit_mobiland_mobile_data_extras_rv);
        dataExtrasList.setNestedScrollingEnabled(false);
        roamingContainer = findViewById(R.id.customer_area_edit_mobiland_mobile_roaming_container);
        roamingTitleContainer = findViewById(R.id.customer_area_edit_mobiland_mobile_roaming_title_container);
        roamingCollapseButton = findViewById(R.id.customer_area_edit_mobiland_mobile_roaming_collapse_image_button);
        roamingList = findViewById(R.id.customer_area_edit_mobiland_mobile_roaming_rv);
        roamingList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        userAccount = (CustomerAreaUserAccount) extras.getSerializable("userAccount");
        // The product must arrive as "singleMobile" and be non-null, because loading,
        // classification and every selection callback dereference it. userAccount is only passed
        // on to the summary screen.
        product = (Product) extras.getSerializable("singleMobile");
    }

    @Override
    protected void startFunctionalities() {
        // The toggles are wired before loading, so a section can be collapsed or expanded while
        // its list is still empty.
        setupToggles();
        loadProducts();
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
        return "Customer area - Edit Mobiland mobile";
    }

    @Override
    protected String getTitleText() {
        return "Telefonia mòbil";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_edit_mobiland_mobile;
    }
}
