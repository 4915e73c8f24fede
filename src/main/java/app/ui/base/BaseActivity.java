/*
 * Base screen that runs one fixed setup and lifecycle sequence for every subclass. onCreate
 * installs the layout from getLayoutId and then setUp. setUp stores any navigation carried by a
 * notification and checks the user through UserManager. If the check passes, it reads the
 * transition type and the subclass parameters from the intent extras, then builds the toolbar and
 * calls initView and startFunctionalities; otherwise it resets the user, opens the splash screen
 * and finishes. The shared transition field later picks the exit animation, the toolbar icon and
 * how the up button behaves.
 */
package app.ui.base;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.Navigation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.manager.AnalyticsManager;
import app.manager.NavigationManager;
import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.navigation.NotificationUtils;
import app.ui2.UiHelper;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Points to this instance once onCreate runs, and is null before that; onStop passes it to
     * UiHelper.
     */
    protected BaseActivity activity;
    /**
     * Holds the onCreate bundle at first, which is null on a fresh start, and is replaced by the
     * outgoing bundle in onSaveInstanceState.
     */
    protected Bundle savedState;
    private Toolbar toolbar;
    /**
     * Stays Default unless setUp finds a transitionType extra; Default means no exit animation, a
     * back arrow and the normal back behavior.
     */
    protected ActivityLauncher.TransitionType transition = ActivityLauncher.TransitionType.Default;

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish() so the override applies to the close just requested; Push and
        // Back share one animation, and Default gets 0,0, which means no animation.
        switch (transition) {
            case Push:
            case Back:
                overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_right);
                break;
            case Modal:
                overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);
                break;
            default:
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.activity = this;
        this.savedState = savedInstanceState;

        // The layout must be set before setUp, because initToolbar and initView look views up by
        // id.
        int layoutId = getLayoutId() ;
        setContentView(layoutId);

        setUp();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        AppLog.debug(this.getClass().getSimpleName()+".destroyView");

        destroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up button goes through handleBackPress, so a Modal screen closes with
            // its own animation.
            case android.R.id.home:
                handleBackPress();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume, not only the first one.
        trackScreen();

        AppLog.debug(this.getClass().getSimpleName()+".resumeFunctionalities");

        resumeFunctionalities();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        this.savedState = outState;
    }

    @Override
    protected void onStop() {

        super.onStop();

        UiHelper.setAdjustPanMode(activity);

        AppLog.debug(this.getClass().getSimpleName()+".stopFunctionalities");

        stopFunctionalities();
    }

    public Bundle getSavedState() {
        return savedState;
    }
    public Toolbar getToolbar() {
        return toolbar;
    }

    protected abstract void destroyView();
    protected abstract void retrieveNavigationParameters(Bundle savedInstanceState);
    protected abstract void resumeFunctionalities();
    protected abstract String getScreenName();
    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void startFunctionalities();
    protected abstract void stopFunctionalities();
    protected abstract String getTitleText();

    /**
     * Subclasses return false for screens that work without a user; the value is passed to
     * hasConsultUserIfRequired.
     */
    protected boolean requiresAuth() {
        return true;
    }

    protected int getNavigationIcon() {
        switch (transition) {
            case Modal:
                return R.drawable.ic_action_navigation_close_inverted;
            default:
                return R.drawable.ic_action_navigation_arrow_back_inverted;
        }
    }

    private void setUp() {

        // Runs before the user check, so a pending notification navigation is stored even when the
        // splash screen is launched instead.
        handleNavigationIntent();

        if (UserManager.getInstance().hasConsultUserIfRequired(requiresAuth())) {

            // Without extras, transition stays Default and retrieveNavigationParameters is never
            // called, so subclasses need their own defaults.
            if (getIntent().getExtras() != null) {

                Bundle extras = getIntent().getExtras();

                AppLog.debug(this.getClass().getSimpleName()+".retrieveNavigationParameters");

                // A Modal extra sets transition to Modal; a missing key leaves Default.
                transition = (getIntent().getExtras().getSerializable("transitionType") != null) ? (ActivityLauncher.TransitionType) getIntent().getExtras().getSerializable("transitionType") : ActivityLauncher.TransitionType.Default;

                // Receives the intent extras, not savedInstanceState.
                retrieveNavigationParameters(extras);
            }

            // The toolbar is built before initView so subclasses can use getToolbar there;
            // startFunctionalities runs last, once the views exist.
            initToolbar();

            AppLog.debug(this.getClass().getSimpleName()+".initView");

            initView();

            AppLog.debug(this.getClass().getSimpleName()+".startFunctionalities");

            startFunctionalities();
        }
        else {

            UserManager.getInstance().reset();

            ActivityLauncher.launchSplash();

            // Calling finish inside onCreate skips onResume, but onDestroy still calls destroyView
            // even though initView never ran.
            finish();
        }
    }

    private void trackScreen() {

        String name = getScreenName();

        // A null screen name means the screen is not tracked.
        if (name != null) {
            AnalyticsManager.getInstance().setScreen(this, name, this.getClass().getSimpleName());
        }
    }

    private void handleNavigationIntent() {

        Navigation pendingNavigation = NotificationUtils.readNotificationFromIntent(getIntent());

        if (pendingNavigation != null) {

            NavigationManager.getInstance().setPending(pendingNavigation);
        }
    }

    private void handleBackPress() {

        switch (transition) {
            case Modal:
                finish();
                break;
            default:
                // super here calls AppCompatActivity's onBackPressed, so a subclass override of
                // onBackPressed is not run from the up button.
                super.onBackPressed();
                break;
        }
    }

    private void initToolbar() {

        // The toolbar is optional; without R.id.toolbar no action bar is set up and getToolbar
        // returns null.
        this.toolbar = findViewById(R.id.toolbar);

        if (this.toolbar != null) {

            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);

            String title = getTitleText();

            // Icon depends on transition, which setUp has already read by this point.
            toolbar.setNavigationIcon(getNavigationIcon());

            // A null title falls back to the company_name string resource.
            getSupportActionBar().setTitle((title != null) ? title : getString(R.string.company_name));
        }
    }
}
