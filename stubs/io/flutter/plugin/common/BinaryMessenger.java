// Stand-in for the Flutter engine's binary messenger (not served by any reachable registry). It
// keeps the handler that the Android side registers for each channel and what that side invokes
// towards Dart, so that a run or a test can play the Dart side.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new LinkedHashMap<>();
    private final Map<String, List<MethodCall>> toDart = new LinkedHashMap<>();

    /** The channels that have a handler. */
    public Set<String> channels() {
        return handlers.keySet();
    }

    /** What the Android side invoked towards Dart on the channel, oldest first. */
    public List<MethodCall> sent(String channel) {
        return toDart.computeIfAbsent(channel, name -> new ArrayList<>());
    }

    /** Plays the Dart side: calls a method on the channel and returns the handler's answer. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    /** An answer as Dart receives it; status stays null until the handler answers. */
    public static class Reply implements MethodChannel.Result {
        public String status;
        public Object value;

        @Override
        public void success(Object result) {
            status = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            status = "error";
            value = errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            status = "notImplemented";
        }
    }
}
