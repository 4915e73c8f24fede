// Stand-in for the Flutter embedding's FlutterActivity (not served): sets up an engine as the real one does
// (provideFlutterEngine, else a new one with the "route" extra, then configureFlutterEngine) and shows the route as text.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine engine;
    private boolean engineFromHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = provideFlutterEngine(this);
        engineFromHost = engine != null;
        if (engine == null) {
            engine = new FlutterEngine(this);
            String route = getIntent().getStringExtra("route");
            engine.getNavigationChannel().setInitialRoute(route != null ? route : "/");
        }
        configureFlutterEngine(engine);
        TextView view = new TextView(this);
        view.setText(engine.getNavigationChannel().getInitialRoute());
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shouldDestroyEngineWithHost()) {
            engine = null;
        }
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    // As in the real embedding, an engine handed in by provideFlutterEngine outlives the activity unless overridden.
    public boolean shouldDestroyEngineWithHost() {
        return !engineFromHost;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public Context getContext() {
        return this;
    }
}
