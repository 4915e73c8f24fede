/*
 * Starts every screen of the app from one place: each public open… or launch… method packs its
 * arguments into a Bundle or a Flutter shared-data map, then passes it through a private helper to
 * launchActivity. launchActivity builds an explicit Intent, adds flags, action and extras, tags it
 * with a TransitionType, and starts it for result from the calling Activity with animation
 * options. Flutter screens all go to FlutterBaseActivity and differ only in the "route" string and
 * the optional "flutterSharedData" map. launchSplash and openAppStore bypass launchActivity: one
 * starts from the application context, the other starts external store intents.
 */
package app.navigation;

import ad.andorratelecom.my_andorra_telecom.Application;
import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.activities.WebViewActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.CustomerAreaMenuActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.authentication.CustomerAreaAdminLoginActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.authentication.CustomerAreaFingerprintLinkingActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.consumption.CustomerAreaSearchConsumptionDetailsActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.invoices.CustomerAreaInvoiceAccountsActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.products.CustomerAreaEditInternetSecurityActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.products.CustomerAreaEditMobilandMobileActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.products.CustomerAreaEditModularMobileRoamingForfetActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.products.CustomerAreaEditMobileTelephonyActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.products.CustomerAreaEditProductActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.products.CustomerAreaModularProductConsumptionActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.products.CustomerAreaMyProductsActivity;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.products.CustomerAreaSubscriptionModificationSummaryActivity;
import ad.andorratelecom.my_andorra_telecom.activities.flutter.FlutterBaseActivity;
import ad.andorratelecom.my_andorra_telecom.activities.main.HelpActivity;
import ad.andorratelecom.my_andorra_telecom.activities.main.LoginActivity;
import ad.andorratelecom.my_andorra_telecom.activities.main.MainMenuActivity;
import ad.andorratelecom.my_andorra_telecom.activities.main.RegisterActivity;
import ad.andorratelecom.my_andorra_telecom.activities.main.SplashActivity;
import ad.andorratelecom.my_andorra_telecom.activities.myphone.MyPhoneActivity;
import ad.andorratelecom.my_andorra_telecom.activities.myphone.MyPhoneConsumptionProductHistoryActivity;
import ad.andorratelecom.my_andorra_telecom.activities.recovery.RecoveryActivity;
import ad.andorratelecom.my_andorra_telecom.activities.recovery.RecoveryCodeActivity;
import ad.andorratelecom.my_andorra_telecom.activities.recovery.RecoveryPasswordActivity;
import ad.andorratelecom.my_andorra_telecom.activities.registry.RegistryCodeActivity;
import ad.andorratelecom.my_andorra_telecom.activities.registry.RegistryDataActivity;
import ad.andorratelecom.my_andorra_telecom.activities.registry.RegistryPasswordActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionChannelActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionChannelPacksActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionEpgDetailsActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionEpgSearchResultsActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionLinkStbIntroActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionRemoteControllerActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionStbDetailsActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionStbEditActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionStbQrCodeReaderActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionStbRegisterActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionVodCategoryActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionVodDetailsActivity;
import ad.andorratelecom.my_andorra_telecom.activities.television.TelevisionVodSearchResultsActivity;
import ad.andorratelecom.my_andorra_telecom.activities.userprofile.ChangeUserPasswordActivity;
import ad.andorratelecom.my_andorra_telecom.activities.userprofile.DeleteUserActivity;
import ad.andorratelecom.my_andorra_telecom.activities.userprofile.EditUserActivity;
import ad.andorratelecom.my_andorra_telecom.activities.userprofile.ManageUserActivity;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductInfo;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;
import ad.andorratelecom.nodeserveis.helpers.response.video.HVideo;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.manager.RemoteConfigManager;
import app.manager.UserManager;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Abstract and holding only static methods, so it is used as a namespace and never instantiated.
 * The extra keys written here, such as "userAccount", "phoneNumber" and "vodGenresMap", must match
 * exactly what each target activity reads.
 */
public abstract class ActivityLauncher {

    /**
     * Picks the window animation used for a launch and is also stored on the Intent under
     * "transitionType", so the opened screen can read how it was entered.
     */
    public enum TransitionType {
        Default,
        Push,
        Back,
        Modal
    }

