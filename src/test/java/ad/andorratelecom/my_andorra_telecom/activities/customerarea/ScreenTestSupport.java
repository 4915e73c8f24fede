package ad.andorratelecom.my_andorra_telecom.activities.customerarea;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.andorratelecom.my_andorra_telecom.datasource.BackendTestSupport;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.UserLoginApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.manager.UserManager;

/** Screens run against the stand-in backend with the app user 376123456 signed in. */
public abstract class ScreenTestSupport extends BackendTestSupport {

    @Before
    public void signInAppUser() throws Exception {
        UserManager.getInstance().setConsultUser((ConsultUser) ok(new UserLoginApiClient(activity, "376123456", "Secret01")).getData().get(0));
    }

    /** Idles the main looper until the condition holds (the clients answer over HTTP). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean done = false;
        for (int i = 0; i < 2000 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.getAsBoolean();
            if (!done) Thread.sleep(10);
        }
        assertTrue("timed out", done);
    }

    /**
     * Picks a spinner's row and waits for the loads it starts: Robolectric's spinner reports a selection
     * twice (at once and at layout), so the request goes out twice; both answers are handled before going on.
     */
    public static void select(Spinner spinner, int position, String request) throws InterruptedException {
        int before = requests(request);
        spinner.setSelection(position);
        waitFor(() -> requests(request) == before + 2);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static int requests(String text) {
        synchronized (LOG) {
            return LOG.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Measures and lays out a list so its rows exist as views. */
    public static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Builds, creates and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
