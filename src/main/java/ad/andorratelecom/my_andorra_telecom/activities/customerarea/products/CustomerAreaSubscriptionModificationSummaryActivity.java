/*
 * Shows a summary of a product subscription change for a customer account and, once the user
 * accepts the conditions, sends that change to the backend. The contracted product and the before
 * and after lists of alternatives arrive as navigation extras. On start the screen derives three
 * lists from them (alternatives to subscribe, alternatives to unsubscribe, contracted sub-products
 * to unsubscribe) and fills the views from those lists. Confirming first checks the top product
 * for pending orders, then folds the mobile switch choices into the lists. It then takes one of
 * three paths: an extra-data availability check for mobile alternatives, an nPVR lookup for a TV
 * plan change, or a direct modification request. The three lists are shared mutable state that
 * these paths edit before the request is built.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaGetPendingOrdersApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaCheckExtraDataProductAvailabilityApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaGetNpvrProductForTvProductApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaProductsSubscriptionModificationApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;
import ad.andorratelecom.my_andorra_telecom.pojo.NpvrAlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import api.ApiResponse;
import app.ui.base.BaseActivity;
import callbacks.ApiCallback;
import listener.ConditionsListener;
import app.manager.UserManager;
import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;
import app.navigation.ActivityLauncher;
import app.navigation.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerAreaSubscriptionModificationSummaryActivity extends BaseActivity {

    // region Variables and enums

    public enum SubscriptionProductsType {
        /**
         * Arrives as a serializable extra. TV selects the nPVR path and the TV success message,
         * and MODULAR_MOBILE and MOBILAND_MOBILE show the data and roaming switches; the remaining
         * values change neither of these in this activity.
         */
        TV,
        AI,
        MODULAR_MOBILE_SC,
        MODULAR_MOBILE,
        MOBILAND_MOBILE
    }

    // Navigation parameters
    private CustomerAreaUserAccount userAccount;
    /**
     * Supplies the instance id for the pending-orders check and the service number shown on
     * screen; isModular chooses between subscription reference and service number for the
     * extra-data check.
     */
    private Product topProduct;
    /**
     * Its sub-products are the source for the unsubscribe list, the nPVR replacement and the
     * initial state of the data and roaming switches.
     */
    private Product contractedProduct;
    /**
     * Compared with finalStateProducts only by equalsTo membership, so order in either list does
     * not matter; both are iterated directly and must be present.
     */
    private ArrayList<AlternativeProduct> initialStateProducts;
    private ArrayList<AlternativeProduct> finalStateProducts;
    /**
     * Defaults to 0 when the extra is absent, and the price rows are hidden unless it is greater
     * than 0.
     */
    private float finalPrice;
    /**
     * Selects Direction.Down for the request and shows "A final de mes" as the application date;
     * otherwise Direction.Up and "Ara".
     */
    private boolean isMobilandDowngrade = false;
    /**
     * When set, the contracted sub-product with the fixed offering id used below is queued for
     * removal and a note about losing the Òptima discount is added to the observations.
     */
    private boolean isMobilePlanChange = false;
    /**
     * Only affects whether the roaming restriction row is visible.
     */
    private boolean isMobileExtraSubscription = false;
    private SubscriptionProductsType subscriptionType;

    // Variables
    private ArrayList<AlternativeProduct> alternativesToSubscribe;
    private ArrayList<AlternativeProduct> alternativesToUnsubscribe;
    private ArrayList<Product> subProductsToUnsubscribe;

    // View components
    private TextView accountNameView;
    private TextView serviceNumberView;
    private TextView subscribeTitleView;
    private TextView subscribeProductsView;
    private TextView unsubscribeTitleView;
    private TextView unsubscribeProductsView;
    private TextView applicationDateView;
    private TextView priceTitleView;
    private TextView priceView;
    private TextView observationsView;
    private AppCompatCheckBox conditionsCheckBox;
    private TextView conditionsLinkView;
    private ATButton confirmButton;
    private LinearLayout dataSwitchContainer;
    private SwitchCompat dataSwitch;
    private SwitchCompat roamingRestrictionSwitch;

    // endregion

    // region Base

    @Override protected String getScreenName() { return "Customer area - Products subcription"; }

    @Override protected int getLayoutId() { return R.layout.activity_customer_area_products_subscription; }

    @Override protected String getTitleText() { return "Resum"; }

    @Override
    protected void retrieveNavigationParameters(Bundle data) {
        // Object extras that are absent come back as null from getSerializable, while the
        // primitive extras fall back to the given defaults.
        userAccount = (CustomerAreaUserAccount) data.getSerializable("userAccount");
        topProduct = (Product) data.getSerializable("topProduct");
        contractedProduct = (Product) data.getSerializable("contractedProduct");
        initialStateProducts = (ArrayList<AlternativeProduct>) data.getSerializable("initialStateProducts");
        finalStateProducts = (ArrayList<AlternativeProduct>) data.getSerializable("finalStateProducts");
        finalPrice = data.getFloat("finalPrice", 0.0f);
        isMobilandDowngrade = data.getBoolean("isMobilandDowngrade", false);
        isMobilePlanChange = data.getBoolean("isMobilePlanChange", false);
        isMobileExtraSubscription = data.getBoolean("isMobileExtraSubscription", false);
        subscriptionType = (SubscriptionProductsType) data.getSerializable("subscriptionProductsType");
    }

    @Override protected void initView() {

        accountNameView = findViewById(R.id.customer_area_products_contract_account_tv);
        serviceNumberView = findViewById(R.id.customer_area_products_contract_service_number_tv);

        subscribeTitleView = findViewById(R.id.customer_area_products_contract_products_to_subscribe_title_tv);
        subscribeProductsView = findViewById(R.id.customer_area_products_contract_products_to_subscribe_tv);

        unsubscribeTitleView = findViewById(R.id.customer_area_products_contract_products_to_unsubscribe_title_tv);
        unsubscribeProductsView = findViewById(R.id.customer_area_products_contract_products_to_unsubscribe_tv);

        applicationDateView = findViewById(R.id.customer_area_products_contract_application_date_tv);

        priceTitleView = findViewById(R.id.customer_area_products_contract_price_title_tv);
        priceView = findViewById(R.id.customer_area_products_contract_price_tv);

        observationsView = findViewById(R.id.customer_area_products_contract_products_observations_tv);

        conditionsCheckBox = findViewById(R.id.customer_area_products_contract_conditions_cb);
        conditionsLinkView = findViewById(R.id.customer_area_products_contract_conditions_link_tv);

        confirmButton = findViewById(R.id.customer_area_products_contract_product_confirm_button);

        // Stays disabled until the conditions checkbox is ticked, either directly or by accepting
        // the conditions dialog.
        confirmButton.setEnabled(false);

        boolean isMobileType = subscriptionType == SubscriptionProductsType.MODULAR_MOBILE ||
                subscriptionType == SubscriptionProductsType.MOBILAND_MOBILE;

        LinearLayout dataSwitchesContainer = findViewById(R.id.customer_area_products_contract_data_switches_container);
        dataSwitchesContainer.setVisibility(isMobileType ? View.VISIBLE : View.GONE);

        dataSwitchContainer = findViewById(R.id.customer_area_products_contract_data_switch_container);
        dataSwitch = findViewById(R.id.customer_area_products_contract_data_switch);

        LinearLayout roamingRestrictionSwitchContainer = findViewById(R.id.customer_area_products_contract_roaming_restriction_switch_container);
        // The roaming row needs both a mobile type and an extra subscription, whereas the outer
        // switches container needs only a mobile type.
        roamingRestrictionSwitchContainer.setVisibility(isMobileType && isMobileExtraSubscription ? View.VISIBLE : View.GONE);

        roamingRestrictionSwitch = findViewById(R.id.customer_area_products_contract_roaming_restriction_switch);
    }

    @Override protected void destroyView() { }

    @Override
    protected void startFunctionalities() {
        // populateViews reads the three computed lists, so computeProductLists must run before it.
        setupListeners();
        computeProductLists();
        populateViews();
    }

    @Override protected void stopFunctionalities() { }

    @Override protected void resumeFunctionalities() { }

    // endregion

    // region Private

    private void setupListeners() {

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The modification is never sent directly from the click; the pending-orders check
                // gates every submission path.
                checkPendingOrdersThenSubmit();
            }
        });

        conditionsLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting or declining the conditions dialog overrides the checkbox and the
                // button state together; a change of checkbox state also reaches the
                // checked-change listener below.
                DialogUtils.showEulaDialog(activity, activity.getString(R.string.conditions_of_use), new ConditionsListener() {
                    @Override
                    public void onAccept() {
                        conditionsCheckBox.setChecked(true);
                        confirmButton.setEnabled(true);
                    }

                    @Override
                    public void onDecline() {
                        conditionsCheckBox.setChecked(false);
                        confirmButton.setEnabled(false);
                    }
                });
            }
        });

        conditionsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean accepted) {
                // Keeps the button enabled state identical to the checkbox state.
                confirmButton.setEnabled(accepted);
            }
        });
    }

    private void checkPendingOrdersThenSubmit() {
        // The loading indicator is switched on here and stays on through the following chained
        // requests; each error or final branch is responsible for hiding it.
        UiHelper.setLoadingVisible(activity, true);
        CustomerAreaGetPendingOrdersApiClient customerAreaGetPendingOrdersApiClient = new CustomerAreaGetPendingOrdersApiClient(activity, topProduct.getInstanceId());
        customerAreaGetPendingOrdersApiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, message);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                int code = response.getStatus();
                // Status 1 means the top product already has pending orders and stops the flow;
                // any other status goes on to submission.
                if (code == 1) {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorRes(activity, R.string.customer_area_has_pending_orders);
                } else {
                    proceedWithSubmission();
                }
            }
        });
    }

    private void proceedWithSubmission() {
        // Runs on every confirm so the current switch positions are written into the lists before
        // any path reads them.
        syncSwitchSelections();
        // The mobile check comes first, so a list whose first alternative has a mobile type takes
        // the extra-data path even for a TV subscription type.
        if (hasMobileProductType()) {
            submitWithExtraDataCheck();
        } else if (isNpvrPlanChange()) {
            // isNpvrPlanChange has just confirmed this offering id is present in
            // alternativesToSubscribe, so the lookup finds an entry.
            AlternativeProduct npvr = findAlternativeByOfferingId("9150799736413637831", alternativesToSubscribe);
            loadNpvrProduct(npvr.getPricePlanName());
        } else {
            submitModification();
        }
    }

    private void submitWithExtraDataCheck() {
        AdminUser adminUser = UserManager.getInstance().getAdminUser();
        // Modular products are identified by subscription reference, others by service number.
        String serviceNumberOrReference = topProduct.isModular() ? topProduct.getSubscriptionReference() : topProduct.getServiceNumber();

        UiHelper.setLoadingVisible(activity, true);

        // Only the first alternative's offering id is checked; hasMobileProductType guarantees the
        // list is non-empty on this path.
        CustomerAreaCheckExtraDataProductAvailabilityApiClient checkApiClient = new CustomerAreaCheckExtraDataProductAvailabilityApiClient(activity, adminUser.getClientId(), serviceNumberOrReference, alternativesToSubscribe.get(0).getOfferingId());
        checkApiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, message);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                ArrayList<? extends Serializable> data = response.getData();
                // The availability answer is read as the first data element compared with the
                // string "true"; anything else shows the "E000" error and stops.
                if (data.get(0).equals("true")) {
                    submitModification();
                } else {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorToast(activity, "E000");
                }
            }
        });
    }

    private void loadNpvrProduct(String tarifPlanOfferingId) {
        // Called with the price plan name of the alternative being subscribed; loading is still
        // visible from the pending-orders step.
        CustomerAreaGetNpvrProductForTvProductApiClient npvrApiClient = new CustomerAreaGetNpvrProductForTvProductApiClient(activity, tarifPlanOfferingId);
        npvrApiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, message);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                ArrayList<NpvrAlternativeProduct> data = (ArrayList<NpvrAlternativeProduct>) response.getData();
                // The first returned nPVR product is merged into the lists before submitting; an
                // empty result shows the service-unavailable message instead.
                if (data.size() > 0) {
                    addNpvrProduct(data.get(0));
                    submitModification();
                } else {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorRes(activity, R.string.service_not_available);
                }
            }
        });
    }

    private void submitModification() {
        AdminUser adminUser = UserManager.getInstance().getAdminUser();
        // Sends alternativesToSubscribe and subProductsToUnsubscribe. alternativesToUnsubscribe is
        // only used on this screen for the summary, the observations and the nPVR decision.
        CustomerAreaProductsSubscriptionModificationApiClient modificationApiClient = new CustomerAreaProductsSubscriptionModificationApiClient(activity, adminUser.getClientId(), userAccount.getId(), topProduct, contractedProduct, alternativesToSubscribe, subProductsToUnsubscribe, isMobilandDowngrade ? CustomerAreaProductsSubscriptionModificationApiClient.Direction.Down : CustomerAreaProductsSubscriptionModificationApiClient.Direction.Up);
        modificationApiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, message);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                onModificationResult(response);
            }
        });
    }

    private void onModificationResult(ApiResponse response) {
        int code = response.getStatus();
        // Status 1 shows a success dialog whose button returns RESULT_OK and opens the product
        // list. Status 2 shows a failure message and finishes with RESULT_CANCELED. Any other
        // status leaves the screen as it is with loading already hidden.
        if (code == 1) {
            int successMessage = subscriptionType == SubscriptionProductsType.TV ? R.string.customer_area_tv_subscription_modification_success_message : R.string.customer_area_subscription_modification_success_message;

            DialogUtils.showAlertWithListener(activity, R.string.information, successMessage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setResult(RESULT_OK);
                    ActivityLauncher.openMyProducts(activity);
                }
            });
        } else if (code == 2) {
            ErrorDialogs.showErrorRes(activity, R.string.customer_area_subscription_modification_failure_message);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void computeProductLists() {
        // Each list is derived independently from the navigation extras, so the order of these
        // three calls does not matter.
        alternativesToSubscribe = computeAlternativesToSubscribe();
        alternativesToUnsubscribe = computeAlternativesToUnsubscribe();
        subProductsToUnsubscribe = computeSubProductsToUnsubscribe();
    }
    private void populateViews() {
        accountNameView.setText(userAccount.getName());
        serviceNumberView.setText(topProduct.getServiceNumber());

        String subscribeList = joinProductNames(alternativesToSubscribe);
        subscribeTitleView.setVisibility(alternativesToSubscribe.size() > 0 ? View.VISIBLE : View.GONE);
        subscribeProductsView.setVisibility(alternativesToSubscribe.size() > 0 ? View.VISIBLE : View.GONE);
        subscribeProductsView.setText(subscribeList);

        String unsubscribeList = joinProductNames(alternativesToUnsubscribe);
        // With something being subscribed, the removed items are presented as the current product
        // being replaced; otherwise they are presented as products being cancelled.
        unsubscribeTitleView.setText(alternativesToSubscribe.size() > 0 ? "Producte actual" : "Producte a donar de baixa");
        unsubscribeTitleView.setVisibility(subProductsToUnsubscribe.size() > 0 ? View.VISIBLE : View.GONE);
        unsubscribeProductsView.setVisibility(subProductsToUnsubscribe.size() > 0 ? View.VISIBLE : View.GONE);
        unsubscribeProductsView.setText(unsubscribeList);

        applicationDateView.setText(isMobilandDowngrade ? "A final de mes" : "Ara");

        // The price rows appear only for a price above 0, though the text is set in every case.
        priceView.setVisibility(finalPrice > 0 ? View.VISIBLE : View.GONE);
        priceTitleView.setVisibility(finalPrice > 0 ? View.VISIBLE : View.GONE);
        priceView.setText(StringUtils.formatFloat(finalPrice, 2).concat(" €"));

        CharSequence observations = buildObservationsText();
        observationsView.setText(observations);
        // The observations row is hidden when no alternative contributed a note.
        observationsView.setVisibility(observations.length() > 0 ? View.VISIBLE : View.GONE);

        boolean isMobileType = subscriptionType == SubscriptionProductsType.MODULAR_MOBILE || subscriptionType == SubscriptionProductsType.MOBILAND_MOBILE;
        AlternativeProduct data = AlternativeProduct.create("Dades", "9135803656113658366", 0f);
        // The data row appears only for mobile types whose contract lacks the data sub-product.
        // Because the switch is then locked on, syncSwitchSelections always adds data in that case
        // and never removes it when data is already contracted.
        dataSwitchContainer.setVisibility(isMobileType && !contractedProduct.hasSubProduct(data) ? View.VISIBLE : View.GONE);
        dataSwitch.setEnabled(false);
        dataSwitch.setChecked(true);

        // Only mobile types can toggle roaming restriction; for other types syncSwitchSelections
        // ignores it anyway.
        roamingRestrictionSwitch.setEnabled(isMobileType);
        // Roaming restriction starts in its contracted state, so it changes only if the user
        // toggles it.
        AlternativeProduct roamingRestriction = AlternativeProduct.create("Restricció roaming", "9150800410513181020", 0f);
        roamingRestrictionSwitch.setChecked(contractedProduct.hasSubProduct(roamingRestriction));
    }

    /**
     * Computes the difference between the current state of the list of products from the table and
     * the set of products originally added.
     * <br><br>
     * ex: initial: [1, 2, 3], current: [1, 3, 4] -> alternativesToSubscribe: [4]
     */
    private ArrayList<AlternativeProduct> computeAlternativesToSubscribe() {
        ArrayList<AlternativeProduct> differences = new ArrayList<>();
        for (AlternativeProduct product : finalStateProducts) {
            // Membership uses equalsTo, so a product in the final list that has a duplicate in the
            // final list but none in the initial list is added once per occurrence.
            if (!containsAlternative(product, initialStateProducts)) {
                differences.add(product);
            }
        }
        return differences;
    }

    /**
     * Computes each AlternativeProduct that needs to unsubscribed and
     * creates a new list containing those that are considered products to be unsubscribed.
     */
    private ArrayList<AlternativeProduct> computeAlternativesToUnsubscribe() {
        // Mirror of the subscribe computation: with initial [1, 2, 3] and current [1, 3, 4] the
        // result is [2].
        ArrayList<AlternativeProduct> differences = new ArrayList<>();
        for (AlternativeProduct product : initialStateProducts) {
            if (!containsAlternative(product, finalStateProducts)) {
                differences.add(product);
            }
        }
        return differences;
    }

    /**
     * Returns the first alternative whose offering id equals the given one, or null when none
     * match or the list is empty.
     */
    private AlternativeProduct findAlternativeByOfferingId(String offeringId, ArrayList<AlternativeProduct> list) {
        for (AlternativeProduct product : list) {
            if (product.getOfferingId().equals(offeringId)) {
                return product;
            }
        }

        return null;
    }

    /**
     * Computes each Product that needs to unsubscribed and
     * creates a new list containing those that are considered products to be unsubscribed.
     */
    private ArrayList<Product> computeSubProductsToUnsubscribe() {
        // A sub-product is kept when it was in the initial list and is missing from the final one;
        // for sub-products [A, B], initial [A, B] and final [A], the result is [B].
        ArrayList<Product> products = new ArrayList<>();

        for (Product product : contractedProduct.getSubProducts()) {
            boolean included = containsProduct(product, initialStateProducts) &&
                    !containsProduct(product, finalStateProducts);
            if (included) {
                products.add(product);
            }
        }

        // A mobile plan change also removes this particular sub-product even though it was never
        // part of the compared lists; the observations text warns the user about it.
        if (isMobilePlanChange && contractedProduct.hasSubProductWithOfferingId("9141814228113310775")) {
            products.add(contractedProduct.getSubProductWithOfferingId("9141814228113310775"));
        }

        // The contracted product itself is removed when the user dropped it from the final list.
        if (containsProduct(contractedProduct, initialStateProducts) &&
                !containsProduct(contractedProduct, finalStateProducts)) {
            products.add(contractedProduct);
        }

        return products;
    }

    /**
     * Linear scans by equalsTo; containsProduct compares an AlternativeProduct against a plain
     * Product, and containsSubProduct compares Products with each other.
     */
    private boolean containsAlternative(AlternativeProduct alternative, ArrayList<AlternativeProduct> products) {
        for (AlternativeProduct product : products) {
            if (product.equalsTo(alternative)) {
                return true;
            }
        }
        return false;
    }

    private boolean containsProduct(Product theProduct, ArrayList<AlternativeProduct> products) {
        for (AlternativeProduct product : products) {
            if (product.equalsTo(theProduct)) {
                return true;
            }
        }
        return false;
    }

    private boolean containsSubProduct(Product theProduct, ArrayList<Product> products) {
        for (Product product : products) {
            if (product.equalsTo(theProduct)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first match and stops immediately, so the for-each iterator is never
     * advanced after the list has changed, which would otherwise throw
     * ConcurrentModificationException.
     */
    private void removeAlternative(AlternativeProduct alternative, ArrayList<AlternativeProduct> products) {
        for (AlternativeProduct product : products) {
            if (product.equalsTo(alternative)) {
                products.remove(product);
                break;
            }
        }
    }

    /**
     * Joins names with newlines and no trailing separator; an empty list gives an empty string.
     */
    private String joinProductNames(ArrayList<AlternativeProduct> products) {
        String productList = "";
        for (AlternativeProduct product : products) {
            if (productList.length() > 0) {
                productList = productList.concat("\n");
            }
            productList = productList.concat(product.getName());
        }

        return productList;
    }

    /**
     * Builds down-observations of removed alternatives first, then the plan-change discount note,
     * then up-observations of added alternatives. A newline separator is added only once text
     * exists.
     */
    private CharSequence buildObservationsText() {
        CharSequence text =  new SpannableString("");
        for (AlternativeProduct product : alternativesToUnsubscribe) {

            // Skips notes that are null, the literal string "null", or blank after trimming; the
            // name and note are parsed as HTML before being appended.
            if (product.getObservationDown() != null && !product.getObservationDown().equals("null") && !product.getObservationDown().trim().isEmpty()) {
                text = TextUtils.concat(text, text.length() > 0 ? "\n" : "", StringUtils.fromHtml(product.getName() + ": " + product.getObservationDown()));
            }
        }

        if (isMobilePlanChange && contractedProduct.hasSubProductWithOfferingId("9141814228113310775")) {
            CharSequence tConversion = StringUtils.fromHtml(contractedProduct.getSubProductWithOfferingId("9141814228113310775").getDisplayName() + ": Si confirmes la contractació d'aquest producte es desactivarà el descompte Òptima.");
            text = TextUtils.concat(text, text.length() > 0 ? "\n" : "", tConversion == null ? "" : tConversion);
        }

        for (AlternativeProduct product : alternativesToSubscribe) {

            if (product.getObservationUp() != null && !product.getObservationUp().equals("null") && !product.getObservationUp().trim().isEmpty()) {
                text = TextUtils.concat(text, text.length() > 0 ? "\n" : "", StringUtils.fromHtml(product.getName() + ": " + product.getObservationUp()));
            }
        }
        return text;
    }

    /**
     * Queues the first contracted sub-product carrying an "nPVR Size" characteristic that is not
     * already queued, so the old nPVR is replaced by the one fetched for the new plan.
     */
    private void addNpvrProduct(NpvrAlternativeProduct npvrProduct) {
        for (Product subProduct : contractedProduct.getSubProducts()) {
            if (subProduct.getCharacteristics().containsKey("nPVR Size") && !containsSubProduct(subProduct, subProductsToUnsubscribe)) {
                subProductsToUnsubscribe.add(subProduct);
                break;
            }
        }

        // The fetched product is added only if no equal alternative is already queued, so repeated
        // confirms do not duplicate it.
        if (!containsAlternative(npvrProduct, alternativesToSubscribe)) {
            alternativesToSubscribe.add(npvrProduct);
        }
    }

    private boolean containsOfferingId(String offeringId, ArrayList<AlternativeProduct> list) {
        return findAlternativeByOfferingId(offeringId, list) != null;
    }

    private boolean hasMobileProductType() {
        // Decides from the type of the first alternative alone; a null or empty list is not
        // treated as mobile.
        if (alternativesToSubscribe != null && alternativesToSubscribe.size() > 0) {

            int alternativeType = alternativesToSubscribe.get(0).getType();
            return alternativeType == 6 || alternativeType == 1;
        }
        return false;
    }

    private boolean isNpvrPlanChange() {
        // Only TV subscriptions qualify. The nPVR offering id must appear both among the added and
        // the removed alternatives, meaning one nPVR variant replaces another.
        if (subscriptionType == SubscriptionProductsType.TV) {
            boolean addNpvr = containsOfferingId("9150799736413637831", alternativesToSubscribe);
            boolean removeNpvr = containsOfferingId("9150799736413637831", alternativesToUnsubscribe);
            return addNpvr && removeNpvr;
        }
        return false;
    }

    private void syncSwitchSelections() {
        // Reconciles the two switches with the lists for mobile types only. Stale entries are
        // removed and duplicate unsubscribes are guarded against because this runs again on every
        // confirm.
        if (subscriptionType == SubscriptionProductsType.MODULAR_MOBILE || subscriptionType == SubscriptionProductsType.MOBILAND_MOBILE) {
            AlternativeProduct data = AlternativeProduct.create("Dades", "9135803656113658366", 0f);
            AlternativeProduct roamingRestriction = AlternativeProduct.create("Restricció roaming", "9150800410513181020", 0f);
            // Data
            removeAlternative(data, alternativesToSubscribe);
            // Three cases: contracted and switched off queues the contracted sub-product for
            // removal; not contracted and switched on subscribes the new alternative; any other
            // combination leaves the lists unchanged.
            if (contractedProduct.hasSubProduct(data) && !containsSubProduct(contractedProduct.getSubProductWithOfferingId(data.getOfferingId()), subProductsToUnsubscribe) && !dataSwitch.isChecked()) {
                subProductsToUnsubscribe.add(contractedProduct.getSubProductWithOfferingId(data.getOfferingId()));
            } else if (!contractedProduct.hasSubProduct(data) && dataSwitch.isChecked()) {
                alternativesToSubscribe.add(data);
            }
            // Roaming restriction
            removeAlternative(roamingRestriction, alternativesToSubscribe);
            // Same three cases as data. Because the switch starts at the contracted state, an
            // untouched switch never changes the lists.
            if (contractedProduct.hasSubProduct(roamingRestriction) && !containsSubProduct(contractedProduct.getSubProductWithOfferingId(roamingRestriction.getOfferingId()), subProductsToUnsubscribe) && !roamingRestrictionSwitch.isChecked()) {
                subProductsToUnsubscribe.add(contractedProduct.getSubProductWithOfferingId(roamingRestriction.getOfferingId()));
            } else if (!contractedProduct.hasSubProduct(roamingRestriction) && roamingRestrictionSwitch.isChecked()) {
                alternativesToSubscribe.add(roamingRestriction);
            }
        }
    }

// endregion
}
