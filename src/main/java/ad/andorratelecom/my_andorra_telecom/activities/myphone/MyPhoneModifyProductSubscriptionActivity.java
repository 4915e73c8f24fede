/*
 * Lets the user confirm subscribing to, or unsubscribing from, one consumption product (a Forfet)
 * for the consulted user. The product, a ModificationType and an optional roaming product name
 * arrive as navigation extras, and startFunctionalities fills the views from them. The confirm
 * button stays enabled only while the conditions checkbox is ticked. Pressing it runs
 * checkProductEligibility, which passes on to subscribeProduct or unsubscribeProduct, and both end
 * in handleModificationResult. The loading indicator turned on in the eligibility check stays
 * visible across the chained call and is hidden in every callback branch.
 */
package ad.andorratelecom.my_andorra_telecom.activities.myphone;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone.MyPhoneCanUserContractProductApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone.MyPhoneContractProductApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone.MyPhoneUnsubscribeProductApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Forfet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.ui.base.BaseActivity;

import callbacks.ApiCallback;
import listener.ConditionsListener;

import app.manager.UserManager;

import api.ApiResponse;

import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import app.navigation.DateUtils;
import app.navigation.PreferencesStorage;
import app.navigation.StringUtils;

import java.util.Date;

public class MyPhoneModifyProductSubscriptionActivity extends BaseActivity {

    /**
     * Chooses the title, description text, toolbar title and which API client the confirm flow
     * calls; every check compares against SUBSCRIPTION only, so anything else, including null,
     * follows the unsubscription path.
     */
    public enum ModificationType {
        SUBSCRIPTION,
        UNSUBSCRIPTION
    }

    private Forfet forfet;
    private ModificationType modificationType;


    /**
     * Handed only to the unsubscribe client; it is null when the caller did not put the
     * "roamingForfetToKeep" extra, since Bundle.getString returns null for an absent key.
     */
    private String roamingForfetToKeep;

    private TextView titleView;
    private TextView serviceNumberView;
    private TextView activationDateView;
    private TextView priceView;
    private TextView descriptionView;
    private AppCompatCheckBox conditionsCheckBox;
    private TextView conditionsLinkView;
    private ATButton confirmButton;

    @Override
    protected String getScreenName() {
        return "Consumption product subscription modification screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_phone_consumption_product_contract;
    }

    @Override
    protected void retrieveNavigationParameters(Bundle bundle) {
        // Both extras are required in practice: a missing "consumptionProduct" makes forfet null
        // and startFunctionalities throws on forfet.getName(), while a missing "modificationType"
        // falls through to the unsubscription branches.
        forfet = (Forfet) bundle.getSerializable("consumptionProduct");
        modificationType = (ModificationType) bundle.getSerializable("modificationType");
        roamingForfetToKeep = bundle.getString("roamingForfetToKeep");
    }


    @Override
    protected void initView() {
        titleView = findViewById(R.id.my_phone_consumption_product_contract_title_tv);
        serviceNumberView = findViewById(R.id.my_phone_consumption_product_contract_service_number_tv);
        activationDateView = findViewById(R.id.my_phone_consumption_product_contract_activation_date_tv);
        priceView = findViewById(R.id.my_phone_consumption_product_contract_product_price_tv);
        descriptionView = findViewById(R.id.my_phone_consumption_product_contract_product_description_tv);
        conditionsCheckBox = findViewById(R.id.my_phone_consumption_product_contract_conditions_cb);
        conditionsLinkView = findViewById(R.id.my_phone_consumption_product_contract_conditions_link_tv);
        confirmButton = findViewById(R.id.my_phone_consumption_product_contract_product_confirm_button);
    }

