/*
 * Account menu screen with three buttons: edit data, change password and delete user, each opening
 * its own screen. It takes no launch parameters and keeps no state of its own. Every click reads
 * the current user from UserManager at that moment instead of caching it, so after a saved edit
 * the next screen gets the updated copy.
 */
package ad.andorratelecom.my_andorra_telecom.activities.userprofile;

import ad.andorratelecom.my_andorra_telecom.R;

import android.os.Bundle;
import android.view.View;

import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.ui.base.BaseActivity;

/**
 * The app user's own profile: edit the data, change the password or delete the user.
 */
public class ManageUserActivity extends BaseActivity {

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void startFunctionalities() {
        // The layout must contain all three button ids. A missing one makes findViewById return
        // null, and setOnClickListener then throws.
        findViewById(R.id.manage_user_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user as it is at click time, not as it was when the screen opened.
                ActivityLauncher.openEditUser(activity, UserManager.getInstance().getConsultUser());
            }
        });
        findViewById(R.id.manage_user_change_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openChangeUserPassword(activity, UserManager.getInstance().getConsultUser());
            }
        });
        findViewById(R.id.manage_user_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openDeleteUser(activity, UserManager.getInstance().getConsultUser());
            }
        });
    }

    @Override
    protected void stopFunctionalities() {
    }

    @Override
    protected void resumeFunctionalities() {
    }

    @Override
    protected void destroyView() {
    }

    @Override
    protected String getScreenName() {
        return "Manage user";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_user;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.manage_user);
    }
}
