/*
 * Shows a full-screen, two-slide intro ahead of set-top box linking, with a skip back button and a
 * next button that finishes on the last slide. However the intro ends, the overridden finish opens
 * the QR code reader first, so skipping and completing both lead there. A remote config flag picks
 * which layout the first slide uses.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import app.manager.RemoteConfigManager;

import app.navigation.ActivityLauncher;

public class TelevisionLinkStbIntroActivity extends IntroActivity {
    @Override
    public void finish() {
        // Runs on every close, including a skip, so the reader is launched before this screen goes
        // away.
        ActivityLauncher.openTelevisionStbQrCodeReader(this);
        super.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setButtonBackVisible(true);
        setButtonBackFunction(BUTTON_BACK_FUNCTION_SKIP);
        setButtonNextVisible(true);
        setButtonNextFunction(BUTTON_NEXT_FUNCTION_NEXT_FINISH);
        // When the flag is true, the first slide uses the layout variant with the new model
        // message; otherwise it uses the plain first layout.
        boolean showNewStbModelMessage = RemoteConfigManager.getInstance().getBoolean("television_add_stb_new_stb_model_message_visible");
        addSlide(new SimpleSlide.Builder()
                .background(R.color.gray)
                .backgroundDark(R.color.darkGray)
                .layout(showNewStbModelMessage ? R.layout.fragment_link_stb_1_new_model_message : R.layout.fragment_link_stb_1)
                .build()
        );

        addSlide(new SimpleSlide.Builder()
                .background(R.color.gray)
                .backgroundDark(R.color.darkGray)
                .layout(R.layout.fragment_link_stb_2)
                .build()
        );
    }
}
