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

import app.manager.RemoteConfigManager;
import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.ui.base.BaseActivity;
import v.SnackbarCallback;

/**
 * Holds static helpers only and is never instantiated.
 */
public abstract class UiHelper {

    /**
     * Returns null when the activity is null or finishing, so callers must handle a missing
     * drawer.
     */
    public static ha.c createDrawer(final BaseActivity activity) {

        if (activity != null && !activity.isFinishing()) {

            ConsultUser consultUser = UserManager.getInstance().getConsultUser();
            // Shows the full name when a consult user exists, otherwise the manage-user label.
            String drawerTitle = consultUser != null ? consultUser.getUserName() + " " + consultUser.getUserSurname() : activity.getString(R.string.drawer_item_manage_user);

            ha.a_2 headerResult = new ha.b_2()
                    .p(activity)
                    .q(R.color.accent)
                    .r(activity.getSavedState())
                    .c();

            ha.d builder = new ha.d()
                    .q(activity)
                    .v(activity.getToolbar())
                    .p(true)
                    .n(headerResult)
                    .u(R.color.accent);

            ma.a_2 usageMediaItem = new n.a_2()
                    .Q(R.string.drawer_item_consumption)
                    .P(R.drawable.ic_transparent_placeholder)
                    .S(R.color.white)
                    .m(1)
                    .y(false);

            ma.a_2 tvMediaItem = new n.a_2()
                    .Q(R.string.drawer_item_television)
                    .P(R.drawable.ic_transparent_placeholder)
                    .S(R.color.white)
                    .m(2)
                    .y(false);

            ma.a_2 rechargeMediaItem = new n.a_2()
                    .Q(R.string.drawer_item_recharge)
                    .P(R.drawable.ic_transparent_placeholder)
                    .S(R.color.white)
                    .m(3)
                    .y(false);

            ma.a_2 customerAreaMediaItem = new n.a_2()
                    .Q(R.string.drawer_item_customer_area)
                    .P(R.drawable.ic_transparent_placeholder)
                    .S(R.color.white)
                    .m(4)
                    .y(false);

            ma.a_2 helpMediaItem = new n.a_2()
                    .Q(R.string.drawer_item_help)
                    .P(R.drawable.ic_transparent_placeholder)
                    .S(R.color.white)
                    .m(6)
                    .y(false);

            ma.a_2 privacyPolicyMediaItem = new n.a_2()
                    .Q(R.string.drawer_item_privacy_policy)
                    .P(R.drawable.ic_transparent_placeholder)
                    .S(R.color.white)
                    .m(7)
                    .y(false);

            ma.a_2 manageUserMediaItem = new n.a_2()
                    .R(drawerTitle)
                    .P(R.drawable.ic_transparent_placeholder)
                    .S(R.color.white)
                    .m(8)
                    .y(false);
            
            builder.a(usageMediaItem, new la.g_2(),
                    tvMediaItem, new la.g_2(),
                    rechargeMediaItem, new la.g_2(),
                    customerAreaMediaItem);

            builder.a(new la.g_2(),
                    helpMediaItem, new la.g_2(),
                    privacyPolicyMediaItem, new la.g_2(),
                    manageUserMediaItem
            )
                    .s(new ha.c.a_2() {
                        @Override
                        public boolean a(View view, int position, ma.a_2 drawerItem) {
                            if (drawerItem != null) {
                                AppLog.debug("drawer item id: " + drawerItem.i());
                                // Case numbers line up with the numbers passed to m(...) on the
                                // items above, 1 for consumption through 8 for manage user, with 5
                                // unused. Keep both in step when items change. Any other value
                                // does nothing.
                                switch ((int) drawerItem.i()) {
                                    case 1:
                                        // Remote config decides whether consumption opens. When it
                                        // is off, the message shown also comes from remote config.
                                        if (RemoteConfigManager.getInstance().getBoolean("my_phone_access_available")) {
                                            ActivityLauncher.openConsumption(activity);
                                        } else {
                                            DialogUtils.showAlertTitleRes(
                                                    activity,
                                                    R.string.attention,
                                                    RemoteConfigManager.getInstance().getString("my_phone_access_disabled_message")
                                            );
                                        }
                                        break;
                                    case 2:
                                        ActivityLauncher.openTelevision(activity, UserManager.getInstance().getConsultUser().getServiceNumber(), 0);
                                        break;
                                    case 3:
                                        ActivityLauncher.openRecharge(activity);
                                        break;
                                    case 4:
                                        ActivityLauncher.openCustomerArea(activity);
                                        break;
                                    case 6:
                                        ActivityLauncher.openHelp(activity, 0);
                                        break;
                                    case 7:
                                        ActivityLauncher.openWebPage(activity, activity.getString(R.string.drawer_item_privacy_policy), "https://www.carrier.example/web/microsite/eula");
                                        break;
                                    case 8:
                                        ActivityLauncher.openManageUser(activity);
                                        break;
                                }
                            }

                            // Returns false for every item, including a null one.
                            return false;
                        }
                    })
                    .t(activity.getSavedState());

            return builder.b();
        }
        return null;

    }

    /**
     * Height of the default display in pixels, returned as a float.
     */
    public static float getScreenHeight(BaseActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Sets the soft input mode to always hidden. A null window is only logged, not treated as an
     * error.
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
     * The view supplies both the context and the window token.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Margins are applied only when the layout params support them. Otherwise the call silently
     * does nothing. requestLayout makes the new margins take effect.
     */
    public static void setMargins2(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Does nothing for a null or finishing activity. The layout must include view_loading,
     * otherwise a non-fatal is logged and nothing changes.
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

    public static void setFragmentLoadingVisible(final Fragment fragment, final boolean isVisible) {
        // getView is null before the fragment's view is created and after it is destroyed, so the
        // call is skipped then.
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
        // A one-element array lets the anonymous listeners share a mutable flag despite capturing
        // only final locals.
        final boolean[] ctaClicked = {false};
        // Anchored to the activity's content root, shown for the long duration.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
        snackbar.h0(Color.WHITE);
        snackbar.setAction(ctaText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onActionClicked();
                ctaClicked[0] = true;
            }
        });
        snackbar.s(new Snackbar.Callback() {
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
        snackbar.R();
    }

    public static void showToast(Activity activity, CharSequence text) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.show();
    }

}
