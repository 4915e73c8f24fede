/*
 * Runs a full-screen onboarding sequence of five slides, then sends the user to registration. The
 * slides share the same colours and differ only in layout. The back button acts as skip, and the
 * next button advances and finishes on the last slide. finish is overridden so that whenever this
 * activity finishes, the register screen is opened first.
 */
package ad.andorratelecom.my_andorra_telecom.activities.main;

import ad.andorratelecom.my_andorra_telecom.R;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import app.navigation.ActivityLauncher;

public class MainIntroActivity extends IntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);

        super.onCreate(savedInstanceState);
        setButtonBackVisible(true);
        setButtonBackFunction(BUTTON_BACK_FUNCTION_SKIP);
        setButtonNextVisible(true);
        setButtonNextFunction(BUTTON_NEXT_FUNCTION_NEXT_FINISH);

        // Slides appear in the order they are added.
        addSlide(new SimpleSlide.Builder()
                .background(R.color.primary).backgroundDark(R.color.primaryDark)
                .layout(R.layout.fragment_welcome)
                .build());

        addSlide(new SimpleSlide.Builder()
                .background(R.color.primary).backgroundDark(R.color.primaryDark)
                .layout(R.layout.fragment_stats_welcome)
                .build());

        addSlide(new SimpleSlide.Builder()
                .background(R.color.primary).backgroundDark(R.color.primaryDark)
                .layout(R.layout.fragment_tv_welcome)
                .build());

        addSlide(new SimpleSlide.Builder()
                .background(R.color.primary).backgroundDark(R.color.primaryDark)
                .layout(R.layout.fragment_customer_welcome)
                .build());

        addSlide(new SimpleSlide.Builder()
                .background(R.color.primary).backgroundDark(R.color.primaryDark)
                .layout(R.layout.fragment_recarrega_welcome)
                .build());
    }

    /**
     * Registration is launched from this activity just before it closes, whichever button ended
     * the intro.
     */
    @Override
    public void finish() {
        ActivityLauncher.openRegister(this);
        super.finish();
    }
}
