// Stand-in for Flutter's message codec type (not served by any reachable registry); messages are
// not encoded here, they pass as Java objects.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
