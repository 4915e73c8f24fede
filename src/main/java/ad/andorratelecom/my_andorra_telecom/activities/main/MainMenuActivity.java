/*
 * Main menu made of cards that open the app's sections, plus a logo, an optional promotion banner
 * and a notifications action in the toolbar. startFunctionalities first requests the push token so
 * it can be sent to the backend. It then wires the cards, creates the navigation drawer, loads the
 * logo, sizes the banner, loads the user's set-top boxes and subscribes to notification topics.
 * The set-top box request is also where a pending navigation item held by NavigationManager is
 * consumed, whether the request succeeds or fails. Remote config values decide the banner's
 * visibility, the logo's link and whether the phone section opens.
 */
package ad.andorratelecom.my_andorra_telecom.activities.main;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.UpdateUserFcmTokenApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb.TelevisionGetAllSTBsOfUserApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.manager.NavigationManager;
import app.manager.RemoteConfigManager;
import app.manager.UserManager;

import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.navigation.NotificationUtils;

import app.ui.base.BaseActivity;

import app.ui2.DatedImageLoader;
import app.ui2.DialogUtils;
import app.ui2.UiHelper;

import java.util.ArrayList;

import api.ApiResponse;

import callbacks.ApiCallback;

public class MainMenuActivity extends BaseActivity {

    /**
     * Shown or hidden as a whole according to a remote config flag.
     */
    private LinearLayout promotionBannerContainer;
    private ImageView logo;
    private CardView promotionCard;
    private CardView customerCard;
    private CardView myPhoneCard;
    private CardView rechargeCard;
    private CardView vodCard;

    //OVERRIDEN FUNCTIONS===================
    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getNavigationIcon() {
        return R.drawable.ic_menu_black_32dp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_menu;
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {

    }

    @Override
    protected void startFunctionalities() {
        observePushToken();
        setClickListeners();
        initTracking();
        loadLogo();
        layoutPromotionBanner();
        loadStbs();
        NotificationUtils.subscribeToTopics();
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void initView() {
        logo = findViewById(R.id.logo);
        promotionBannerContainer = findViewById(R.id.main_menu_promotion_banner_container);
        promotionCard = findViewById(R.id.card_promotion);
        customerCard = findViewById(R.id.card_customer);
        myPhoneCard = findViewById(R.id.card_my_phone);
        vodCard = findViewById(R.id.card_vod);
        rechargeCard = findViewById(R.id.card_recharge);
        rechargeCard.setVisibility(View.VISIBLE);
    }

    @Override
    protected void destroyView() {
        myPhoneCard = null;
        vodCard = null;
        customerCard = null;
        rechargeCard = null;
    }

    @Override
    protected String getScreenName() {
        return "Main menu screen";
    }

    //CUSTOM FUNCTIONS================================
    private void sendPushToken(final String fcmToken) {
        ConsultUser user = UserManager.getInstance().getConsultUser();
        new UpdateUserFcmTokenApiClient(activity, user.getUserId(), user.getClientId(), user.getServiceNumber(), fcmToken).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                AppLog.debug("Error while trying to register user notification token: " + fcmToken);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                AppLog.debug("Successfully registered user notification token: " + fcmToken);
            }
        });
    }

    /**
     * Loads the user's set-top boxes and only then lets NavigationManager act on a pending item,
     * so any navigation happens after the master box has been chosen. An empty list leaves the
     * master selection untouched.
     */
    private void loadStbs() {
        UiHelper.setLoadingVisible(activity, true);

        new TelevisionGetAllSTBsOfUserApiClient(activity, UserManager.getInstance().getConsultUser().getUserId()).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                UiHelper.setLoadingVisible(activity, false);
                NavigationManager.getInstance().consumePending(activity);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);

                final ArrayList stbs = (ArrayList) response.getData();

                if (stbs.size() > 0) {
                    UserManager.getInstance().selectMasterStb(stbs);
                }

                NavigationManager.getInstance().consumePending(activity);
            }
        });
    }

    /**
     * Sizes the promotion card to a height of 0.412 times the screen width minus 32 pixels. On a
     * 1080 px wide screen that is 1048 × 0.412 = 431.776, truncated to 431 px. When the flag is
     * off, the container is hidden and nothing is resized.
     */
    private void layoutPromotionBanner() {
        final boolean visible = RemoteConfigManager.getInstance().getBoolean("main_menu_promotion_banner_visible");
        promotionBannerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            int ow = getResources().getDisplayMetrics().widthPixels;
            int normalizedWidth = ow - 32;
            int scaledHeight = (int) (normalizedWidth * 0.412);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) promotionCard.getLayoutParams();
            lp.height = scaledHeight;
            promotionCard.setLayoutParams(lp);
        }
    }

    private void initTracking() {
        UiHelper.createDrawer(this).setSelection(-1L, false);
    }

    private void loadLogo() {
        // The logo path is loaded with hour granularity, and the placeholder drawable is passed as
        // the fallback image.
        DatedImageLoader.load(activity, "/appcorp/image001.png", R.drawable.menu_header_logo_placeholder, logo, DatedImageLoader.DateGranularity.Hour);
    }

    private void observePushToken() {
        // The token is delivered asynchronously to handlePushToken, which forwards it to the
        // backend.
        NotificationUtils.fetchFcmToken(this::handlePushToken);
    }

    private void handlePushToken(String token) {
        sendPushToken(token);
    }

    private void setClickListeners() {

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL from remote config turns the logo tap into a no-op; any other value
                // opens in a web view.
                final String headerLogoUrl = RemoteConfigManager.getInstance().getString("main_menu_header_image_url");
                if (!headerLogoUrl.isEmpty()) {
                    ActivityLauncher.openWebView(activity, "Northwind Connect", headerLogoUrl);
                }
            }
        });

        promotionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openPromotions(activity);
            }
        });

        customerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openCustomerAreaAdminLogin(activity);
            }
        });

        vodCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the television section on its first tab for the consult user's service
                // number.
                ActivityLauncher.openTelevisionWithTab(activity, UserManager.getInstance().getConsultUser().getServiceNumber(), 0);
            }
        });

        myPhoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read on every tap, so a remote config change takes effect without
                // rebuilding the screen. When access is disabled, the alert text also comes from
                // remote config.
                final boolean myPhoneEnabled = RemoteConfigManager.getInstance().getBoolean("my_phone_access_available");

                if (myPhoneEnabled) {
                    ActivityLauncher.openMyPhone(activity);
                } else {
                    DialogUtils.showAlertTitleRes(activity, R.string.attention, RemoteConfigManager.getInstance()
                            .getString("my_phone_access_disabled_message"));
                }
            }
        });

        rechargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openPrepaidRecharge(activity);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_menu, menu);

        final MenuItem notificationsItem = menu.findItem(R.id.action_notifications);
        // Tints the notifications icon with the primary colour after the menu is inflated.
        notificationsItem.getIcon().setTint(ContextCompat.getColor(activity, R.color.primary));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the notifications item is handled here; any other item is passed to the base class.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_notifications) {
            ActivityLauncher.openNotifications(activity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
