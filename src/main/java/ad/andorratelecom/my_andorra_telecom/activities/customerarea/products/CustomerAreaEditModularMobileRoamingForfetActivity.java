/*
 * Lets the user switch two roaming offerings on a modular mobile line and, when a remote flag
 * allows it, set a spending limit between 50 and 1000. startFunctionalities binds the listeners,
 * then loadProductInfos fetches one ProductInfo per offering, one request at a time, re-entering
 * itself from each success. Once every offering is known, the roaming block is shown and the
 * billshock values may be loaded. The activate and deactivate buttons depend on hasOffering, which
 * needs those infos in productInfos. The limit is edited through setAmount from the text field or
 * the seek bar, and updateBillshock sends it.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaGetBillshockApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaUpdateBillshockApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone.MyPhoneProductInfoApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductInfo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.ui.base.BaseActivity;
import callbacks.ApiCallback;
import app.manager.RemoteConfigManager;
import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import api.ApiResponse;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

public class CustomerAreaEditModularMobileRoamingForfetActivity extends BaseActivity {

    /*
     * Attributes
     */
    private static List<String> roamingOfferings = Arrays.asList("FROAMINGDADES", "FROAMINGVEU");
    private CustomerAreaUserAccount userAccount;
    private Product modularMobile;
    /**
     * Keyed by offering code and filled by fetchProductInfo; a present key means that offering's
     * info has been loaded.
     */
    private HashMap<String, ProductInfo> productInfos = new HashMap<>();

    /*
     * Views
     */
    private LinearLayout roamingDataContainer;
    private LinearLayout billshockDataContainer;
    private ATButton activateDataButton;
    private ATButton deactivateDataButton;
    private ATButton activateVoiceButton;
    private ATButton deactivateVoiceButton;
    private AppCompatEditText amountEditText;
    private AppCompatSeekBar amountSeekBar;
    private ATButton updateButton;
    private AppCompatTextView amountSpentText;

    /*
     * Billshock data
     */
    private double consumption = 0;
    /**
     * Limit last known to be stored on the server; the update button compares the edited amount
     * against it.
     */
    private int billshock = 50;
    /**
     * Limit being edited; it starts at 50 and becomes equal to billshock once loading succeeds.
     */
    private int amount = 50;

    /**
     * Set the amount and adjust it if needed
     */
    private void setAmount(int amount) {
        //Adjust the amount
        if (amount < 50)
            amount = 50;

        // The 50 floor is applied first, then consumption, then the 1000 cap. With consumption 60,
        // an input of 30 becomes 50 and then 60. An input of 1500 becomes 1000. Any fraction of
        // consumption is rounded up.
        if (amount < consumption)
            amount = (int) Math.ceil(consumption);
        else if (amount > 1000)
            amount = 1000;

        // The clamped value is stored, then the text field, seek bar and summary text are all
        // refreshed from it, so they always show the same number.
        this.amount = amount;
        amountEditText.setText(String.valueOf(this.amount));
        // This setProgress fires onProgressChanged with fromUser false, which the seek bar
        // listener ignores, so setAmount does not call itself again.
        amountSeekBar.setProgress(amountToProgress(this.amount));
        amountSpentText.setText("Actualment portes gastat: " + String.valueOf(consumption) + " / " + String.valueOf(this.amount) + " €");
        amountEditText.clearFocus();

        //Update the buttons
        updateButtons();
    }

    /**
     * Update the visibility and enabled status of the buttons
     */
    private void updateButtons() {
        //Activate data button
        activateDataButton.setEnabled(true);
        // Activate is shown only when the line lacks the offering and deactivate only when it has
        // it, so exactly one button of each pair is visible.
        activateDataButton.setVisibility(hasOffering("FROAMINGDADES") ? View.GONE : View.VISIBLE);

        //Deactivate data button
        deactivateDataButton.setEnabled(true);
        deactivateDataButton.setVisibility(hasOffering("FROAMINGDADES") ? View.VISIBLE : View.GONE);

        //Activate voice button
        activateVoiceButton.setEnabled(true);
        // Same pairing rule for the voice offering.
        activateVoiceButton.setVisibility(hasOffering("FROAMINGVEU") ? View.GONE : View.VISIBLE);

        //Deactivate voice button
        deactivateVoiceButton.setEnabled(true);
        deactivateVoiceButton.setVisibility(hasOffering("FROAMINGVEU") ? View.VISIBLE : View.GONE);

        //Update button
        updateButton.setEnabled(billshock != amount &&
                amount >= consumption &&
                amount <= 1000);
    }

    /**
     * Load the billshock data for the mobile number
     */
    private void loadBillshock() {
        // The line's service number and the admin user's client id identify the limit to read.
        new CustomerAreaGetBillshockApiClient(activity, modularMobile.getServiceNumber(), UserManager.getInstance().getAdminUser().getClientId())
                .execute(new ApiCallback() {
                    @Override
                    public void onError(String serverMessage) {
                        // On failure the buttons are still refreshed, but the billshock block
                        // stays hidden.
                        updateButtons();
                        UiHelper.setLoadingVisible(activity, false);
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // Unchecked cast; only the first map of the result is read.
                        List<HashMap<String, Double>> result = (List<HashMap<String, Double>>) apiResponse.getData();
                        consumption = (double) result.get(0).get("consumption");
                        // The double is truncated, so 75.9 becomes 75. It is then raised to
                        // ceil(consumption) and to at least 50: with consumption 72.3 and a limit
                        // of 40 the result is 73, and with consumption 10 and a limit of 20 it is
                        // 50.
                        billshock = (int) (double) result.get(0).get("billshock");
                        if (billshock < consumption)
                            billshock = (int) Math.ceil(consumption);
                        if (billshock < 50)
                            billshock = 50;
                        // Starting amount equal to billshock keeps the update button disabled
                        // until the user changes the value.
                        amount = billshock;


                        updateButtons();
                        showBillshockData();
                        UiHelper.setLoadingVisible(activity, false);
                    }
                });
    }

    /**
     * Load the product infos related to the roaming services
     */
    private void loadProductInfos() {
        UiHelper.setLoadingVisible(activity, true);
        // Stays true only if no offering is missing in the loop below.
        boolean finished = true;

        //Get the product infos for all the roaming offerings
        for (String offering : roamingOfferings) {
            // Only the first missing offering is fetched, then the loop stops. Its success calls
            // back into this method, so with two offerings the first call fetches the first code,
            // the second fetches the next, and the third finds both and finishes.
            if (!productInfos.containsKey(offering)) {
                finished = false;
                fetchProductInfo(offering);
                break;
            }
        }

        //Check if all the product infos have been loaded
        if (finished) {
            roamingDataContainer.setVisibility(View.VISIBLE);

            //Load the billshock if enabled
            if (RemoteConfigManager.getInstance().getBoolean("customer_area_billshock_enabled"))
                loadBillshock();
            else {
                UiHelper.setLoadingVisible(activity, false);
                // Binding again replaces the listeners set in startFunctionalities, since each
                // setter holds a single listener.
                bindListeners();
                updateButtons();
            }
        }

    }

    /**
     * Get the product info for the specified product offering
     *
     * @param productOffering The product offering
     */
    private void fetchProductInfo(String productOffering) {
        new MyPhoneProductInfoApiClient(activity, productOffering)
                .execute(new ApiCallback() {
                    @Override
                    public void onError(String serverMessage) {
                        UiHelper.setLoadingVisible(activity, false);
                        ErrorDialogs.showErrorToast(activity, serverMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // An empty result stops the chain with an error toast, and the roaming
                        // block is never shown.
                        if (apiResponse.getData().size() > 0) {
                            ProductInfo productInfo = (ProductInfo) apiResponse.getData().get(0);
                            // The info is stored before re-entering loadProductInfos, so the loop
                            // there moves on to the next offering.
                            productInfos.put(productOffering, productInfo);
                            loadProductInfos();
                        } else {
                            UiHelper.setLoadingVisible(activity, false);
                            ErrorDialogs.showErrorToastRes(activity, R.string.service_not_available);
                        }
                    }
                });
    }

    /**
     * Check if the associated offering is among the sub-products of the product
     *
     * @param productOffering The product offering
     * @return True if the offering is found, false otherwise
     */
    private boolean hasOffering(String productOffering) {
        // The offering's info must already be loaded, since its product offering is read without a
        // check; the line has the offering when any sub-product carries that offering id.
        ProductInfo productInfo = productInfos.get(productOffering);
        for (Product product : modularMobile.getSubProducts())
            if (product.getOfferingId().equals(productInfo.getProductOffering()))
                return true;

        return false;
    }

    /**
     * Init the click listeners
     */
    private void bindListeners() {
        //Activate button for data
        View.OnClickListener dataOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activate and deactivate share this listener; subscribeOffering decides between
                // adding and removing through hasOffering.
                subscribeOffering("FROAMINGDADES");
            }
        };
        activateDataButton.setOnClickListener(dataOnClickListener);
        deactivateDataButton.setOnClickListener(dataOnClickListener);

        //Activate button for voice
        View.OnClickListener voiceOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeOffering("FROAMINGVEU");
            }
        };
        activateVoiceButton.setOnClickListener(voiceOnClickListener);
        deactivateVoiceButton.setOnClickListener(voiceOnClickListener);

        //Amount edit text click listener
        amountEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    int value;
                    try {
                        // Text that is empty or not an integer falls back to 50 and is logged;
                        // setAmount then clamps whatever value results.
                        value = Integer.valueOf(((EditText) v).getText().toString());
                    } catch (Exception e) {
                        value = 50;
                        AppLog.logNonFatal(e.getMessage());
                    }
                    setAmount(value);

                    //Hide the keyboard
                    UiHelper.hideKeyboard(v);
                }
                // Returning false leaves the key event unconsumed, so the default handling still
                // runs.
                return false;
            }
        });

        //Amount seek bar
        amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the amount; progress set in code by setAmount or
                // showBillshockData is ignored here.
                if (fromUser) {
                    setAmount(progressToAmount(progress));
                    UiHelper.setAdjustPanMode(activity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Do nothing
            }
        });

        //Update button
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBillshock();
            }
        });
    }

    /**
     * Show the billshock data
     */
    private void showBillshockData() {
        // Writes the loaded values straight to the views without going through setAmount, so no
        // clamping or button refresh happens here; loadBillshock has already clamped and refreshed
        // before calling it.
        billshockDataContainer.setVisibility(View.VISIBLE);
        amountEditText.setText(String.valueOf(amount));
        amountSpentText.setText("Actualment portes gastat: " + String.valueOf(consumption) + " / " + String.valueOf(amount) + " €");
        amountSeekBar.setProgress(amountToProgress(amount));
    }

    /**
     * Open the summary screen for the subscription to the given product offering
     *
     * @param productOffering The product offering
     */
    private void subscribeOffering(String productOffering) {
        ProductInfo productInfo = productInfos.get(productOffering);
        // The price is read from the text before the euro sign, with the decimal comma turned into
        // a dot: "3,50 €" gives "3.50" and then 3.5. The price text must contain the euro sign.
        AlternativeProduct alternativeProduct = AlternativeProduct.create(productInfo.getProductName(), productInfo.getProductOffering(),
                Float.valueOf(productInfo.getProductPrice().substring(0, productInfo.getProductPrice().indexOf("€")).replace(",", ".").trim()));
        alternativeProduct.setObservationUp(productInfo.getProductObservationUp());
        alternativeProduct.setObservationDown(productInfo.getProductObservationDown());

        //Add the product to the reduce or add lists
        ArrayList<AlternativeProduct> reduceAlternativeProducts = new ArrayList<>();
        ArrayList<AlternativeProduct> addAlternativeProducts = new ArrayList<>();
        // An offering the line already has goes into the reduction list, any other one into the
        // addition list; only one of the two lists is ever filled.
        if (hasOffering(productOffering))
            reduceAlternativeProducts.add(alternativeProduct);
        else
            addAlternativeProducts.add(alternativeProduct);

        //Open the summary screen
        ActivityLauncher.openSubscriptionSummaryWithFlags(activity, userAccount, modularMobile, modularMobile, reduceAlternativeProducts, addAlternativeProducts, alternativeProduct.getPrice(), false, false, true,
                CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType.MODULAR_MOBILE);
    }

    /**
     * Update the billshock amount in the API
     */
    private void updateBillshock() {
        // Sends both the stored limit and the new amount.
        new CustomerAreaUpdateBillshockApiClient(activity, modularMobile.getServiceNumber(),
                UserManager.getInstance().getAdminUser().getClientId(), billshock, amount)
                .execute(new ApiCallback() {
                    @Override
                    public void onError(String serverMessage) {
                        ErrorDialogs.showErrorToast(activity, serverMessage);
                        updateButtons();
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // The stored limit only changes on success, which disables the update
                        // button; on error billshock keeps its old value, so the button stays
                        // enabled.
                        billshock = amount;
                        updateButtons();
                    }
                });
    }

    /*
     * BaseActivity
     */
    @Override
    protected void startFunctionalities() {
        // Listeners are bound before any data loads, so the input controls already respond while
        // the product infos are being fetched.
        bindListeners();
        loadProductInfos();
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void initView() {
        roamingDataContainer = findViewById(R.id.customer_area_roaming_forfet_data_container);
        billshockDataContainer = findViewById(R.id.customer_area_roaming_forfet_billshock_data_container);
        activateDataButton = findViewById(R.id.edit_integra_mobiles_roaming_activate_forfet_data_button);
        deactivateDataButton = findViewById(R.id.edit_integra_mobiles_roaming_deactivate_forfet_data_button);
        activateVoiceButton = findViewById(R.id.edit_integra_mobiles_roaming_activate_forfet_voice_button);
        deactivateVoiceButton = findViewById(R.id.edit_integra_mobiles_roaming_deactivate_forfet_voice_button);
        amountEditText = findViewById(R.id.customer_area_billshock_product_amount_et);
        amountSeekBar = findViewById(R.id.customer_area_billshock_product_sb);
        // With 50 steps of 19 each, the seek bar covers amounts 50 to 1000: 50 + 50 × 19 = 1000.
        amountSeekBar.setMax(50);
        amountSpentText = findViewById(R.id.customer_area_billshock_product_amount_spent_tv);
        updateButton = findViewById(R.id.customer_area_billshock_product_update_button);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle bundle) {
        userAccount = (CustomerAreaUserAccount) bundle.getSerializable("userAccount");
        modularMobile = (Product) bundle.getSerializable("modularMobile");
    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected String getScreenName() {
        return "Customer area - Edit modular mobile roaming forfet";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_edit_modular_mobile_roaming_forfet;
    }

    @Override
    protected String getTitleText() {
        return "Telefonia m\u00f2bil";
    }

    /**
     * Convert the progress to the associated amount
     *
     * @param progress The progress
     * @return The amount
     */
    private int progressToAmount(int progress) {
        // Example: progress 0 gives 50, progress 10 gives 240 and progress 50 gives 1000.
        return (int) (50 + (double) progress * 19);
    }

    /**
     * Convert the amount to the associated progress
     *
     * @param amount The amount
     * @return The progress
     */
    private int amountToProgress(int amount) {
        // Integer truncation snaps amounts down to the nearest step: 240 gives 10, but 100 gives
        // 2, which maps back to 88 and not to 100.
        return (int) ((double) (amount - 50) / 19);
    }

}
