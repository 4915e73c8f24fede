package ad.andorratelecom.my_andorra_telecom;

import android.content.Context;

import app.manager.AnalyticsManager;

/**
 * Keeps the application context for code that has no activity at hand and starts analytics.
 */
public class Application extends android.app.Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AnalyticsManager.getInstance().init(this);
    }
}
