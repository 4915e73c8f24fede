/*
 * Shows the customer-area user profile in a tabbed pager whose pages are filled from one profile
 * record fetched from the backend. initView binds the tab bar and pager, startFunctionalities
 * starts the first load, and refreshProfile repeats it. The fetched record is kept in profileData.
 * On the first successful load it goes to a newly built adapter; on later loads it goes to the
 * existing adapter. The pager is therefore built once and afterwards only updated.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.userprofile;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile.CustomerAreaGetUserProfileDataApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserProfileData;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;

import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import app.manager.UserManager;

import com.google.android.material.tabs.TabLayout;

import userprofile.UserProfilePagerAdapter;

import api.ApiResponse;

import callbacks.ApiCallback;

public class CustomerAreaUserProfileActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CustomerAreaUserProfileData profileData;
    private UserProfilePagerAdapter adapter;

    /**
     * Builds the adapter from the current profileData, so it must run only after a record has
     * arrived. Linking the tab bar last makes the tabs take their titles and count from this
     * adapter.
     */
    private void setupPager() {
        adapter = new UserProfilePagerAdapter(profileData, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Requests the profile for the signed-in admin user, identified by its client id and user id.
     * The loading indicator stays visible until one of the two callbacks hides it.
     */
    private void loadProfile() {
        UiHelper.setLoadingVisible(activity, true);

        AdminUser user = UserManager.getInstance().getAdminUser();
        new CustomerAreaGetUserProfileDataApiClient(activity, user.getClientId(), user.getId()).execute(
                new ApiCallback() {
                    @Override
                    public void onError(String error) {
                        UiHelper.setLoadingVisible(activity, false);
                        ErrorDialogs.showErrorToast(activity, error);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        UiHelper.setLoadingVisible(activity, false);

                        // Only the first item of the response is used. An empty list is reported
                        // as the service being unavailable and leaves any pages already shown as
                        // they were.
                        if (response.getData().size() > 0) {
                            profileData = (CustomerAreaUserProfileData) response.getData().get(0);
                            // adapter is null only before the first successful load. Later loads,
                            // such as those started by refreshProfile, push the new record into
                            // the existing pages instead of replacing the adapter.
                            if (adapter == null) {
                                setupPager();
                            } else {
                                adapter.setProfileData(profileData);
                            }
                        } else {
                            ErrorDialogs.showErrorToastRes(activity, R.string.service_not_available);
                        }
                    }
                }
        );
    }

    @Override
    protected void startFunctionalities() {
        loadProfile();
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.customer_area_user_profile_title);
    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.customer_area_user_profile_tl);
        viewPager = findViewById(R.id.customer_area_user_profile_vp);
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected String getScreenName() {
        return "Customer area manage data customer screen";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_user_profile;
    }

    /**
     * Public entry point for reloading the profile. It follows the same path as the first load, so
     * it reuses the adapter once one exists.
     */
    public void refreshProfile() {
        loadProfile();
    }
}
