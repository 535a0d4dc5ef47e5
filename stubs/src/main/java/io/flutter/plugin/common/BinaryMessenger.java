// Stand-in for the Flutter engine's messenger (a host program): calls pass in-process, no codec.
package io.flutter.plugin.common;

/**
 * Carries MethodCall objects, where Flutter's messenger carries encoded ByteBuffers.
 */
public interface BinaryMessenger {
    /** Sends a call from the app toward the Dart side. */
    void send(String channel, MethodCall call);

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