    /**
     * Central launch path behind every helper below. Steps run in a fixed order: flags, then
     * action, then caller extras, then the transition extra, then the options bundle. Every caller
     * shown passes requestCode 1, so results come back to the caller's onActivityResult with code
     * 1.
     */
    private static void launchActivity(Activity initialActivity, Class newActivityClass, Bundle bundle, int requestCode, ArrayList<Integer> flags, String action, TransitionType transitionType, View preTransitionView) {
        Intent intent = new Intent(initialActivity, newActivityClass);
        // A null flags list means no flags; each Integer is OR-ed in with addFlags, so adding the
        // same flag twice has no extra effect.
        if (flags != null) {
            for (Integer flag : flags)
                intent.addFlags(flag);
        }
        if (action != null) {
            intent.setAction(action);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Null is turned into Default here, before createTransitionOptions switches on it; a
        // switch on a null enum would throw a NullPointerException.
        if (transitionType == null) {
            transitionType = TransitionType.Default;
        }
        // Written after putExtras, so this value replaces any "transitionType" key the caller's
        // bundle might carry. The enum is stored as a Serializable extra.
        intent.putExtra("transitionType", transitionType);
        // A shared view takes priority: with a non-null preTransitionView the TransitionType only
        // reaches the extra and does not choose an animation.
        Bundle transitionOptions = preTransitionView != null ? createSharedElementOptions(initialActivity, preTransitionView) : createTransitionOptions(initialActivity, transitionType);
        // Starting from an Activity that is already finishing is skipped with no error and no
        // result, so a tap during a finish produces no launch.
        if (!initialActivity.isFinishing()) {
            initialActivity.startActivityForResult(intent,requestCode, transitionOptions);
        }
    }

    /**
     * Launch with no extras, no flags and no action.
     */
    private static void launchSimple(Activity initialActivity, Class newActivityClass, TransitionType transitionType) {
        launchActivity(initialActivity, newActivityClass, null, 1, null, null, transitionType, null);
    }

    /**
     * Like launchWithFlags, but also sets the Intent action; the class still picks the target, so
     * the action only matters to code in the target that reads it.
     */
    private static void launchWithAction(Activity initialActivity, Class newActivityClass, ArrayList<Integer> flags, String action, TransitionType transitionType) {
        launchActivity(initialActivity, newActivityClass, null, 1, flags, action, transitionType, null);
    }

    private static void launchWithBundle(Activity initialActivity, Class newActivityClass, Bundle bundle, TransitionType transitionType) {
        launchActivity(initialActivity, newActivityClass, bundle, 1, null, null, transitionType, null);
    }

    private static void launchWithFlags(Activity initialActivity, Class newActivityClass, ArrayList<Integer> flags, TransitionType transitionType) {
        launchActivity(initialActivity, newActivityClass, null, 1, flags, null, transitionType, null);
    }

    private static void launchWithFlagsAndBundle(Activity initialActivity, Class newActivityClass, Bundle bundle, ArrayList<Integer> flags, TransitionType transitionType) {
        launchActivity(initialActivity, newActivityClass, bundle, 1, flags, null, transitionType, null);
    }

    /**
     * Always records Default as the transition type, because the shared-element animation replaces
     * the custom enter and exit animations.
     */
    private static void launchWithSharedView(Activity initialActivity, Class newActivityClass, Bundle bundle, View preTransitionView) {
        launchActivity(initialActivity, newActivityClass, bundle, 1, null, null, TransitionType.Default, preTransitionView);
    }

    /**
     * Maps each TransitionType to an enter animation for the new screen and an exit animation for
     * the current one, via makeCustomAnimation. For example, Push enters with slide_in_right and
     * exits with zoom_out, while Modal enters with slide_in_bottom and exits with fade_out.
     */
    private static Bundle createTransitionOptions(Context context, TransitionType transitionType) {
        ActivityOptionsCompat options;
        switch (transitionType) {
            case Push:
                options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.zoom_out);
                break;
            case Back:
                options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.fade_in, R.anim.slide_out_right);
                break;
            case Modal:
                options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_bottom, R.anim.fade_out);
                break;
            case Default:
            default:
                // Resource id 0 for both enter and exit means no custom animation resource is
                // given.
                options = ActivityOptionsCompat.makeCustomAnimation(context, 0, 0);
                break;
        }
        return options.toBundle();
    }

    /**
     * The shared element is matched by a transition name read from a string resource; the target
     * layout must give its view the same name for the scene transition to link them.
     */
    private static Bundle createSharedElementOptions(Activity context, View preTransitionView) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, preTransitionView, context.getString(R.string.view_transition_animation_tag));
        return options.toBundle();
    }

    /**
     * Has no Activity parameter, so it starts from the application context. Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context, and CLEAR_TASK with
     * it removes every screen already in the task. The Splash screen then becomes the only entry.
     */
    public static void launchSplash() {
        ArrayList<Integer> flags = new ArrayList<>();
        flags.add(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        flags.add(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Builds its own Intent instead of calling launchActivity, because launchActivity needs an
        // Activity for startActivityForResult and the isFinishing check. No animation options are
        // passed here.
        Intent intent = new Intent(Application.getContext(), SplashActivity.class);
        for (Integer flag : flags)
            intent.addFlags(flag);
        intent.putExtra("transitionType", TransitionType.Default);
        // Plain startActivity, so no result is delivered back to any screen.
        Application.getContext().startActivity(intent);
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the main menu leaves
     * the app and does not return to login or splash screens.
     */
    public static void openMainMenu(Activity initialActivity) {
        ArrayList<Integer> flags = new ArrayList<>();
        flags.add(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        flags.add(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchWithFlags(initialActivity, MainMenuActivity.class, flags, TransitionType.Default);
    }

    /**
     * Opens a Flutter screen; route names such as "notifications" must match those the Flutter
     * side registers in FlutterBaseActivity.
     */
    public static void openNotifications(Activity initialActivity) {
        startFlutterRouteSimple(initialActivity, "notifications", TransitionType.Modal);
    }

    /**
     * Native products screen. CLEAR_TOP finishes any screens above an existing instance in the
     * task and brings it forward, so this acts as a return to the list, hence the Back animation.
     */
    public static void openMyProducts(Activity initialActivity) {
        ArrayList<Integer> flags = new ArrayList<>();
        flags.add(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchWithFlags(initialActivity, CustomerAreaMyProductsActivity.class, flags, TransitionType.Back);
    }

    /**
     * Flutter version of the products list, separate from the native screen opened by
     * openMyProducts.
     */
    public static void openCustomerAreaMyProducts(Activity initialActivity) {
        startFlutterRouteSimple(initialActivity, "customer_area_my_products", TransitionType.Modal);
    }

    public static void openCustomerAreaPaymentMethods(Activity initialActivity) {
        startFlutterRouteSimple(initialActivity, "customer_area_payment_methods", TransitionType.Default);
    }

    /**
     * An empty bundle adds no extras; the target still gets the "transitionType" extra from
     * launchActivity.
     */
    public static void openCustomerAreaMenu(Activity initialActivity) {
        launchWithBundle(initialActivity, CustomerAreaMenuActivity.class, new Bundle(), TransitionType.Push);
    }

    public static void openCustomerAreaProfile(Activity initialActivity) {
        startFlutterRouteSimple(initialActivity, "customer_area_profile", TransitionType.Default);
    }

    public static void openCustomerAreaPermissions(Activity initialActivity) {
        startFlutterRouteSimple(initialActivity, "customer_area_permissions", TransitionType.Default);
    }

    public static void openCustomerAreaAdminLogin(Activity initialActivity) {
        launchSimple(initialActivity, CustomerAreaAdminLoginActivity.class, TransitionType.Modal);
    }

    public static void openFingerprintLinking(Activity initialActivity) {
        launchSimple(initialActivity, CustomerAreaFingerprintLinkingActivity.class, TransitionType.Modal);
    }

    /**
     * The contracted product goes under the key "product" here, whereas the subscription summary
     * uses "contractedProduct" for the same role.
     */
    public static void openEditProduct(Activity initialActivity, CustomerAreaUserAccount userAccount, Product topProduct, Product contractedProduct) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userAccount", userAccount);
        bundle.putSerializable("topProduct", topProduct);
        bundle.putSerializable("product", contractedProduct);
        launchWithBundle(initialActivity, CustomerAreaEditProductActivity.class, bundle, TransitionType.Push);
    }

    public static void openModularProductConsumption(Activity initialActivity, Product product, String userServiceId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putSerializable("accountId", userServiceId);
        launchWithBundle(initialActivity, CustomerAreaModularProductConsumptionActivity.class, bundle, TransitionType.Push);
    }

    /**
     * Convenience form with all three mode flags false, which the summary screen reads as a plain
     * modification.
     */
    public static void openSubscriptionSummary(BaseActivity initialActivity, CustomerAreaUserAccount userAccount, Product topProduct, Product contractedProduct, ArrayList<AlternativeProduct> initialProducts, ArrayList<AlternativeProduct> finalProducts, float finalPrice, CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType subscriptionProductsType) {
        openSubscriptionSummaryWithFlags(initialActivity, userAccount, topProduct, contractedProduct, initialProducts, finalProducts, finalPrice, false, false, false, subscriptionProductsType);
    }

    /**
     * Every value, including the float and the three booleans, is stored with putSerializable, so
     * primitives are boxed; two product lists hold the state before and after the change.
     */
    public static void openSubscriptionSummaryWithFlags(BaseActivity initialActivity, CustomerAreaUserAccount userAccount, Product topProduct, Product contractedProduct, ArrayList<AlternativeProduct> initialProducts, ArrayList<AlternativeProduct> finalProducts, float finalPrice, boolean isMobilandDowngrade, boolean isMobilePlanChange, boolean isMobileExtraSubscription, CustomerAreaSubscriptionModificationSummaryActivity.SubscriptionProductsType subscriptionProductsType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userAccount", userAccount);
        bundle.putSerializable("topProduct", topProduct);
        bundle.putSerializable("contractedProduct", contractedProduct);
        bundle.putSerializable("initialStateProducts", initialProducts);
        bundle.putSerializable("finalStateProducts", finalProducts);
        bundle.putSerializable("finalPrice", finalPrice);
        bundle.putSerializable("isMobilandDowngrade", isMobilandDowngrade);
        bundle.putSerializable("isMobilePlanChange", isMobilePlanChange);
        bundle.putSerializable("isMobileExtraSubscription", isMobileExtraSubscription);
        bundle.putSerializable("subscriptionProductsType", subscriptionProductsType);
        launchWithBundle(initialActivity, CustomerAreaSubscriptionModificationSummaryActivity.class, bundle, TransitionType.Push);
    }

    public static void openEditInternetSecurity(Activity initialActivity, Product contractedProduct) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("contractedProduct", contractedProduct);
        launchWithBundle(initialActivity, CustomerAreaEditInternetSecurityActivity.class, bundle, TransitionType.Push);
    }

    public static void openEditMobilandMobile(Activity initialActivity, CustomerAreaUserAccount userAccount, Product singleMobile) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userAccount", userAccount);
        bundle.putSerializable("singleMobile", singleMobile);
        launchWithBundle(initialActivity, CustomerAreaEditMobilandMobileActivity.class, bundle, TransitionType.Push);
    }

    public static void openEditModularMobileRoaming(Activity initialActivity, CustomerAreaUserAccount userAccount, Product modularMobile) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userAccount", userAccount);
        bundle.putSerializable("modularMobile", modularMobile);
        launchWithBundle(initialActivity, CustomerAreaEditModularMobileRoamingForfetActivity.class, bundle, TransitionType.Push);
    }

    /**
     * The TAC parameter is stored under the key "mobileTelephony", not under its own name.
     */
    public static void openEditMobileTelephony(Activity initialActivity, CustomerAreaUserAccount userAccount, Product topProduct, Product TAC) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userAccount", userAccount);
        bundle.putSerializable("topProduct", topProduct);
        bundle.putSerializable("mobileTelephony", TAC);
        launchWithBundle(initialActivity, CustomerAreaEditMobileTelephonyActivity.class, bundle, TransitionType.Push);
    }

    /**
     * Keys are renamed on the way in: userKey becomes "clientId", accountKey becomes "accountId",
     * serviceKey becomes "productId" and senderMsisdn becomes "productName".
     */
    public static void openConsumptionDetails(Activity initialActivity, String userKey, String accountKey, String serviceKey, String senderMsisdn) {
        Bundle bundle = new Bundle();
        bundle.putString("clientId", userKey);
        bundle.putString("accountId", accountKey);
        bundle.putString("productId", serviceKey);
        bundle.putString("productName", senderMsisdn);
        launchWithBundle(initialActivity, CustomerAreaSearchConsumptionDetailsActivity.class, bundle, TransitionType.Push);
    }

    /**
     * The two lists are stored as parallel arrays, so index i of "accountNames" describes index i
     * of "accountIds"; callers should pass lists of equal length.
     */
    public static void openInvoiceAccounts(Activity initialActivity, ArrayList<String> itemDescriptions, ArrayList<String> values) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("accountNames", itemDescriptions);
        bundle.putStringArrayList("accountIds", values);
        launchWithBundle(initialActivity, CustomerAreaInvoiceAccountsActivity.class, bundle, TransitionType.Push);
    }

    /**
     * Opened as a modal with an empty bundle; the user to manage is not passed here.
     */
    public static void openManageUsers(Activity initialActivity) {
        launchWithBundle(initialActivity, ManageUserActivity.class, new Bundle(), TransitionType.Modal);
    }

    /**
     * Same ConsultUser extra key "user" as the delete and change-password screens, but with no
     * animation, unlike their Push.
     */
    public static void openEditUser(Activity initialActivity, ConsultUser user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        launchWithBundle(initialActivity, EditUserActivity.class, bundle, TransitionType.Default);
    }

    public static void openDeleteUser(Activity initialActivity, ConsultUser user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        launchWithBundle(initialActivity, DeleteUserActivity.class, bundle, TransitionType.Push);
    }

    public static void openChangeUserPassword(Activity initialActivity, ConsultUser user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        launchWithBundle(initialActivity, ChangeUserPasswordActivity.class, bundle, TransitionType.Push);
    }

    public static void openPromotions(Activity initialActivity) {
        startFlutterRouteSimple(initialActivity, "promo", TransitionType.Modal);
    }

    /**
     * The banner link is read from remote config each time this runs, so a config update takes
     * effect on the next open without restarting the screen that calls it.
     */
    public static void openPrepaidRecharge(Activity initialActivity) {
        HashMap<String, Object> sharedData = new HashMap<>();
        sharedData.put("banner_link_url", RemoteConfigManager.getInstance().getString("prepaid_recharge_banner_link_url"));
        startFlutterRoute(initialActivity, "prepaid_recharge", sharedData, TransitionType.Default);
    }

    /**
     * Both title and url are read by the web view screen from plain string extras; a null url is
     * passed through unchanged.
     */
    public static void openWebView(Activity initialActivity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        launchWithBundle(initialActivity, WebViewActivity.class, bundle, TransitionType.Modal);
    }

    /**
     * Every Flutter screen is the same FlutterBaseActivity; the "route" string picks the page and
     * the optional map carries its arguments.
     */
    private static void startFlutterRoute(Activity initialActivity, String route, HashMap<String, Object> sharedData, TransitionType transitionType) {
        Bundle bundle = new Bundle();
        bundle.putString("route", route);
        // When no map is given the "flutterSharedData" key is absent, so the Flutter side must
        // handle both present and missing data.
        if (sharedData != null) {
            bundle.putSerializable("flutterSharedData", sharedData);
        }
        // Calls launchActivity directly with no flags or shared view, so each Flutter launch
        // stacks a new FlutterBaseActivity on top of the caller.
        launchActivity(initialActivity, FlutterBaseActivity.class, bundle, 1, null, null, transitionType, null);
    }

    private static void startFlutterRouteSimple(Activity initialActivity, String route, TransitionType transitionType) {
        startFlutterRoute(initialActivity, route, null, transitionType);
    }

    /**
     * Tab 0 with no animation; the postpaid and prepaid variants differ only in the route name.
     */
    public static void openPostpaidMyPhone(Activity initialActivity, String userServiceId) {
        openPostpaidMyPhoneWithTab(initialActivity, userServiceId, 0, TransitionType.Default);
    }

    public static void openPrepaidMyPhone(Activity initialActivity, String userServiceId) {
        openPrepaidMyPhoneWithTab(initialActivity, userServiceId, 0, TransitionType.Default);
    }

    /**
     * Shared data holds the service number and a tab index. For example, passing 2 sets
     * "initialTabIndex" to 2, so the Flutter page opens on its third tab.
     */
    public static void openPostpaidMyPhoneWithTab(Activity initialActivity, String userServiceId, int defaultSelectedTab, TransitionType transitionType) {
        HashMap<String, Object> sharedData = new HashMap<>();
        sharedData.put("serviceNumber", userServiceId);
        sharedData.put("initialTabIndex", defaultSelectedTab);
        startFlutterRoute(initialActivity, "my_phone_postpaid", sharedData, transitionType);
    }

    public static void openPrepaidMyPhoneWithTab(Activity initialActivity, String userServiceId, int defaultSelectedTab, TransitionType transitionType) {
        HashMap<String, Object> sharedData = new HashMap<>();
        sharedData.put("serviceNumber", userServiceId);
        sharedData.put("initialTabIndex", defaultSelectedTab);
        startFlutterRoute(initialActivity, "my_phone_prepaid", sharedData, transitionType);
    }

    /**
     * Takes the service number of the current consult user from UserManager at call time and opens
     * the native screen, not the Flutter routes above.
     */
    public static void openMyPhone(Activity initialActivity) {
        openMyPhoneForService(initialActivity, UserManager.getInstance().getConsultUser().getServiceNumber());
    }

    /**
     * Native MyPhone screen as a modal; the service number is its only input.
     */
    public static void openMyPhoneForService(Activity initialActivity, String productNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("serviceNumber", productNumber);
        launchWithBundle(initialActivity, MyPhoneActivity.class, bundle, TransitionType.Modal);
    }

    /**
     * Uses the same "clientId", "accountId", "productId" and "productName" keys as
     * openConsumptionDetails, but stores the strings through putSerializable and adds the service
     * number, a date range and "orderBy".
     */
    public static void openMyPhoneConsumptionHistory(Activity initialActivity, String userKey, String accountKey, String serviceKey, String senderMsisdn, String userServiceId, Date beginDate, Date endDate, String chargeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("clientId", userKey);
        bundle.putSerializable("accountId", accountKey);
        bundle.putSerializable("productId", serviceKey);
        bundle.putSerializable("productName", senderMsisdn);
        bundle.putSerializable("serviceNumber", userServiceId);
        bundle.putSerializable("startDate", beginDate);
        bundle.putSerializable("endDate", endDate);
        bundle.putSerializable("orderBy", chargeType);
        launchWithBundle(initialActivity, MyPhoneConsumptionProductHistoryActivity.class, bundle, TransitionType.Push);
    }

    /**
     * Option 0 with a modal slide-in; see openTelevisionOption for the back-stack behaviour.
     */
    public static void openTelevision(Activity initialActivity) {
        openTelevisionOption(initialActivity, 0, TransitionType.Modal);
    }

    public static void openTelevisionWithOption(Activity initialActivity, int optionSelected) {
        openTelevisionOption(initialActivity, optionSelected, TransitionType.Modal);
    }

    /**
     * Flutter television page with the same service-number and tab-index map as the MyPhone
     * routes, always shown as a modal.
     */
    public static void openTelevisionWithTab(Activity initialActivity, String userServiceId, int defaultSelectedTab) {
        HashMap<String, Object> sharedData = new HashMap<>();
        sharedData.put("serviceNumber", userServiceId);
        sharedData.put("initialTabIndex", defaultSelectedTab);
        startFlutterRoute(initialActivity, "television", sharedData, TransitionType.Modal);
    }

    /**
     * CLEAR_TOP reuses an existing native television screen in the task and finishes what sits
     * above it, so repeated opens do not pile up copies; "optionSelected" tells it which option to
     * show.
     */
    public static void openTelevisionOption(Activity initialActivity, int optionSelected, TransitionType transitionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("optionSelected", optionSelected);
        ArrayList<Integer> flags = new ArrayList<>();
        flags.add(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchWithFlagsAndBundle(initialActivity, TelevisionActivity.class, bundle, flags, transitionType);
    }

    /**
     * Passes channel.map() under the "channel" key as the Flutter shared data; a null channel
     * throws a NullPointerException before anything is launched.
     */
    public static void openTvPlayer(Activity initialActivity, TelevisionChannel channel) {
        startFlutterRoute(initialActivity, "tv_player", MapUtils.singletonMap("channel", channel.map()), TransitionType.Default);
    }

    public static void openTelevisionChannel(Activity initialActivity, TelevisionChannel selectedChannel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", selectedChannel);
        launchWithBundle(initialActivity, TelevisionChannelActivity.class, bundle, TransitionType.Push);
    }

    /**
     * The set-top box serial goes along with the packs so the packs screen knows which box they
     * apply to.
     */
    public static void openTelevisionChannelPacks(Activity initialActivity, ArrayList<ProductInfo> channelPacks, String stbSerial) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelPacks", channelPacks);
        bundle.putString("stbSerial", stbSerial);
        launchWithBundle(initialActivity, TelevisionChannelPacksActivity.class, bundle, TransitionType.Push);
    }

    public static void openTelevisionStbEdit(Activity initialActivity, UserStb userStb) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userStb", userStb);
        launchWithBundle(initialActivity, TelevisionStbEditActivity.class, bundle, TransitionType.Default);
    }

    public static void openTelevisionStbDetails(Activity initialActivity, UserStb stb) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userStb", stb);
        launchWithBundle(initialActivity, TelevisionStbDetailsActivity.class, bundle, TransitionType.Push);
    }

    public static void openTelevisionLinkStbIntro(Activity initialActivity) {
        launchSimple(initialActivity, TelevisionLinkStbIntroActivity.class, TransitionType.Modal);
    }

    public static void openTelevisionStbQrCodeReader(Activity initialActivity) {
        launchSimple(initialActivity, TelevisionStbQrCodeReaderActivity.class, TransitionType.Push);
    }

    public static void openTelevisionRemote(Activity initialActivity) {
        launchSimple(initialActivity, TelevisionRemoteControllerActivity.class, TransitionType.Modal);
    }

    /**
     * The box id is stored under the key "Barcode", the name the register screen reads, whatever
     * produced the id.
     */
    public static void openStbRegister(Activity initialActivity, String stbId) {
        Bundle bundle = new Bundle();
        bundle.putString("Barcode", stbId);
        launchWithBundle(initialActivity, TelevisionStbRegisterActivity.class, bundle, TransitionType.Push);
    }

    /**
     * vodLocation is stored as "typeVOD" and the tab title as "nameTypeVOD"; the genre and pricing
     * maps are shared with the VOD search and details screens under the same keys.
     */
    public static void openVodCategory(Activity initialActivity, String vodLocation, String tabTitle, HashMap<String, String> genreList, HashMap<String, String> priceList) {
        Bundle bundle = new Bundle();
        bundle.putString("typeVOD", vodLocation);
        bundle.putString("nameTypeVOD", tabTitle);
        bundle.putSerializable("vodGenresMap", genreList);
        bundle.putSerializable("vodPricingMap", priceList);
        launchWithBundle(initialActivity, TelevisionVodCategoryActivity.class, bundle, TransitionType.Push);
    }

    public static void openVodSearchResults(Activity initialActivity, ArrayList<HVideo> resultSearch, HashMap<String, String> genres, HashMap<String, String> vodPricing) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultSearch", resultSearch);
        bundle.putSerializable("vodGenresMap", genres);
        bundle.putSerializable("vodPricingMap", vodPricing);
        launchWithBundle(initialActivity, TelevisionVodSearchResultsActivity.class, bundle, TransitionType.Push);
    }

    /**
     * Passes only the VOD id plus the lookup maps, so the details screen has to load the item
     * itself.
     */
    public static void openVodDetails(Activity initialActivity, String vodDetails, HashMap<String, String> vodGenresMap, HashMap<String, String> vodPricingMap) {
        Bundle bundle = new Bundle();
        bundle.putString("vodId", vodDetails);
        bundle.putSerializable("vodGenresMap", vodGenresMap);
        bundle.putSerializable("vodPricingMap", vodPricingMap);
        launchWithBundle(initialActivity, TelevisionVodDetailsActivity.class, bundle, TransitionType.Push);
    }

    /**
     * Same target and "vodId" key as the overload above, but with no genre or pricing maps and
     * with a caller-chosen transition.
     */
    public static void openVodDetails(Activity initialActivity, String id, TransitionType transitionType) {
        Bundle bundle = new Bundle();
        bundle.putString("vodId", id);
        launchWithBundle(initialActivity, TelevisionVodDetailsActivity.class, bundle, transitionType);
    }

    /**
     * Passes the whole VODList item under "vodDetails" instead of an id, and animates
     * transitionView into the details screen as a shared element.
     */
    public static void openVodDetailsWithView(Activity initialActivity, VODList vodList, HashMap<String, String> vodGenresMap, HashMap<String, String> vodPricingMap, View transitionView) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vodDetails", vodList);
        bundle.putSerializable("vodGenresMap", vodGenresMap);
        bundle.putSerializable("vodPricingMap", vodPricingMap);
        launchWithSharedView(initialActivity, TelevisionVodDetailsActivity.class, bundle, transitionView);
    }

    /**
     * Opens the EPG details screen for a single program, identified by "programId".
     */
    public static void openEpgProgramDetails(Activity initialActivity, int programId, TransitionType transitionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        launchWithBundle(initialActivity, TelevisionEpgDetailsActivity.class, bundle, transitionType);
    }

    public static void openTelevisionEpgDetails(Activity initialActivity, int programId) {
        openEpgProgramDetails(initialActivity, programId, TransitionType.Push);
    }

    /**
     * Targets the same EPG details screen as openEpgProgramDetails but with a different set of
     * keys: a channel, a position and a program list instead of a program id. The screen has to
     * tell the two modes apart by which keys are present.
     */
    public static void openEpgProgramList(Activity initialActivity, TelevisionChannel channel, int programChannelPosition, ArrayList<HLimitedProgram> programList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        bundle.putInt("programChannelPosition", programChannelPosition);
        bundle.putSerializable("programListChannel", programList);
        launchWithBundle(initialActivity, TelevisionEpgDetailsActivity.class, bundle, TransitionType.Push);
    }

    public static void openEpgSearchResults(Activity initialActivity, ArrayList<HLimitedProgram> resultSearch, ConsultUser userDefault) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultSearch", resultSearch);
        bundle.putSerializable("userConsulta", userDefault);
        launchWithBundle(initialActivity, TelevisionEpgSearchResultsActivity.class, bundle, TransitionType.Push);
    }

    /**
     * The custom action and its data ride along so that, after an admin login, the login screen
     * can carry out the requested step.
     */
    public static void openCustomerAreaAdminLoginWithCustomAction(Activity initialActivity, CustomerAreaAdminLoginActivity.CustomAction customAction, HashMap<String, Object> customActionData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customAction", customAction);
        bundle.putSerializable("customActionData", customActionData);
        launchWithBundle(initialActivity, CustomerAreaAdminLoginActivity.class, bundle, TransitionType.Modal);
    }

    /**
     * Starts the store app through a market: URI built from this app's package name. If no app
     * handles that scheme, the same details page is opened over https in any app that can view it.
     */
    public static void openAppStore(BaseActivity initialActivity) {
        final String appPackageName = initialActivity.getPackageName();
        try {
            initialActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // If this second intent also finds no handler, its ActivityNotFoundException is not
            // caught and reaches the caller.
            initialActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Clears the whole task, like openLogin and openMainMenu, so the register screen becomes the
     * only screen.
     */
    public static void openRegister(Activity initialActivity) {
        ArrayList<Integer> flags = new ArrayList<>();
        flags.add(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        flags.add(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchWithFlags(initialActivity, RegisterActivity.class, flags, TransitionType.Default);
    }

    /**
     * The shortcut action is set as the Intent action, which lets the register screen learn which
     * main-menu shortcut started it.
     */
    public static void openRegisterWithAction(Activity initialActivity, String mainMenuShortcutAction) {
        ArrayList<Integer> flags = new ArrayList<>();
        flags.add(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        flags.add(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchWithAction(initialActivity, RegisterActivity.class, flags, mainMenuShortcutAction, TransitionType.Default);
    }

    /**
     * The phone number, password and numeric user id collected in the previous step are handed to
     * the data screen as plain extras.
     */
    public static void openRegistryData(Activity activity, String userNumber, String password, int userId) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", userNumber);
        bundle.putString("password", password);
        bundle.putInt("userId", userId);
        launchWithBundle(activity, RegistryDataActivity.class, bundle, TransitionType.Push);
    }

    public static void openRegistryCode(Activity activity, String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        launchWithBundle(activity, RegistryCodeActivity.class, bundle, TransitionType.Push);
    }

    public static void openRegistryPassword(Activity activity, String userNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", userNumber);
        launchWithBundle(activity, RegistryPasswordActivity.class, bundle, TransitionType.Push);
    }

    /**
     * Starting login clears the whole task, so after logout no earlier authenticated screen
     * remains on the back stack.
     */
    public static void openLogin(Activity initialActivity) {
        ArrayList<Integer> flags = new ArrayList<>();
        flags.add(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        flags.add(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchWithFlags(initialActivity, LoginActivity.class, flags, TransitionType.Default);
    }

    /**
     * Same task reset as openLogin, but the phone number is pre-filled through the "phoneNumber"
     * extra.
     */
    public static void openLoginWithPhone(Activity initialActivity, String userNumber) {
        ArrayList<Integer> flags = new ArrayList<>();
        flags.add(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        flags.add(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", userNumber);
        launchWithFlagsAndBundle(initialActivity, LoginActivity.class, bundle, flags, TransitionType.Default);
    }

    /**
     * The tab index is stored as "defaultSelectedTab"; the help screen decides which tab each
     * value means.
     */
    public static void openHelp(Activity initialActivity, int defaultSelectedTab) {
        Bundle bundle = new Bundle();
        bundle.putInt("defaultSelectedTab", defaultSelectedTab);
        launchWithBundle(initialActivity, HelpActivity.class, bundle, TransitionType.Modal);
    }

    /**
     * Recovery starts as a modal; the code and password steps below follow with Push and carry the
     * phone number forward.
     */
    public static void openRecovery(Activity activity) {
        launchSimple(activity, RecoveryActivity.class, TransitionType.Modal);
    }

    public static void openRecoveryCode(Activity activity, String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        launchWithBundle(activity, RecoveryCodeActivity.class, bundle, TransitionType.Push);
    }

    /**
     * The user id passed on here is the only way the password screen knows which account to
     * update.
     */
    public static void openRecoveryPassword(Activity activity, String phoneNumber, int userId) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putInt("userId", userId);
        launchWithBundle(activity, RecoveryPasswordActivity.class, bundle, TransitionType.Push);
    }

    /**
     * Maps a view name sent from elsewhere, such as the Flutter side, to a native screen. Only
     * "myPhone" and "customerAreaLogin" are handled; any other name is logged and then does
     * nothing, and a null name throws a NullPointerException in the string switch.
     */
    public static void openNativeView(Activity activity, String viewName) {
        AppLog.debug("Starting native view with ID: " + viewName);
        switch (viewName) {
            case "myPhone":
                openMyPhone(activity);
                break;
            case "customerAreaLogin":
                ActivityLauncher.openCustomerAreaAdminLogin(activity);
                break;
        }
    }
}
