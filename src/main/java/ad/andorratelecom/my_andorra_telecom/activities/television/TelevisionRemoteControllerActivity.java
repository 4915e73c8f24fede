/*
 * Remote control screen for the user's linked set-top box. Each key button press sends one key
 * code to the box through an API client, and two buttons switch between a numpad panel and a
 * buttons panel. A sending flag lets only one key request run at a time. Touches that the swipe
 * detector does not take slide the window's decor view back to its rest position on release. The
 * layout depends on remote config and on whether the box has a model.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb.TelevisionRemoteControllerApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import app.navigation.AppLog;
import utils.VibrationHelper;
import app.manager.RemoteConfigManager;
import app.manager.UserManager;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;

import gestures.SwipeGestureListener;

import api.ApiResponse;

import callbacks.ApiCallback;

public class TelevisionRemoteControllerActivity extends BaseActivity {

    private RelativeLayout numpadContainer;
    private LinearLayout buttonsContainer;
    /**
     * True while a key request is in flight. sendKey sets it and both callbacks clear it, so taps
     * made in the meantime are dropped rather than queued.
     */
    private boolean sending;

    private GestureDetectorCompat gestureDetector;

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {

    }

    @Override
    protected void initView() {
        buttonsContainer = findViewById(R.id.remote_controller_buttons_container);
        numpadContainer = findViewById(R.id.remote_controller_numpad_container);
    }

    @Override
    protected void startFunctionalities() {
        // finish only asks for the screen to close; the method carries on, so the gesture detector
        // is still built.
        if(UserManager.getInstance().getUserStb() == null) {
            finish();
        }
        gestureDetector = new GestureDetectorCompat(this, new SwipeGestureListener(this));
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
        return "Remote controller";
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Moves the whole window vertically by animating the decor view's translationY. Negative
     * targets are clamped, so -40 becomes 0 and the view never goes above its rest spot. An
     * animated move runs over 300 ms; otherwise it jumps at once. fromOffset is only logged.
     */
    public void slideDecorView(float toOffset, boolean animated) {
        if (toOffset < 0) {
            toOffset = 0;
        }
        final Window window = getWindow();
        final View decor = window.getDecorView();
        float fromOffset = decor.getY();
        AppLog.debug("animation " + "fromY:" + fromOffset + " toY: " + toOffset);
        ObjectAnimator animation = ObjectAnimator.ofFloat(
                decor,
                "translationY",
                toOffset);

        animation.setDuration(animated ? 300 : 0);
        animation.start();
    }

    /**
     * Any view whose id is not one of the two panel buttons or the close button is treated as a
     * remote key and must carry its key code as a tag.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.remote_controller_numpad_button:
                numpadContainer.setVisibility(View.VISIBLE);
                buttonsContainer.setVisibility(View.GONE);
                break;
            case R.id.remote_controller_buttons_button:
                buttonsContainer.setVisibility(View.VISIBLE);
                numpadContainer.setVisibility(View.GONE);
                break;
            case R.id.remote_controller_close_button:
                finish();
                break;
            default:
                sendKey(view);
        }
    }

    private void sendKey(View view) {
        if(!sending) {
            sending = true;
            // A 50 ms vibration gives feedback before the request is made.
            VibrationHelper.vibrate(activity, 50L);
            UserStb userStb = UserManager.getInstance().getUserStb();
            // The tag holds the key code as text: tag "5" gives key 5, and a tag that is not a
            // number makes Integer.valueOf throw NumberFormatException.
            int key = Integer.valueOf((String) view.getTag());
            TelevisionRemoteControllerApiClient apiClient = new TelevisionRemoteControllerApiClient(activity, key, userStb.getSerial(), userStb.getModel());
            apiClient.execute(new ApiCallback() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    sending = false;
                }

                @Override
                public void onError(String errorMessage) {
                    sending = false;
                    ErrorDialogs.showErrorToast(activity, errorMessage);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an ACTION_UP that the swipe detector did not consume snaps the window back to
        // offset 0 and is reported as handled; everything else goes to the default handling.
        if(!gestureDetector.onTouchEvent(event)) {
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                AppLog.debug("onTouchEvent not consumed: " + event.getAction());
                slideDecorView(0, true);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected int getLayoutId() {
        // The orca9 layout needs the remote config flag on and a linked box whose model is
        // non-null and non-empty. For example, the flag on with model "" still gives the standard
        // layout.
        boolean orca9RemoteControllerEnabled = RemoteConfigManager.getInstance().getBoolean("television_orca9_remote_controller_enabled") && UserManager.getInstance().getUserStb() != null && UserManager.getInstance().getUserStb().getModel() != null && !UserManager.getInstance().getUserStb().getModel().isEmpty();
        return  orca9RemoteControllerEnabled ? R.layout.activity_television_remote_controller_orca9 : R.layout.activity_television_remote_controller;
    }
}