    @Override
    protected void startFunctionalities() {
        // Starts disabled so nothing can be sent until the conditions are accepted through the
        // checkbox or the EULA dialog.
        confirmButton.setEnabled(false);

        int titleRes = modificationType == ModificationType.SUBSCRIPTION ? R.string.my_phone_contract_product_title : R.string.my_phone_unsubscribe_product_title;
        // The title string resource takes the product name as its format argument.
        titleView.setText(activity.getString(titleRes, forfet.getName()));


        // Shows the stored logged-in user from preferences, while the eligibility check sends the
        // consult user's service number, so the two values can come from different sources.
        String userID = PreferencesStorage.getUser(activity);
        serviceNumberView.setText(userID);

        // Shows the time the screen was opened, formatted as day/month/year hours:minutes, not a
        // date returned by the server.
        activationDateView.setText(DateUtils.format(new Date(), "dd/MM/yyyy HH:mm"));

        this.priceView.setText(StringUtils.fromHtml(forfet.getProductPriceString()));
        descriptionView.setText(StringUtils.fromHtml(modificationType == ModificationType.SUBSCRIPTION ? forfet.getProductSubscriptionDescription() : forfet.getProductUnsubscriptionDescription()));

        conditionsLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepting ticks the box and enables confirm, and declining clears both. The
                // explicit setEnabled calls keep the button in step even when setChecked does not
                // change the state, because in that case the checked-change listener below does
                // not fire.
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the button tied to the checkbox when the user taps it directly, without
                // going through the dialog.
                confirmButton.setEnabled(isChecked);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Abans de fer la subscripció o la desubscripció, cridem l'API canUserContract per comprovar
                // si el client pot contractar el producte que estigui seleccionat.
                checkProductEligibility();
            }

        });
    }

    /**
     * Turns on loading before the first request. If the status is 1, it goes on to the chosen
     * modification and leaves loading visible for that call. Any other status hides loading, shows
     * a toast with code "E000" and closes the screen without setting a result, so the caller gets
     * the platform's default RESULT_CANCELED.
     */
    private void checkProductEligibility() {
        UiHelper.setLoadingVisible(activity, true);

        // Sends the consult user's client id and service number together with the product's
        // internal name, not its display name.
        new MyPhoneCanUserContractProductApiClient(activity, forfet,
                UserManager.getInstance().getConsultUser().getClientId(), forfet.getInternalName(),
                UserManager.getInstance().getConsultUser().getServiceNumber())
                .execute(new ApiCallback() {
                    @Override
                    public void onError(String errorCodes) {
                        UiHelper.setLoadingVisible(activity, false);
                        // On a transport or API error, the screen stays open with the conditions
                        // still accepted, so the user can press confirm again.
                        ErrorDialogs.showError(activity, errorCodes);
                    }

                    @Override
                    public void onSuccess(ApiResponse result) {
                        if (result.getStatus() == 1) {
                            if (modificationType == ModificationType.SUBSCRIPTION) {
                                subscribeProduct();
                            } else {
                                unsubscribeProduct();
                            }
                        } else {
                            UiHelper.setLoadingVisible(activity, false);
                            ErrorDialogs.showErrorToast(activity, "E000");
                            finish();
                        }
                    }
                });
    }

    /**
     * Uses the consult user's client id but the user id stored in preferences. On error, only a
     * toast is shown and the screen stays open for a retry.
     */
    private void subscribeProduct() {
        String clientId = UserManager.getInstance().getConsultUser().getClientId();
        String userId = PreferencesStorage.getUser(activity);
        new MyPhoneContractProductApiClient(activity, forfet, clientId, userId)
                .execute(new ApiCallback() {
                    @Override
                    public void onError(String errorCodes) {
                        UiHelper.setLoadingVisible(activity, false);
                        ErrorDialogs.showErrorToast(activity, errorCodes);
                    }

                    @Override
                    public void onSuccess(ApiResponse result) {
                        UiHelper.setLoadingVisible(activity, false);

                        handleModificationResult(result);
                    }
                });
    }

    private void unsubscribeProduct() {

        String clientId = UserManager.getInstance().getConsultUser().getClientId();
        String userId = PreferencesStorage.getUser(activity);
        // Passes ActionType.UP and the roaming product name, which may be null, along with the
        // same client and user ids that subscribeProduct uses.
        new MyPhoneUnsubscribeProductApiClient(activity, forfet, clientId, userId, MyPhoneUnsubscribeProductApiClient.ActionType.UP, roamingForfetToKeep).execute(
                new ApiCallback() {
                    @Override
                    public void onError(String errorCodes) {

                        UiHelper.setLoadingVisible(activity, false);
                        ErrorDialogs.showErrorToast(activity, errorCodes);
                    }

                    @Override
                    public void onSuccess(ApiResponse result) {
                        UiHelper.setLoadingVisible(activity, false);
                        handleModificationResult(result);
                    }
                });
    }

    /**
     * Loading is already hidden before this runs. Status 1 closes the screen with RESULT_OK only
     * after the user dismisses the success alert. Status 2 shows the error and finishes at once
     * with RESULT_CANCELED. Any other status leaves the screen open with no message.
     */
    private void handleModificationResult(ApiResponse result) {
        // 1: modification done, 2: modification failed
        switch (result.getStatus()) {
            case 1:
                DialogUtils.showLinkAlert(activity, activity.getString(R.string.information), activity.getString(R.string.my_phone_product_contract_subscription_modification_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        // The qualified this is needed because finish would otherwise be looked up
                        // on the anonymous dialog listener.
                        MyPhoneModifyProductSubscriptionActivity.this.finish();
                    }
                });
                break;
            case 2:
                ErrorDialogs.showErrorRes(activity, R.string.my_phone_product_contract_subscription_modification_failure);
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitleText() {
        // Reads modificationType, so it gives the right title only once the navigation extras have
        // been read; a null type gives the unsubscribe title.
        return getString(modificationType == ModificationType.SUBSCRIPTION ? R.string.my_phone_product_contract_subscribe_title : R.string.my_phone_product_contract_unsubscribe_title);
    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }
}
