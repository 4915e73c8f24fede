/*
 * Keeps at most one pending navigation request and, when asked, turns it into an activity launch.
 * setPending stores a request, replacing any earlier one, and consumePending launches it and then
 * clears it, so a stored request runs once against whichever activity is passed at that time.
 * navigateTo maps each destination to a launcher call and its tab or option number. For the
 * service-number screens it reads the current consult user from the user manager.
 */
package app.manager;

import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;
import ad.andorratelecom.my_andorra_telecom.pojo.Navigation;

import android.app.Activity;
import android.net.Uri;

import app.navigation.ActivityLauncher;
import app.navigation.ActivityLauncher.TransitionType;
import app.navigation.AppLog;

public class NavigationManager {

    private static NavigationManager instance;

    private Navigation pendingNavigation;

    private NavigationManager() {

    }

    public static NavigationManager getInstance() {
        if (instance == null) instance = new NavigationManager();
        return instance;
    }

    /**
     * The MyPhone and WebView cases read the consult user's service number, so they need a consult
     * user set in the user manager; a null one makes them throw NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private void navigateTo(Activity activity, Navigation navigation) {
        ConsultUser consultUser = UserManager.getInstance().getConsultUser();
        switch (navigation.destination) {
            case MyPhonePostpaidMyPhone:
                // Postpaid tabs run 0 to 3 (my phone, rates, extra data, roaming); the prepaid
                // ones below run 0 to 4, with recharge at 2.
                ActivityLauncher.openPostpaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 0, TransitionType.Modal);
                break;
            case MyPhonePostpaidRates:
                ActivityLauncher.openPostpaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 1, TransitionType.Modal);
                break;
            case MyPhonePostpaidExtraData:
                ActivityLauncher.openPostpaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 2, TransitionType.Modal);
                break;
            case MyPhonePostpaidRoaming:
                ActivityLauncher.openPostpaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 3, TransitionType.Modal);
                break;
            case MyPhonePrepaidMyPhone:
                ActivityLauncher.openPrepaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 0, TransitionType.Modal);
                break;
            case MyPhonePrepaidRates:
                ActivityLauncher.openPrepaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 1, TransitionType.Modal);
                break;
            case MyPhonePrepaidRecharge:
                ActivityLauncher.openPrepaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 2, TransitionType.Modal);
                break;
            case MyPhonePrepaidExtraData:
                ActivityLauncher.openPrepaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 3, TransitionType.Modal);
                break;
            case MyPhonePrepaidRoaming:
                ActivityLauncher.openPrepaidMyPhoneWithTab(activity, consultUser.getServiceNumber(), 4, TransitionType.Modal);
                break;
            case Television:
                ActivityLauncher.openTelevision(activity);
                break;
            case TelevisionVodTab:
                ActivityLauncher.openTelevisionWithOption(activity, 1);
                break;
            case TelevisionDecoTab:
                ActivityLauncher.openTelevisionWithOption(activity, 2);
                break;
            case TelevisionVodDetail:
                ActivityLauncher.openVodDetails(activity, (String)navigation.parameters.get("id"), TransitionType.Modal);
                break;
            case TelevisionEpgDetail:
                // The id parameter arrives as a String and is parsed, so "1234" becomes 1234 and a
                // non-numeric id throws NumberFormatException.
                ActivityLauncher.openEpgProgramDetails(activity, Integer.valueOf((String)navigation.parameters.get("id")), TransitionType.Modal);
                break;
            case Recharge:
                ActivityLauncher.openPrepaidRecharge(activity);
                break;
            case CustomerArea:
                ActivityLauncher.openCustomerAreaAdminLogin(activity);
                break;
            case WebView:
                Uri uri = Uri.parse((String)navigation.parameters.get("url"));
                // appendQueryParameter adds id after any existing query, so a url ending in ?a=1
                // ends in ?a=1&id= followed by the service number.
                uri = uri.buildUpon().appendQueryParameter("id", consultUser.getServiceNumber()).build();
                ActivityLauncher.openWebView(activity, (String)navigation.parameters.get("title"), uri.toString());
                break;
            case Promotion:
                ActivityLauncher.openPromotions(activity);
                break;
            // Every destination not listed above opens the main menu.
            default:
                ActivityLauncher.openMainMenu(activity);
                break;
        }
    }

    public void consumePending(Activity activity) {
        if (pendingNavigation != null) {
            navigateTo(activity, pendingNavigation);
            // Logging and clearing come after the launch, so if navigateTo throws, the request
            // stays pending.
            AppLog.debug("Consumed pending navigation: " + pendingNavigation + " with type: " + pendingNavigation.type + " and destination: " + pendingNavigation.destination);
            pendingNavigation = null;
        }
    }

    public void setPending(Navigation pending) {
        // A null request is ignored, so setPending cannot cancel a stored request; only
        // consumePending clears it.
        if (pending != null) {
            AppLog.debug("Set pending navigation: " + pending);
            pendingNavigation = pending;
        }
    }

}
