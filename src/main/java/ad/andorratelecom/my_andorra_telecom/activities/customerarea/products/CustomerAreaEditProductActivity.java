/*
 * Lets the customer change a contracted product. It fetches that product's alternatives, shows
 * those with the same offering id as main choices and the rest as extras, and keeps two lists:
 * currentProducts, which is what is held now, and newProducts, which is what the user is building.
 * startFunctionalities sets the mode and starts loadAlternatives, whose success path sorts the
 * offerings, caches filtered extras per id in alternativesById, and then runs initCurrentPlan and
 * showMainProducts. Each adapter callback edits newProducts and ends by recomputing the new price
 * and enabling apply only when the two lists differ. Apply hands both lists and the price to a
 * summary screen.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaGetProductAlternativeProductsApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.RemoteConfigManager;
import app.navigation.ActivityLauncher;
import app.ui.base.BaseActivity;
import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import customerarea.adapters.AlternativeProductAdapter;
import api.ApiResponse;
import callbacks.ApiCallback;
import listeners.AlternativeProductListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Registered as the listener for both adapters, so every tap on a list item comes back through the
 * AlternativeProductListener methods at the end of this class.
 */
public class CustomerAreaEditProductActivity extends BaseActivity implements AlternativeProductListener {

    /**
     * Read from the launch extras in retrieveNavigationParameters. contractedProduct is the
     * reference for every offering-id filter, equalsTo match and hasSubProduct check below.
     */
    private CustomerAreaUserAccount userAccount;
    private Product topProduct;
    private Product contractedProduct;

    private LinearLayout mainProductsContainer;
    private RelativeLayout mainProductsTitleContainer;
    private ImageButton mainProductsCollapseButton;
    private RecyclerView mainProductsRecycler;
    private LinearLayout extraProductsContainer;
    private RelativeLayout extraProductsTitleContainer;
    private ImageButton extraProductsCollapseButton;
    private RecyclerView extraProductsRecycler;
    private TextView currentPriceView;
    private TextView newPriceView;
    private ATButton applyChangesButton;

    /**
     * Set once in startFunctionalities. It decides whether applyTvDiscounts does anything and
     * whether onSelected first drops an item from another offering.
     */
    private ProductType productType;

    private AlternativeProductAdapter mainAdapter;
    private AlternativeProductAdapter extraAdapter;

    /**
     * Alternatives sharing the contracted product's offering id, sorted by ascending price.
     * isMainAlternative also reads this list to keep these entries out of the extras, so it must
     * be assigned before filterAlternatives runs.
     */
    private ArrayList<AlternativeProduct> offeringAlternatives = new ArrayList<>();
    /**
     * Cache of filtered extras, keyed by the main alternative's id. loadExtraAlternatives fetches
     * only when the key is absent, so a failed fetch stores nothing and a later tap retries.
     */
    private HashMap<Integer, ArrayList<AlternativeProduct>> alternativesById = new HashMap<>();
    private ArrayList<AlternativeProduct> currentProducts = new ArrayList<>();
    /**
     * Shared by reference with the extras adapter as its selection list. onMultiSelected swaps in
     * a new list rather than clearing this one.
     */
    private ArrayList<AlternativeProduct> newProducts = new ArrayList<>();
    /**
     * Kept so the apply listener can pass the last total shown without summing again.
     */
    private float newPrice = 0;

    enum ProductType {
        TV, AI
    }

    /**
     * Ascending by price. For example, items priced 20.0, 9.5 and 15.0 sort as 9.5, 15.0, 20.0.
     */
    private class PriceComparator implements Comparator<AlternativeProduct> {
        @Override
        public int compare(AlternativeProduct p1, AlternativeProduct p2) {
            return Float.compare(p1.getPrice(), p2.getPrice());
        }
    }

    /**
     * Fixed-text alert, raised from onMultiSelected only when the chosen main alternative has id
     * 84.
     */
    private void showWifiAdvice() {
        DialogUtils.showAlertTitleRes(activity, R.string.attention, "Per treure el màxim profit de la connexió de 700Mbps et recomanem el nostre WiFi Avançat, per només 2€ al mes. Si ja disposes del WiFi Essencial, et canviarem el router pel model superior sense cost addicional. Informa-te’n al 555!");
    }

