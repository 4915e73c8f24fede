/*
 * Decides where the app starts. It fetches the remote config, then resolves a dynamic link, stores
 * the resolved link (or otherwise the launching intent's deep link) as the pending navigation, and
 * only then calls start. With no stored user or password it opens the intro and finishes.
 * Otherwise it logs in with the stored credentials, loads that user's permissions, saves both in
 * UserManager and opens the main menu. A failure at any step opens the login screen with the
 * stored user.
 */
package ad.andorratelecom.my_andorra_telecom.activities.main;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.GetUserPermissionsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.UserLoginApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.manager.NavigationManager;
import app.manager.RemoteConfigManager;
import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.DeepLinkUtils;
import app.navigation.PreferencesStorage;
import app.ui.base.BaseActivity;

import java.util.ArrayList;

import api.ApiResponse;

import callbacks.ApiCallback;

/**
 * The launcher: it fetches the remote config and keeps the deep link it was opened with as the
 * pending navigation; then with no stored user the intro is shown; with one, it logs in again and
 * opens the main menu (the login screen when the stored credentials no longer work).
 */
public class SplashActivity extends BaseActivity {

    /**
     * Kept as a field because the callbacks of both requests need it to open the login screen on
     * failure.
     */
    private String user;

    private void autoLogin(final String password) {
        new UserLoginApiClient(activity, user, password).execute(new ApiCallback() {
            @Override
            public void onError(String errorCode) {
                ActivityLauncher.openLoginWithPhone(activity, user);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Only the first item is used as the logged-in user. An empty result is handled
                // like a failed login.
                if (response.getData().size() > 0) {
                    fetchPermissions((ConsultUser) response.getData().get(0));
                } else {
                    ActivityLauncher.openLoginWithPhone(activity, user);
                }
            }
        });
    }

    private void fetchPermissions(final ConsultUser consultUser) {
        new GetUserPermissionsApiClient(activity, consultUser).execute(new ApiCallback() {
            @Override
            public void onError(String error) {
                ActivityLauncher.openLoginWithPhone(activity, user);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The user and the permissions are saved only after both requests have succeeded,
                // so on this path UserManager never gets a user without its permissions.
                UserManager.getInstance().setConsultUser(consultUser);
                UserManager.getInstance().setPermissions((ArrayList) response.getData());
                ActivityLauncher.openMainMenu(activity);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getScreenName() {
        return "Splash screen";
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void startFunctionalities() {
        // start runs only inside the dynamic-link callback, which runs after the config fetch
        // reports. The callback ignores success, so the outcome of the fetch does not change the
        // route.
        RemoteConfigManager.getInstance().fetch(success -> DeepLinkUtils.resolveDynamicLink(activity, deepLink -> {
            // A resolved dynamic link takes priority. Otherwise the intent's deep link is stored
            // as pending, even when it is null.
            NavigationManager.getInstance().setPending(deepLink != null ? deepLink : DeepLinkUtils.getDeepLink(activity));
            start();
        }));
    }

    private void start() {
        user = PreferencesStorage.getUser(getApplicationContext());
        String password = PreferencesStorage.getPassword(getApplicationContext());

        // If either value is null or empty, the intro opens. finish removes the splash from the
        // back stack.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            startActivity(new Intent(activity, MainIntroActivity.class));
            finish();
        } else {
            autoLogin(password);
        }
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
}
