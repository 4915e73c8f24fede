// Stand-in for the Flutter embedding's DartExecutor (not served): no Dart code runs here.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
}
