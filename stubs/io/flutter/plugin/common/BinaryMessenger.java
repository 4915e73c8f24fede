// Stand-in for the Flutter embedding's BinaryMessenger (not served): where method channels register.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
