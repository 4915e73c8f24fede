package ad.andorratelecom.my_andorra_telecom.activities.television;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.andorratelecom.my_andorra_telecom.datasource.BackendTestSupport;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.UserLoginApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;

import org.robolectric.Robolectric;

import app.manager.RemoteConfigManager;
import app.manager.UserManager;

/** The TV screens against the stand-in backend, signed in as one of its users. */
public abstract class TvTestSupport extends BackendTestSupport {

    private final Map<String, String> changedFlags = new HashMap<>();

    /** Sets a remote-config flag (the stand-in answers from its defaults) until the test ends. */
    protected void flag(String key, boolean value) throws Exception {
        RemoteConfigManager.getInstance();
        Field field = FirebaseRemoteConfig.class.getDeclaredField("values");
        field.setAccessible(true);
        Map<String, String> values = (Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
        changedFlags.putIfAbsent(key, values.get(key));
        values.put(key, String.valueOf(value));
    }

    @After
    public void restoreFlags() throws Exception {
        for (Map.Entry<String, String> e : changedFlags.entrySet()) flag(e.getKey(), Boolean.parseBoolean(e.getValue()));
    }

    protected void login(String phone, String password) throws InterruptedException {
        UserManager.getInstance().reset();
        signIn(phone, password);
        UserManager.getInstance().setConsultUser((ConsultUser) ok(new UserLoginApiClient(activity, phone, password)).getData().get(0));
    }

    /** Idles the main looper until the condition holds (the clients answer on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    /** Builds and shows the screen that the given activity started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** How many requests the backend has logged whose line contains the text. */
    protected static int requests(String text) {
        String log;
        synchronized (LOG) { log = LOG.toString(); }
        return log.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }
}
