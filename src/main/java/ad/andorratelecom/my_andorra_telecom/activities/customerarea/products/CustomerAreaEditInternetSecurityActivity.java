/*
 * Lets the user view and change four internet-security filter switches for one contracted product.
 * startFunctionalities attaches the switch listeners first and then requests the current settings.
 * On success the returned map is stored in settings, and showSettings copies it onto the switches.
 * Tapping apply sends the four switch states, not the stored map, to the update client, and a
 * successful update closes the screen. The listeners link the three other switches to safe
 * navigation, and because they are attached before the settings arrive, they also run while
 * showSettings fills the switches.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaGetInternetSecuritySettingsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products.CustomerAreaUpdateInternetSecuritySettingsApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import java.util.HashMap;

import api.ApiResponse;
import callbacks.ApiCallback;

public class CustomerAreaEditInternetSecurityActivity extends BaseActivity {

    private LinearLayout safeNavigationContainer;

    private SwitchCompat safeNavigationSwitch;

    private LinearLayout childProtectionContainer;

    private SwitchCompat childProtectionSwitch;

    private LinearLayout socialNetworksContainer;

    private SwitchCompat socialNetworksSwitch;

    private LinearLayout professionalUsageContainer;

    private SwitchCompat professionalUsageSwitch;

    private ATButton applyButton;

    //region Variables
    private Product product;
    /**
     * Stays null until the settings request succeeds. The apply button checks it, so taps before a
     * successful load, or after a failed one, send nothing. It holds one Boolean for each key read
     * in showSettings.
     */
    private HashMap<String, Boolean> settings;
    //endregion

    private void loadSettings() {
        UiHelper.setLoadingVisible(activity, true);

        CustomerAreaGetInternetSecuritySettingsApiClient client = new CustomerAreaGetInternetSecuritySettingsApiClient(activity, product.getServiceNumber());
        // The loading indicator is turned off on both callback paths. On error only a toast is
        // shown and settings stays null, so the screen stays open but apply does nothing.
        client.execute(new ApiCallback() {
            @Override
            public void onError(String errorMsg) {
                UiHelper.setLoadingVisible(activity, false);

                ErrorDialogs.showErrorToast(activity, errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);

                // The first data element is cast to a HashMap, but the Boolean value type is not
                // checked here, so a non-Boolean value would fail only when showSettings unboxes
                // it.
                settings = (HashMap<String, Boolean>) response.getData().get(0);

                showSettings();
            }
        });
    }

    private void saveSettings() {
        UiHelper.setLoadingVisible(activity, true);

        // The switches are read at tap time, so the request carries what the user sees, including
        // a safe-navigation state forced on by the listener. The argument order is safe
        // navigation, child protection, social networks, professional usage.
        CustomerAreaUpdateInternetSecuritySettingsApiClient client = new CustomerAreaUpdateInternetSecuritySettingsApiClient(activity, product.getServiceNumber()
                , safeNavigationSwitch.isChecked(), childProtectionSwitch.isChecked(), socialNetworksSwitch.isChecked(), professionalUsageSwitch.isChecked());
        client.execute(new ApiCallback() {
            @Override
            public void onError(String errorMsg) {
                UiHelper.setLoadingVisible(activity, false);

                ErrorDialogs.showErrorToast(activity, errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);

                // The screen closes only on success. On error it stays open with the user's edits
                // still on the switches, so apply can be tapped again.
                finish();
            }
        });
    }

    private void setupListeners() {
        // Any other filter switched on forces safe navigation on and locks it while one stays on
        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching a filter on forces safe navigation on. Switching one off leaves
                // safe navigation as it is and only recomputes whether it may be changed.
                if (isChecked) {
                    safeNavigationSwitch.setChecked(true);
                }

                // Safe navigation is enabled only when all three filters are off. Example: child
                // protection and social networks are on, then social networks is turned off. Child
                // protection is still on, so safe navigation stays checked and disabled.
                safeNavigationSwitch.setEnabled(!childProtectionSwitch.isChecked() &&
                        !socialNetworksSwitch.isChecked() &&
                        !professionalUsageSwitch.isChecked());
            }
        };

        // The safe-navigation switch gets no listener of its own, so changing it never affects the
        // other three.
        childProtectionSwitch.setOnCheckedChangeListener(changeListener);
        socialNetworksSwitch.setOnCheckedChangeListener(changeListener);
        professionalUsageSwitch.setOnCheckedChangeListener(changeListener);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings != null) {
                    saveSettings();
                }
            }
        });
    }

    private void showSettings() {
        // Each get result is unboxed, so a missing key throws a NullPointerException. Safe
        // navigation is set first, so if the stored values have it off but child protection on,
        // the listener fired by the next line turns it back on and disables it. Setting a switch
        // to the value it already has fires no listener.
        safeNavigationSwitch.setChecked(settings.get("safeNavigationSettingState"));
        childProtectionSwitch.setChecked(settings.get("childProtectionSettingState"));
        socialNetworksSwitch.setChecked(settings.get("socialNetworksSettingState"));
        professionalUsageSwitch.setChecked(settings.get("professionalUsageSettingState"));

        safeNavigationContainer.setVisibility(View.VISIBLE);
        childProtectionContainer.setVisibility(View.VISIBLE);
        // Social networks and professional usage are only shown when the product has this sub-product
        socialNetworksContainer.setVisibility(product.hasSubProductWithOfferingId("9150816393113693350") ? View.VISIBLE : View.GONE);
        professionalUsageContainer.setVisibility(product.hasSubProductWithOfferingId("9150816393113693350") ? View.VISIBLE : View.GONE);
    }

    //BaseActivity methods

    @Override
    protected void initView() {
        safeNavigationContainer = findViewById(R.id.customer_area_edit_internet_security_safe_navigation_container);
        safeNavigationSwitch = findViewById(R.id.customer_area_edit_internet_security_safe_navigation_switch);
        childProtectionContainer = findViewById(R.id.customer_area_edit_internet_security_child_protection_container);
        childProtectionSwitch = findViewById(R.id.customer_area_edit_internet_security_child_protection_switch);
        socialNetworksContainer = findViewById(R.id.customer_area_edit_internet_security_social_networks_container);
        socialNetworksSwitch = findViewById(R.id.customer_area_edit_internet_security_social_networks_switch);
        professionalUsageContainer = findViewById(R.id.customer_area_edit_internet_security_professional_usage_container);
        professionalUsageSwitch = findViewById(R.id.customer_area_edit_internet_security_professional_usage_switch);
        applyButton = findViewById(R.id.customer_area_edit_internet_security_apply_changes_button);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        // The product must arrive under this key and be non-null, because loadSettings,
        // saveSettings and showSettings all dereference it.
        product = (Product) extras.getSerializable("contractedProduct");
    }

    @Override
    protected void startFunctionalities() {
        // The listeners are attached before loading so that the switch changes made in
        // showSettings run them and set safe navigation's enabled state to match the loaded
        // values.
        setupListeners();
        loadSettings();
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
        return "Customer area - Edit internet security";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.security);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_edit_internet_security;
    }
}
