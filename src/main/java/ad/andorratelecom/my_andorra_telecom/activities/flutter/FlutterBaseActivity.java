/*
 * Hosts a Flutter screen in its own engine and serves one method channel through which the Dart
 * side reads app state and asks the native side to act. onCreate reads the initial route and
 * optional shared data from the launching intent. It then creates the engine and sets its route
 * before calling super.onCreate, and provideFlutterEngine hands that same engine to the Flutter
 * activity. configureFlutterEngine registers the channel on it. handleMethodCall dispatches calls
 * by method name: it answers getSharedData from the sharedData map and forwards analytics,
 * navigation and user-state requests to the app's managers.
 */
package ad.andorratelecom.my_andorra_telecom.activities.flutter;

import ad.andorratelecom.my_andorra_telecom.pojo.Notification;

import android.content.Context;
import android.os.Bundle;

import app.manager.AnalyticsManager;
import app.manager.NavigationManager;
import app.manager.RemoteConfigManager;
import app.manager.UserManager;

import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.navigation.MapUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;

/**
 * Creates the FlutterEngine and sends data to the flutter side.
 */

public class FlutterBaseActivity extends FlutterActivity {

    /**
     * Initial Flutter route, taken from the route extra and falling back to "/" when the extra or
     * the whole extras bundle is missing.
     */
    private String route;
    /**
     * Key-value data sent to Dart as one JSON string. It is seeded from the intent and then
     * extended by initSharedData.
     */
    private HashMap<String, Object> sharedData;
    private FlutterEngine flutterEngine;

    /**
     * Keeps any entries passed in through the intent but overwrites the userManager, environment
     * and remoteConfigManager keys with current values. The environment is sent as a number: 3 for
     * Production, 1 for Development and 2 for any other environment.
     */
    private void initSharedData() {

        if (sharedData == null) {
            sharedData = new HashMap<>();
        }

        sharedData.put("userManager", UserManager.getInstance().toMap());
        sharedData.put("environment", ApiEndpoint.current == ApiEndpoint.Environment.Production ? 3 : ApiEndpoint.current == ApiEndpoint.Environment.Development ? 1 : 2);
        sharedData.put("remoteConfigManager", RemoteConfigManager.getInstance().getAllValues());
    }

    /**
     * Every recognised method replies with success, even when its arguments fail to parse; the
     * failure is only logged. The reply is the JSON map for getSharedData and null for all other
     * methods. Unrecognised names get notImplemented.
     */
    private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.contentEquals("getSharedData")) {
            // The shared data is sent to the flutter side as a JSON string
            result.success(new JSONObject(sharedData).toString());
        } else if (call.method.contentEquals("firebaseScreen")) {
            // The arguments are parsed from their string form as a JSON object. A missing
            // screenName or screenClassOverride key throws JSONException, so no screen is tracked.
            try {
                // Read the event data from the method call
                JSONObject eventData = new JSONObject(call.arguments.toString());
                String screenName = eventData.getString("screenName");
                String screenClass = eventData.getString("screenClassOverride");

                AppLog.debug("Tracking screen with name '" + screenName + "' and class: '" + screenClass + "'");
                AnalyticsManager.getInstance().setScreen(this, screenName, screenClass);

            } catch (JSONException e) {
                AppLog.logNonFatal("Could not track screen with arguments: " + call.arguments.toString());
                e.printStackTrace();
            }
            result.success(null);
        } else if (call.method.contentEquals("firebaseSelectContentEvent")) {
            // Needs the contentType, itemID and itemName keys; if any is missing, the
            // content-select event is skipped.
            try {
                // Read the event data from the method call
                JSONObject eventData = new JSONObject(call.arguments.toString());
                String contentType = eventData.getString("contentType");
                String itemId = eventData.getString("itemID");
                String itemName = eventData.getString("itemName");

                AppLog.debug("Register select event with name '" + itemName + "' and contentType: '" + contentType + "'");
                AnalyticsManager.getInstance().logContentSelect(contentType, itemId, itemName);

            } catch (JSONException e) {
                AppLog.logNonFatal("Could not track screen with arguments: " + call.arguments.toString());
                e.printStackTrace();
            }
            result.success(null);
        } else if (call.method.contentEquals("showNativeView")) {
            try {
                JSONObject eventData = new JSONObject(call.arguments.toString());
                String viewId = eventData.getString("viewId");
                ActivityLauncher.openNativeView(this, viewId);

            } catch (JSONException e) {
                AppLog.logNonFatal("Could not show native view with arguments: " + call.arguments.toString());
                e.printStackTrace();
            }
            result.success(null);
        } else if (call.method.contentEquals("performNotificationAction")) {
            // The notification arrives as a JSON string nested inside the arguments, so it is
            // parsed twice. It is stored as pending in NavigationManager and the main menu is
            // opened; the main menu consumes pending items after its set-top box request ends.
            try {
                // Read the event data from the method call
                JSONObject eventData = new JSONObject(call.arguments.toString());
                String notificationJson = eventData.getString("notification");
                Notification notificationObj = Notification.fromMap(MapUtils.jsonToMap(new JSONObject(notificationJson)));

                NavigationManager.getInstance().setPending(notificationObj);
                ActivityLauncher.openMainMenu(this);
            } catch (JSONException e) {
                AppLog.logNonFatal("Could not perform notification action with arguments: " + call.arguments.toString());
                e.printStackTrace();
            }
            result.success(null);
        } else if (call.method.contentEquals("updateUserManager")) {
            // Unlike the other calls, the arguments here are used directly as a map holding a
            // nested userManager map. The broad catch also covers a failed cast.
            try {
                Map<String, Object> argumentObject = (Map<String, Object>) call.arguments;
                UserManager.getInstance().updateFromMap((Map<String, Object>) argumentObject.get("userManager"));
            } catch (Exception e) {
                AppLog.logNonFatal("Could not update user manager with arguments: " + call.arguments.toString());
                e.printStackTrace();
            }
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private void registerChannel(FlutterEngine engine) {
        // Every call on this channel is routed to handleMethodCall. The Dart side has to use the
        // same channel name.
        new MethodChannel(engine.getDartExecutor(), "app.channel.shared.data").setMethodCallHandler((call, result) -> {
            handleMethodCall(call, result);
        });
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        registerChannel(flutterEngine);
        super.configureFlutterEngine(flutterEngine);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate because provideFlutterEngine returns the
        // engine built here. That engine and its initial route must already exist when the Flutter
        // activity attaches to it.
        route = getIntent().getExtras() != null ? getIntent().getExtras().getString("route", "/") : "/";
        // A missing flutterSharedData extra leaves sharedData null, and initSharedData then starts
        // from an empty map.
        sharedData = getIntent().getExtras() != null ? (HashMap<String, Object>) getIntent().getExtras().getSerializable("flutterSharedData") : null;

        flutterEngine = new FlutterEngine(getContext());
        flutterEngine.getNavigationChannel().setInitialRoute(route);

        initSharedData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        return flutterEngine;
    }

    /**
     * Each activity creates its own engine, so the engine is destroyed together with this activity
     * instead of being kept for reuse.
     */
    @Override
    public boolean shouldDestroyEngineWithHost() {
        return true;
    }
}
