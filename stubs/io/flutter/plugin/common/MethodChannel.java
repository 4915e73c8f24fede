// Stand-in for the Flutter embedding's MethodChannel (not served): keeps its handler; with no Dart side, no call arrives.
package io.flutter.plugin.common;

public class MethodChannel {
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