    /**
     * Expects alternativesById to already hold this product's id; both callers fill it first. With
     * an empty list the extras section stays hidden, but the price and button are still refreshed.
     */
    private void showAlternatives(AlternativeProduct product) {
        ArrayList<AlternativeProduct> alternatives = alternativesById.get(product.getId());
        if (alternatives.size() > 0) {
            addIncludedProducts(product, alternatives);
            showAlternativeList(alternatives);
        }
        updateNewPrice();
        updateApplyButton();
    }

    /**
     * A fresh adapter is built on every call so it gets the current newProducts list. onMultiSelected
     * replaces that list with a new one.
     */
    private void showAlternativeList(ArrayList<AlternativeProduct> alternatives) {
        extraProductsContainer.setVisibility(View.VISIBLE);
        extraProductsRecycler.setVisibility(View.VISIBLE);
        // The up chevron marks the expanded state, matching what the toggle listeners in
        // setupListeners set.
        extraProductsCollapseButton.setImageResource(R.drawable.ic_chevron_up_white_36dp);
        extraAdapter = new AlternativeProductAdapter(activity, alternatives, newProducts, contractedProduct, true, productType == ProductType.AI, false, true, this);
        extraProductsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        extraProductsRecycler.setAdapter(extraAdapter);
    }

    private void showMainProducts() {
        mainProductsContainer.setVisibility(View.VISIBLE);
        mainProductsRecycler.setVisibility(View.VISIBLE);
        // The main list gets its own empty selection list, not newProducts, so replacing
        // newProducts in onMultiSelected does not change what this adapter holds.
        mainAdapter = new AlternativeProductAdapter(activity, offeringAlternatives, new ArrayList<AlternativeProduct>(), contractedProduct, true, true, true, true, this);
        mainProductsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mainProductsRecycler.setAdapter(mainAdapter);
        // The contracted match's extras were stored under its id in loadAlternatives just before
        // this runs, so the lookup in showAlternatives finds them.
        showAlternatives(findMatchingProduct(offeringAlternatives));
    }

