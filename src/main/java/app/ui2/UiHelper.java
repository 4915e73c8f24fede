/*
 * Collects static UI helpers for activities and fragments. createDrawer builds a navigation drawer
 * with a colored header and seven entries separated by dividers. Its click listener switches on
 * each entry's numeric identifier to open screens through ActivityLauncher, and remote config
 * flags and the consult user decide some of those paths. The other helpers read the screen height,
 * hide the keyboard, set margins, toggle a loading view and show snackbars and toasts. Several of
 * them skip work on a null or finishing activity, a missing window or a missing view, and some of
 * those log a non-fatal instead of throwing.
 */
package app.ui2;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import app.manager.RemoteConfigManager;
import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.ui.base.BaseActivity;
import v.SnackbarCallback;

/**
 * Abstract and holding only static members, so it is used without creating an instance.
 */
public abstract class UiHelper {

    /**
     * Returns null when the activity is null or already finishing, so callers must handle a
     * missing drawer; otherwise it builds and returns one.
     */
    public static Drawer createDrawer(final BaseActivity activity) {

        if (activity != null && !activity.isFinishing()) {

            ConsultUser consultUser = UserManager.getInstance().getConsultUser();
            // With a consult user, the last entry shows the user's name and surname joined by one
            // space; without one, it falls back to the manage user string.
            String drawerTitle = consultUser != null ? consultUser.getUserName() + " " + consultUser.getUserSurname() : activity.getString(R.string.drawer_item_manage_user);

            // The header has only a background color and restores itself from the activity's saved
            // state; no profiles are added.
            AccountHeader headerResult = new AccountHeaderBuilder()
                    .withActivity(activity)
                    .withHeaderBackground(R.color.accent)
                    .withSavedInstance(activity.getSavedState())
                    .build();

            // The drawer is tied to the activity's toolbar, and the toggle flag adds a toolbar
            // control that opens it.
            DrawerBuilder builder = new DrawerBuilder()
                    .withActivity(activity)
                    .withToolbar(activity.getToolbar())
                    .withActionBarDrawerToggle(true)
                    .withAccountHeader(headerResult)
                    .withSliderBackgroundColorRes(R.color.accent);

            // Every entry is built the same way: white text, a placeholder icon and a numeric
            // identifier that the click listener reads. None is selectable, so tapping an entry
            // does not leave it highlighted.
            IDrawerItem usageMediaItem = new PrimaryDrawerItem()
                    .withName(R.string.drawer_item_consumption)
                    .withIcon(R.drawable.ic_transparent_placeholder)
                    .withTextColorRes(R.color.white)
                    .withIdentifier(1)
                    .withSelectable(false);

            IDrawerItem tvMediaItem = new PrimaryDrawerItem()
                    .withName(R.string.drawer_item_television)
                    .withIcon(R.drawable.ic_transparent_placeholder)
                    .withTextColorRes(R.color.white)
                    .withIdentifier(2)
                    .withSelectable(false);

            IDrawerItem rechargeMediaItem = new PrimaryDrawerItem()
                    .withName(R.string.drawer_item_recharge)
                    .withIcon(R.drawable.ic_transparent_placeholder)
                    .withTextColorRes(R.color.white)
                    .withIdentifier(3)
                    .withSelectable(false);

            IDrawerItem customerAreaMediaItem = new PrimaryDrawerItem()
                    .withName(R.string.drawer_item_customer_area)
                    .withIcon(R.drawable.ic_transparent_placeholder)
                    .withTextColorRes(R.color.white)
                    .withIdentifier(4)
                    .withSelectable(false);

            IDrawerItem helpMediaItem = new PrimaryDrawerItem()
                    .withName(R.string.drawer_item_help)
                    .withIcon(R.drawable.ic_transparent_placeholder)
                    .withTextColorRes(R.color.white)
                    .withIdentifier(6)
                    .withSelectable(false);

            IDrawerItem privacyPolicyMediaItem = new PrimaryDrawerItem()
                    .withName(R.string.drawer_item_privacy_policy)
                    .withIcon(R.drawable.ic_transparent_placeholder)
                    .withTextColorRes(R.color.white)
                    .withIdentifier(7)
                    .withSelectable(false);

            IDrawerItem manageUserMediaItem = new PrimaryDrawerItem()
                    .withName(drawerTitle)
                    .withIcon(R.drawable.ic_transparent_placeholder)
                    .withTextColorRes(R.color.white)
                    .withIdentifier(8)
                    .withSelectable(false);
            
            // The two calls append in order, giving consumption, television, recharge, customer
            // area, help, privacy policy and manage user, each separated from the next by a
            // divider.
            builder.addDrawerItems(usageMediaItem, new DividerDrawerItem(),
                    tvMediaItem, new DividerDrawerItem(),
                    rechargeMediaItem, new DividerDrawerItem(),
                    customerAreaMediaItem);

            builder.addDrawerItems(new DividerDrawerItem(),
                    helpMediaItem, new DividerDrawerItem(),
                    privacyPolicyMediaItem, new DividerDrawerItem(),
                    manageUserMediaItem
            )
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                            if (drawerItem != null) {
                                AppLog.debug("drawer item id: " + drawerItem.getIdentifier());
                                // Case numbers line up with the numbers passed to withIdentifier(...) on the
                                // items above, 1 for consumption through 8 for manage user, with 5
                                // unused. Keep both in step when items change. Any other value
                                // does nothing.
                                switch ((int) drawerItem.getIdentifier()) {
                                    case 1:
                                        // With the remote flag on, the consumption entry opens the
                                        // phone screen only when a consult user exists and
                                        // otherwise does nothing. With the flag off, it shows an
                                        // alert whose message also comes from remote config.
                                        if (RemoteConfigManager.getInstance().getBoolean("my_phone_access_available")) {
                                            if (UserManager.getInstance().getConsultUser() != null) {
                                                ActivityLauncher.openMyPhone(activity);
                                            }
                                        } else {
                                            DialogUtils.showAlertTitleRes(
                                                    activity,
                                                    R.string.attention,
                                                    RemoteConfigManager.getInstance().getString("my_phone_access_disabled_message")
                                            );
                                        }
                                        break;
                                    case 2:
                                        // The television screen needs the consult user's service
                                        // number, so without a user the click is ignored; tab 0
                                        // selects the first tab.
                                        if (UserManager.getInstance().getConsultUser() != null) {
                                            ActivityLauncher.openTelevisionWithTab(activity, UserManager.getInstance().getConsultUser().getServiceNumber(), 0);
                                        }
                                        break;
                                    case 3:
                                        ActivityLauncher.openPrepaidRecharge(activity);
                                        break;
                                    case 4:
                                        ActivityLauncher.openCustomerAreaAdminLogin(activity);
                                        break;
                                    case 6:
                                        ActivityLauncher.openHelp(activity, 0);
                                        break;
                                    case 7:
                                        // Opens a web view whose title is the same string as the
                                        // drawer label.
                                        ActivityLauncher.openWebView(activity, activity.getString(R.string.drawer_item_privacy_policy), "https://www.carrier.example/web/microsite/eula");
                                        break;
                                    case 8:
                                        ActivityLauncher.openManageUsers(activity);
                                        break;
                                }
                            }

                            // Returning false leaves the click unconsumed, so the drawer library's
                            // default handling after a click still runs.
                            return false;
                        }
                    })
                    .withSavedInstance(activity.getSavedState());

            return builder.build();
        }
        return null;

    }

    /**
     * Fills DisplayMetrics from the default display and returns its pixel height widened to float;
     * the activity must not be null.
     */
    public static float getScreenHeight(BaseActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Sets the soft input state to always hidden, so the keyboard is not opened when the window
     * takes focus. Without a window it only logs.
     */
    public static void setAdjustPanMode(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            AppLog.logNonFatal("Could not hide keyboard, Window is null");
        }
    }

    /**
     * The view's window token picks the window whose keyboard is hidden, and flag 0 requests no
     * special behaviour.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Values are in pixels. Only views whose layout params support margins change; others are left
     * as they are, with no log. requestLayout makes the new margins take effect on the next layout
     * pass.
     */
    public static void setMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    /**
     * Expects a view with id view_loading in the activity layout, and GONE also frees that view's
     * space. A null or finishing activity is skipped silently, while a missing view is logged.
     */
    public static void setLoadingVisible(final Activity activity, final boolean isVisible) {
        if (activity != null && !activity.isFinishing()) {
            View loadingView = activity.findViewById(R.id.view_loading);
            if (loadingView != null) {
                loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else {
                AppLog.logNonFatal("LoadingView not found in the activity: " + activity.getClass().getSimpleName() + ". Remember to add the loading view to the layout: <include layout=\"@layout/view_loading_no_background\"/>");
            }
        }
    }

    /**
     * The fragment's view is null before it is created and after it is destroyed, and in either
     * case nothing happens.
     */
    public static void setFragmentLoadingVisible(final Fragment fragment, final boolean isVisible) {
        if (fragment != null && fragment.getView() != null) {
            View loadingView = fragment.getView().findViewById(R.id.view_loading);
            if (loadingView != null) {
                loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else {
                AppLog.logNonFatal("LoadingView not found in the fragment: " + fragment.getClass().getSimpleName() + ". Remember to add the loading view to the layout: <include layout=\"@layout/view_loading_no_background\"/>");
            }
        }
    }

    public static void showSnackbar(Activity activity, String text, String ctaText, final SnackbarCallback callback) {
        // A one-element array serves as a mutable flag, because the anonymous listeners can only
        // capture effectively final locals.
        final boolean[] ctaClicked = {false};
        // The bar attaches to the activity's content root and stays for the long duration.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(ctaText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set on click, so the dismissal that follows finds it true and skips
                // onDismissed. The callback therefore gets either onActionClicked or onDismissed,
                // not both.
                callback.onActionClicked();
                ctaClicked[0] = true;
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // Only report a dismissal when the action was not used
                if (!ctaClicked[0]) {
                    callback.onDismissed();
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }
        });
        snackbar.show();
    }

    /**
     * Shows the text for the long duration, with the activity as the context.
     */
    public static void showToast(Activity activity, CharSequence text) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.show();
    }

}
