// Stand-in for the Flutter embedding's BinaryMessenger: the link between a method channel and the
// Dart side. Calls travel as MethodCall objects (no byte codec); see DartExecutor.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Handler of the calls Dart makes on the channel (null removes it). */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call the app makes toward Dart on the channel. */
    void send(String channel, MethodCall call);
}
