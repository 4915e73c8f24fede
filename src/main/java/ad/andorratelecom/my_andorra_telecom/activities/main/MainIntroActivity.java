package ad.andorratelecom.my_andorra_telecom.activities.main;

import ad.andorratelecom.my_andorra_telecom.R;

import android.os.Bundle;

import r9.b_2;

import app.navigation.ActivityLauncher;

public class MainIntroActivity extends b_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        T(true);
        Q(true);
        P(2);
        S(true);
        R(2);

        w(new s9.b_2.a_2()
                .i(R.color.primary).j(R.color.primaryDark)
                .l(R.layout.fragment_welcome)
                .k());

        w(new s9.b_2.a_2()
                .i(R.color.primary).j(R.color.primaryDark)
                .l(R.layout.fragment_stats_welcome)
                .k());

        w(new s9.b_2.a_2()
                .i(R.color.primary).j(R.color.primaryDark)
                .l(R.layout.fragment_tv_welcome)
                .k());

        w(new s9.b_2.a_2()
                .i(R.color.primary).j(R.color.primaryDark)
                .l(R.layout.fragment_customer_welcome)
                .k());

        w(new s9.b_2.a_2()
                .i(R.color.primary).j(R.color.primaryDark)
                .l(R.layout.fragment_recarrega_welcome)
                .k());
    }

    @Override
    public void finish() {
        ActivityLauncher.openRegister(this);
        super.finish();
    }
}
