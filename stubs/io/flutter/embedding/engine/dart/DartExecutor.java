// Stand-in for the Flutter engine's Dart executor (not served by any reachable registry): only its
// binary messenger, through which the method channels reach the Dart side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor extends BinaryMessenger {
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
