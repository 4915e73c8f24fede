/*
 * Shows the modular mobile lines of a mobile telephony product, plus two lists of alternative
 * products fetched from the API, each in a collapsible section. retrieveNavigationParameters fills
 * the account and products from the launching bundle, and initView finds the views.
 * startFunctionalities then wires the collapse toggles and starts the API call. On success,
 * splitAlternativeProducts fills the three lists and setupAdapters binds them to the recyclers.
 * Taps on rows come back through the listener callbacks, which open the roaming editor, the phone
 * screen or the subscription summary.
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

import java.util.ArrayList;

import customerarea.adapters.AlternativeProductAdapter;
import customerarea.adapters.CustomerAreaProductAdapter;
import app.ui.base.BaseActivity;
import callbacks.ApiCallback;
import listeners.AlternativeProductListener;
import listeners.ProductActionListener;
import app.navigation.ActivityLauncher;
import api.ApiResponse;
import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

public class CustomerAreaEditMobileTelephonyActivity extends BaseActivity implements ProductActionListener, AlternativeProductListener {

    /*
     * Attributes
     */
    private CustomerAreaUserAccount userAccount;
    /**
     * Never read for display; it is only passed on to the subscription summary screen.
     */
    private Product topProduct;
    private Product mobileTelephony;
    /**
     * Sub-products of mobileTelephony that are modular mobile lines; bound to the mobiles
     * recycler, not the data-shared one.
     */
    private ArrayList<Product> dataProducts = new ArrayList<>();
    /**
     * Alternative products of type 1; bound to the data-shared recycler.
     */
    private ArrayList<AlternativeProduct> voiceProducts = new ArrayList<>();
    /**
     * Alternative products of every type other than 1; bound to the voice-shared recycler and
     * searched by onSelected.
     */
    private ArrayList<AlternativeProduct> otherProducts = new ArrayList<>();

    /*
     * Views
     */
    private RelativeLayout mobilesTitleContainer;
    private ImageButton mobilesCollapseButton;
    private RecyclerView mobilesRecycler;
    private LinearLayout dataSharedContainer;
    private RelativeLayout dataSharedTitleContainer;
    private ImageButton dataSharedCollapseButton;
    private LinearLayout dataSharedRecyclerContainer;
    private RecyclerView dataSharedRecycler;
    private LinearLayout voiceSharedContainer;
    private RelativeLayout voiceSharedTitleContainer;
    private ImageButton voiceSharedCollapseButton;
    private LinearLayout voiceSharedRecyclerContainer;
    private RecyclerView voiceSharedRecycler;

    /**
     * Get the alternative products
     */
    private void loadAlternativeProducts() {
        // The loading overlay is hidden again in both callback branches, so it never stays up
        // after the request ends.
        UiHelper.setLoadingVisible(activity, true);

        // The request is built from mobileTelephony, so retrieveNavigationParameters must have run
        // first.
        new CustomerAreaGetProductAlternativeProductsApiClient(activity, mobileTelephony).execute(new ApiCallback() {
            @Override
            public void onError(String serverMessage) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, serverMessage);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                UiHelper.setLoadingVisible(activity, false);
                // Unchecked cast: the client's data list is taken to hold AlternativeProduct
                // items.
                ArrayList<AlternativeProduct> products = (ArrayList<AlternativeProduct>) apiResponse.getData();
                // The split must run before setupAdapters, because the adapters are built from the
                // lists it fills; the lists are only appended to, so each success adds to what
                // earlier calls left.
                splitAlternativeProducts(products);
                setupAdapters();
            }
        });
    }

    /**
     * Set the appropriate image and visibility of the view to show/hide the items in the sections
     *
     * @param view   The view to show/hide
     * @param button The associated button
     * @param show   True if the view has to be shown, false otherwise
     */
    private void toggleSection(View view, ImageButton button, boolean show) {
        // GONE rather than INVISIBLE, so a collapsed section also frees its layout space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        // Chevron up marks an expanded section and chevron down a collapsed one.
        button.setImageResource(show ? R.drawable.ic_chevron_up_white_36dp : R.drawable.ic_chevron_down_white_36dp);
    }

    /**
     * Initialise click listeners to show/hide the items in the sections
     */
    private void bindCollapseListeners() {
        //Mobiles
        View.OnClickListener mobilesCollapseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything not VISIBLE counts as collapsed, so a tap expands it, and a tap on an
                // expanded section collapses it.
                toggleSection(mobilesRecycler, mobilesCollapseButton, mobilesRecycler.getVisibility() != View.VISIBLE);
            }
        };
        // The same listener goes on the title row and on the button, so tapping either one toggles
        // the section.
        mobilesTitleContainer.setOnClickListener(mobilesCollapseClickListener);
        mobilesCollapseButton.setOnClickListener(mobilesCollapseClickListener);

        //Data shared services
        View.OnClickListener dataSharedCollapseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the inner recycler container, not dataSharedContainer; the outer
                // container is only hidden by setupAdapters when the list is empty.
                toggleSection(dataSharedRecyclerContainer, dataSharedCollapseButton, dataSharedRecyclerContainer.getVisibility() != View.VISIBLE);
            }
        };
        dataSharedTitleContainer.setOnClickListener(dataSharedCollapseClickListener);
        dataSharedCollapseButton.setOnClickListener(dataSharedCollapseClickListener);

        //Voice shared services
        View.OnClickListener voiceSharedCollapseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle rule as above, for the voice-shared section.
                toggleSection(voiceSharedRecyclerContainer, voiceSharedCollapseButton, voiceSharedRecyclerContainer.getVisibility() != View.VISIBLE);
            }
        };
        voiceSharedTitleContainer.setOnClickListener(voiceSharedCollapseClickListener);
        voiceSharedCollapseButton.setOnClickListener(voiceSharedCollapseClickListener);
    }

    /**
     * Collect the sub-products of type 9 and split the alternative products retrieved from the API by type
     *
     * @param products The products retrieved from the API
     */
    private void splitAlternativeProducts(ArrayList<AlternativeProduct> products) {
        //Add the sub-products of type 9
        for (Product product : mobileTelephony.getSubProducts()) {
            // Only modular mobile sub-products are kept; the mobiles recycler shows nothing else.
            if (product.getType() == Product.PRODUCT_TYPE_MODULAR_MOBILE) {
                dataProducts.add(product);
            }
        }

        //Split alternative products
        for (AlternativeProduct alternativeProduct : products) {
            // Type 1 goes to voiceProducts and every other type, type 2 included, goes to
            // otherProducts. With types 1, 2, 1 the lists end up with two and one items.
            if (alternativeProduct.getType() == 1)
                voiceProducts.add(alternativeProduct);
            else
                otherProducts.add(alternativeProduct);
        }
    }

    /**
     * Set the adapter and layout manager to the recycler views
     */
    private void setupAdapters() {
        // The activity itself is passed as the listener, so row taps arrive in onProductClick and
        // onEditProduct.
        CustomerAreaProductAdapter mobilesAdapter = new CustomerAreaProductAdapter(activity, dataProducts, userAccount, this);
        // Both alternative adapters get an empty second list and the same flags; only the item
        // list differs between them.
        AlternativeProductAdapter dataSharedAdapter = new AlternativeProductAdapter(activity, voiceProducts,
                new ArrayList<AlternativeProduct>(), mobileTelephony, true, false, false, false, this);
        AlternativeProductAdapter voiceSharedAdapter = new AlternativeProductAdapter(activity, otherProducts,
                new ArrayList<AlternativeProduct>(), mobileTelephony, true, false, false, false, this);

        //Layout managers
        mobilesRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Each recycler gets its layout manager before its adapter.
        dataSharedRecycler.setLayoutManager(new LinearLayoutManager(activity));
        voiceSharedRecycler.setLayoutManager(new LinearLayoutManager(activity));

        //Adapters
        mobilesRecycler.setAdapter(mobilesAdapter);
        // An empty list hides the whole section, title included, instead of showing an empty
        // recycler. The mobiles recycler above always gets its adapter, even when empty.
        if (voiceProducts.size() > 0)
            dataSharedRecycler.setAdapter(dataSharedAdapter);
        else
            dataSharedContainer.setVisibility(View.GONE);

        // Same rule for the voice-shared section, driven by otherProducts.
        if (otherProducts.size() > 0)
            voiceSharedRecycler.setAdapter(voiceSharedAdapter);
        else
            voiceSharedContainer.setVisibility(View.GONE);
    }

    /*
     * BaseActivity
     */
    @Override
    protected void startFunctionalities() {
        // Listeners are bound before loading, so the sections can be collapsed while the request
        // is still running.
        bindCollapseListeners();
        loadAlternativeProducts();
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void initView() {
        mobilesTitleContainer = findViewById(R.id.customer_area_edit_integra_mobiles_mobiles_title_container);
        mobilesCollapseButton = findViewById(R.id.customer_area_edit_integra_mobiles_mobiles_collapse_image_button);
        mobilesRecycler = findViewById(R.id.customer_area_edit_integra_mobiles_mobiles_rv);
        // Nested scrolling is turned off so the recycler moves with its scrolling parent instead
        // of scrolling on its own.
        mobilesRecycler.setNestedScrollingEnabled(false);
        dataSharedContainer = findViewById(R.id.customer_area_edit_integra_mobiles_data_shared_services_container);
        dataSharedTitleContainer = findViewById(R.id.customer_area_edit_integra_mobiles_data_shared_services_title_container);
        dataSharedCollapseButton = findViewById(R.id.customer_area_edit_integra_mobiles_data_shared_services_collapse_image_button);
        dataSharedRecyclerContainer = findViewById(R.id.customer_area_edit_integra_mobiles_data_shared_services_rv_container);
        dataSharedRecycler = findViewById(R.id.customer_area_edit_integra_mobiles_data_shared_services_rv);
        dataSharedRecycler.setNestedScrollingEnabled(false);
        voiceSharedContainer = findViewById(R.id.customer_area_edit_integra_mobiles_voice_shared_services_container);
        voiceSharedTitleContainer = findViewById(R.id.customer_area_edit_integra_mobiles_voice_shared_services_title_container);
        voiceSharedCollapseButton = findViewById(R.id.customer_area_edit_integra_mobiles_voice_shared_services_collapse_image_button);
        voiceSharedRecyclerContainer = findViewById(R.id.customer_area_edit_integra_mobiles_voice_shared_services_rv_container);
        voiceSharedRecycler = findViewById(R.id.customer_area_edit_integra_mobiles_voice_shared_services_rv);
        voiceSharedRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle bundle) {
        // The bundle keys must match the ones the launching screen used; the three values are read
        // once here and kept for the activity's lifetime.
        userAccount = (CustomerAreaUserAccount) bundle.getSerializable("userAccount");
        topProduct = (Product) bundle.getSerializable("topProduct");
        mobileTelephony = (Product) bundle.getSerializable("mobileTelephony");
    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected String getScreenName() {
        return "Customer area - Edit mobile telephony";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_edit_mobile_telephony;
    }

    @Override
    protected String getTitleText() {
        return "Telefonia m\u00f2bil";
    }

    /*
     * ProductActionListener
     */
    @Override
    public void onProductClick(Product product) {
        // A line's roaming forfets and billshock limit
        ActivityLauncher.openEditModularMobileRoaming(activity, userAccount, product);
    }

    @Override
    public void onMultiSelected(AlternativeProduct alternativeProduct) {
        //Do nothing
    }

    @Override
    public void onSelected(AlternativeProduct alternativeProduct) {
        //Get the current alternative products
        ArrayList<AlternativeProduct> currentAlternativeProducts = new ArrayList<>();
        // Only a type-2 selection collects the current products: those in otherProducts that
        // mobileTelephony already has as sub-products. For any other type the list stays empty.
        if (alternativeProduct.getType() == 2) {
            for (AlternativeProduct product : otherProducts)
                if (mobileTelephony.hasSubProduct(product))
                    currentAlternativeProducts.add(product);
        }

        //Get the selected alternative products
        ArrayList<AlternativeProduct> selectedAlternativeProducts = new ArrayList<>();
        // The selection is always a single product, even though the summary screen takes a list.
        selectedAlternativeProducts.add(alternativeProduct);

        //Open the summary screen
        ActivityLauncher.openSubscriptionSummaryWithFlags(activity, userAccount, topProduct, mobileTelephony, currentAlternativeProducts, selectedAlternativeProducts, alternativeProduct.getPrice(), false, false, true,
                CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType.MODULAR_MOBILE_SC);
    }

    @Override
    public void onDeselected(AlternativeProduct alternativeProduct) {
        //The alternative product to remove
        ArrayList<AlternativeProduct> advantageOfferingsReduction = new ArrayList<>();
        // Removal is sent as a reduction list with an empty addition list and a price of 0.
        advantageOfferingsReduction.add(alternativeProduct);

        //Open the activity
        ActivityLauncher.openSubscriptionSummaryWithFlags(activity, userAccount, topProduct, mobileTelephony, advantageOfferingsReduction, new ArrayList<>(), 0, false, false, true,
                CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType.MODULAR_MOBILE_SC);
    }

    /**
     * Shows a popup with the description of the alternative product
     *
     * @param alternativeProduct The alternative product
     */
    @Override
    public void onInfoRequested(AlternativeProduct alternativeProduct) {
        // Shows the product's description under the shared information title.
        DialogUtils.showAlertTitleRes(activity, R.string.information, alternativeProduct.getDescription());
    }

    @Override
    public void onEditProduct(Product product, Product productHeader) {
        // Opens the phone screen for the tapped line, identified by its service number.
        ActivityLauncher.openMyPhoneForService(activity, product.getServiceNumber());
    }

}
