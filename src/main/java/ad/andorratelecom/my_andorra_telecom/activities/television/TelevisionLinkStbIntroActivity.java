package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;

import android.os.Bundle;

import wizard.WizardActivity;

import wizardsteps.StepBuilder;

import app.manager.RemoteConfigManager;

import app.navigation.ActivityLauncher;

/**
 * Two-step wizard shown before scanning. Every call to finish() opens the QR reader, so leaving
 * the wizard always leads to the scanner.
 */
public class TelevisionLinkStbIntroActivity extends WizardActivity {
    @Override
    public void finish() {
        // The reader is launched before super.finish() so the next screen is already queued when
        // this one closes.
        ActivityLauncher.openStbQrCodeReader(this);
        super.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackEnabled(true);
        super.onCreate(savedInstanceState);
        setCloseVisible(true);
        setStepCount(2);
        setNextEnabled(true);
        setCurrentStep(2);
        // The first step's layout is chosen once, at creation, from the remote flag. A later flag
        // change does not affect an open wizard.
        boolean showNewStbModelMessage = RemoteConfigManager.getInstance().getBoolean("television_add_stb_new_stb_model_message_visible");
        addStep(new StepBuilder.Builder()
                .setPrimaryColor(R.color.gray)
                .setSecondaryColor(R.color.darkGray)
                .setLayout(showNewStbModelMessage ? R.layout.fragment_link_stb_1_new_model_message : R.layout.fragment_link_stb_1)
                .build()
        );

        addStep(new StepBuilder.Builder()
                .setPrimaryColor(R.color.gray)
                .setSecondaryColor(R.color.darkGray)
                .setLayout(R.layout.fragment_link_stb_2)
                .build()
        );
    }
}