    /**
     * Preselects every extra the contracted product already has by appending them to newProducts.
     * When the main choice has id 67, the alternative with id 72 is also added, but only if it is
     * not already in the list.
     */
    private void addIncludedProducts(AlternativeProduct alternativeProduct, ArrayList<AlternativeProduct> alternatives) {
        newProducts.addAll(subProductsOf(alternatives));
        if(alternativeProduct.getId() == 67) {
            for (AlternativeProduct pack : alternatives) {
                if (pack.getId() == 72) {
                    if (!containsAlternative(pack, newProducts)) {
                        newProducts.add(pack);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Compares the two lists as sets using equalsTo, so order and repeats are ignored. With
     * current [A, B], new [B, A] gives false, while new [A] gives true because B is missing from
     * it.
     */
    private boolean hasChanges() {
        for (AlternativeProduct alternative : newProducts) {
            if (!containsAlternative(alternative, currentProducts)) {
                return true;
            }
        }
        for (AlternativeProduct current : currentProducts) {
            if (!containsAlternative(current, newProducts)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the match's extras to be cached under its id, which loadAlternatives does first.
     * Adding the match to both lists, plus the held extras to currentProducts, makes the starting
     * state compare as unchanged once addIncludedProducts adds the same extras to newProducts.
     */
    private void initCurrentPlan() {
        AlternativeProduct m = findMatchingProduct(offeringAlternatives);
        currentProducts = new ArrayList<>();
        currentProducts.add(m);
        newProducts.add(m);
        currentProducts.addAll(subProductsOf(alternativesById.get(m.getId())));
        showCurrentPrice(currentProducts);
    }

    private void showCurrentPrice(ArrayList<AlternativeProduct> products) {
        // The discount runs first so that any discount entry is in currentProducts before summing.
        // The format follows the default locale, so 29.9 may show as 29.90 or 29,90.
        applyTvDiscounts();
        currentPriceView.setText("Preu actual: " + String.format("%.2f €", sumPrices(products)));
        currentPriceView.setVisibility(View.VISIBLE);
    }

    /**
     * Only TV mode changes the lists. AI mode leaves both untouched.
     */
    private void applyTvDiscounts() {
        switch (productType) {
            case TV:
                addFootballDiscount();
                break;
            case AI:
            default:
                break;
        }
    }

    /**
     * Builds a discount line with a negative price from remote config; a value of 5.0 gives -5.0,
     * so new items of 30 and 20 total 45. Any equal entry is removed from both lists first, so
     * repeated calls never stack it. It is then re-added to currentProducts if the contract holds
     * it, and to newProducts when both offering ids are present.
     */
    private void addFootballDiscount() {
        boolean footballComplet = containsOfferingId("9151874000513334067", newProducts) && containsOfferingId("9151874011813334228", newProducts);
        AlternativeProduct footballDiscount = AlternativeProduct.create("Descompte oferta futbol completa", "9151874011713334148", (float) -RemoteConfigManager.getInstance().getDouble("customer_area_football_discount"));
        removeAlternative(footballDiscount, currentProducts);
        removeAlternative(footballDiscount, newProducts);
        if (contractedProduct.hasSubProduct(footballDiscount)) {
            currentProducts.add(footballDiscount);
        }
        if (footballComplet) {
            newProducts.add(footballDiscount);
        }
    }

    /**
     * Keeps only alternatives that are neither main choices (matched by id) nor of update type
     * include, and returns them in ascending price order.
     */
    private ArrayList<AlternativeProduct> filterAlternatives(ArrayList<AlternativeProduct> alternatives) {
        ArrayList<AlternativeProduct> filteredAlternatives = new ArrayList<>();
        for (AlternativeProduct alternative : alternatives) {
            if (!isMainAlternative(alternative) && alternative.getUpdateType() != AlternativeProduct.UPDATE_TYPE_INCLUDE) {
                filteredAlternatives.add(alternative);
            }
        }
        Collections.sort(filteredAlternatives, new PriceComparator());
        return filteredAlternatives;
    }

    private void updateApplyButton() {
        applyChangesButton.setEnabled(hasChanges());
    }

    /**
     * The loading indicator is hidden on both outcomes before anything else runs.
     */
    private void loadAlternatives() {
        UiHelper.setLoadingVisible(activity, true);
        new CustomerAreaGetProductAlternativeProductsApiClient(activity, contractedProduct).execute(new ApiCallback() {
            @Override
            public void onError(String msg) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, msg);
            }

            @Override
            public void onSuccess(ApiResponse result) {
                UiHelper.setLoadingVisible(activity, false);
                // The response data is cast unchecked to a list of alternatives. The full list is
                // kept for the extras filter below, while only the same-offering part becomes the
                // main list.
                ArrayList<AlternativeProduct> alternatives = (ArrayList<AlternativeProduct>)result.getData();
                offeringAlternatives = filterByOffering(alternatives);
                if (offeringAlternatives.size() > 0) {
                    // Sorting happens before the match lookup and display, so the main list shows
                    // in ascending price order.
                    Collections.sort(offeringAlternatives, new PriceComparator());
                    AlternativeProduct match = findMatchingProduct(offeringAlternatives);
                    alternativesById.put(match.getId(), filterAlternatives(alternatives));
                    initCurrentPlan();
                    showMainProducts();
                } else {
                    // With no same-offering alternatives nothing is drawn, and the apply button
                    // stays disabled as set in initView.
                    ErrorDialogs.showErrorToastText(activity, "No hi ha productes.");
                }
            }
        });
    }

    /**
     * Hides the extras at once, so the previous main choice's list does not stay on screen during
     * a fetch. Cached extras are shown without a network call.
     */
    private void loadExtraAlternatives(final AlternativeProduct product) {
        extraProductsContainer.setVisibility(View.GONE);
        extraProductsRecycler.setVisibility(View.GONE);
        if (alternativesById.get(product.getId()) == null) {
            UiHelper.setLoadingVisible(activity, true);
            new CustomerAreaGetProductAlternativeProductsApiClient(activity, product, true).execute(new ApiCallback() {
                @Override
                public void onError(String msg) {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorToast(activity, msg);
                    // On failure the price and button still refresh from the single-item
                    // newProducts set in onMultiSelected.
                    updateNewPrice();
                    updateApplyButton();
                }

                @Override
                public void onSuccess(ApiResponse result) {
                    UiHelper.setLoadingVisible(activity, false);
                    ArrayList<AlternativeProduct> alternatives = (ArrayList<AlternativeProduct>) result.getData();
                    alternativesById.put(product.getId(), filterAlternatives(alternatives));
                    showAlternatives(product);
                }
            });
        } else {
            showAlternatives(product);
        }
    }

    /**
     * Returns, in input order, the alternatives the contracted product already has as
     * sub-products. An empty input gives an empty list.
     */
    private ArrayList<AlternativeProduct> subProductsOf(ArrayList<AlternativeProduct> alternatives) {
        ArrayList<AlternativeProduct> subProducts = new ArrayList<>();
        for (AlternativeProduct alternative : alternatives) {
            if (contractedProduct.hasSubProduct(alternative)) {
                subProducts.add(alternative);
            }
        }
        return subProducts;
    }

    /**
     * Returns the first alternative equal to the contracted product by equalsTo, or null if none
     * matches.
     */
    private AlternativeProduct findMatchingProduct(ArrayList<AlternativeProduct> alternatives) {
        for (AlternativeProduct alternative : alternatives) {
            if (alternative.equalsTo(contractedProduct)) {
                return alternative;
            }
        }
        return null;
    }

    /**
     * Offering ids are compared as strings with equals.
     */
    private ArrayList<AlternativeProduct> filterByOffering(ArrayList<AlternativeProduct> alternatives) {
        ArrayList<AlternativeProduct> filtered = new ArrayList<>();
        for (AlternativeProduct alternative : alternatives) {
            if (alternative.getOfferingId().equals(contractedProduct.getOfferingId())) {
                filtered.add(alternative);
            }
        }
        return filtered;
    }

    /**
     * Plain float sum. An empty list gives 0.
     */
    private float sumPrices(ArrayList<AlternativeProduct> products) {
        float total = 0;
        for (AlternativeProduct p : products) {
            total += p.getPrice();
        }
        return total;
    }

    /**
     * Membership by equalsTo rather than equals; removeAlternative and hasChanges use the same
     * test.
     */
    private boolean containsAlternative(AlternativeProduct alternativeProduct, ArrayList<AlternativeProduct> alternatives) {
        for (AlternativeProduct p : alternatives) {
            if (p.equalsTo(alternativeProduct)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on the integer id only, not on equalsTo.
     */
    private boolean isMainAlternative(AlternativeProduct alternative) {
        for (AlternativeProduct a : offeringAlternatives) {
            if (a.getId() == alternative.getId()){
                return true;
            }
        }
        return false;
    }

    private boolean containsOfferingId(String offeringId, ArrayList<AlternativeProduct> products) {
        for (AlternativeProduct p : products) {
            if (p.getOfferingId().equals(offeringId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The discount is recomputed first so the total reflects the current selection, and the result
     * is stored in newPrice for the apply button.
     */
    private void updateNewPrice() {
        applyTvDiscounts();
        newPrice = sumPrices(newProducts);
        newPriceView.setText("Nou preu: " + String.format("%.2f €", newPrice));
        newPriceView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes only the first equal entry. The break right after remove ends the loop before the
     * iterator sees the changed list, which would otherwise throw ConcurrentModificationException.
     */
    private void removeAlternative(AlternativeProduct alternativeProduct, ArrayList<AlternativeProduct> alternatives) {
        for (AlternativeProduct p : alternatives) {
            if (p.equalsTo(alternativeProduct)) {
                alternatives.remove(p);
                break;
            }
        }
    }

    /**
     * The title bar and the chevron of each section toggle the same recycler. The chevron is set
     * from the visibility after the toggle, so up means expanded.
     */
    private void setupListeners() {
        mainProductsCollapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainProductsRecycler.setVisibility(mainProductsRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mainProductsCollapseButton.setImageResource(mainProductsRecycler.getVisibility() == View.VISIBLE ? R.drawable.ic_chevron_up_white_36dp : R.drawable.ic_chevron_down_white_36dp);
            }
        });

        mainProductsTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainProductsRecycler.setVisibility(mainProductsRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mainProductsCollapseButton.setImageResource(mainProductsRecycler.getVisibility() == View.VISIBLE ? R.drawable.ic_chevron_up_white_36dp : R.drawable.ic_chevron_down_white_36dp);
            }
        });

        extraProductsCollapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraProductsRecycler.setVisibility(extraProductsRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                extraProductsCollapseButton.setImageResource(extraProductsRecycler.getVisibility() == View.VISIBLE ? R.drawable.ic_chevron_up_white_36dp : R.drawable.ic_chevron_down_white_36dp);
            }
        });

        extraProductsTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraProductsRecycler.setVisibility(extraProductsRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                extraProductsCollapseButton.setImageResource(extraProductsRecycler.getVisibility() == View.VISIBLE ? R.drawable.ic_chevron_up_white_36dp : R.drawable.ic_chevron_down_white_36dp);
            }
        });

        applyChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes both lists, the stored newPrice and the mode mapped to the summary
                // screen's own type.
                ActivityLauncher.openSubscriptionSummary(activity, userAccount, topProduct, contractedProduct, currentProducts, newProducts, newPrice, productType == ProductType.TV ? CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType.TV : CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType.AI);
            }
        });
    }

    @Override
    protected void startFunctionalities() {
        // Type 4 selects the AI mode, and every other type selects TV. This decides the discount
        // rule and how onSelected behaves.
        productType = contractedProduct.getType() == Product.PRODUCT_TYPE_AI ? ProductType.AI : ProductType.TV;
        // Listeners are attached before the fetch starts. The apply button stays disabled until
        // hasChanges reports a difference.
        setupListeners();
        loadAlternatives();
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
        return "Customer area - Edit product";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_edit_product;
    }

    @Override
    public void onSelected(AlternativeProduct product) {
        if (productType == ProductType.AI) {
            for(AlternativeProduct incl : newProducts) {
                if(!incl.getOfferingId().equals(contractedProduct.getOfferingId())) {
                    newProducts.remove(incl);
                    break;
                }
            }
            extraAdapter.refresh();
        }
        newProducts.add(product);
        updateNewPrice();
        updateApplyButton();
    }

    @Override
    public void onDeselected(AlternativeProduct product) {
        removeAlternative(product, newProducts);
        updateNewPrice();
        updateApplyButton();
    }

    @Override
    public void onMultiSelected(AlternativeProduct product) {
        if (product.getId() == 84) {
            showWifiAdvice();
        }
        newProducts = new ArrayList<>();
        newProducts.add(product);
        // The main list is refreshed before the extras load starts, so the new choice shows at
        // once even while a fetch is pending.
        mainAdapter.refresh();
        loadExtraAlternatives(product);
    }

    @Override
    public void onInfoRequested(AlternativeProduct product) {
        DialogUtils.showAlertTitleRes(activity, R.string.information, product.getDescription());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer_area_edit_product, menu);
        MenuItem internetSecurity = menu.findItem(R.id.action_manage_internet_security);
        boolean securityItemContracted = contractedProduct.hasSubProductWithOfferingId("9150816393113693343")||contractedProduct.hasSubProductWithOfferingId("9150816393113693350");
        internetSecurity.setVisible(securityItemContracted);
        internetSecurity.setEnabled(securityItemContracted);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After opening the editor, the call still falls through to the base handler.
        if (item.getItemId() == R.id.action_manage_internet_security) {
            ActivityLauncher.openEditInternetSecurity(activity, contractedProduct);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getTitleText() {
        // Reads contractedProduct, so the navigation parameters must already be loaded when the
        // title is requested.
        return contractedProduct.getName();
    }

    @Override
    protected void initView() {
        mainProductsContainer = findViewById(R.id.customer_area_edit_product_main_products_container);
        mainProductsTitleContainer = findViewById(R.id.customer_area_edit_product_main_products_title_container);
        mainProductsCollapseButton = findViewById(R.id.customer_area_edit_product_main_products_collapse_image_button);
        mainProductsRecycler = findViewById(R.id.customer_area_edit_product_main_products_rv);
        // Nested scrolling is turned off on both lists.
        mainProductsRecycler.setNestedScrollingEnabled(false);
        extraProductsContainer = findViewById(R.id.customer_area_edit_product_extra_products_container);
        extraProductsTitleContainer = findViewById(R.id.customer_area_edit_product_extra_products_title_container);
        extraProductsCollapseButton = findViewById(R.id.customer_area_edit_product_extra_products_collapse_image_button);
        extraProductsRecycler = findViewById(R.id.customer_area_edit_product_extra_products_rv);
        extraProductsRecycler.setNestedScrollingEnabled(false);
        currentPriceView = findViewById(R.id.customer_area_edit_product_current_price_tv);
        newPriceView = findViewById(R.id.customer_area_edit_product_new_price_tv);
        applyChangesButton = findViewById(R.id.customer_area_edit_product_apply_changes_button);
        // Starts disabled. Only updateApplyButton enables it, after hasChanges finds a difference.
        applyChangesButton.setEnabled(false);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        // All three extras are read as Serializable and cast to their types.
        userAccount = (CustomerAreaUserAccount)extras.getSerializable("userAccount");
        topProduct = (Product) extras.getSerializable("topProduct");
        contractedProduct = (Product) extras.getSerializable("product");
    }
}
