// Stand-in for the Flutter engine's view (a host program): keeps each channel's handler, passes
// the Dart side's calls in-process (no codec) and hands what the app sends to a Dart-side listener.
package io.flutter.view;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class FlutterView implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private BiConsumer<String, MethodCall> dartListener = (channel, call) -> { };

    @Override
    public void send(String channel, MethodCall call) {
        // Reaches the listener at once on the caller's thread, with no codec, where Flutter's view
        // hands an encoded message to the engine.
        dartListener.accept(channel, call);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void setDartListener(BiConsumer<String, MethodCall> listener) {
        dartListener = listener;
    }

    /** Sends a call from the Dart side; it takes one reply, not implemented where no handler is set. */
    public void sendFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        boolean[] replied = {false};
        Runnable claim = () -> {
            if (replied[0]) {
                throw new IllegalStateException("Reply already submitted");
            }
            replied[0] = true;
        };
        MethodChannel.Result once = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                claim.run();
                reply.success(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                claim.run();
                reply.error(errorCode, errorMessage, errorDetails);
            }

            @Override
            public void notImplemented() {
                claim.run();
                reply.notImplemented();
            }
        };
        // The handler runs synchronously, so an immediate reply lands before this returns, while
        // Flutter delivers messages from Dart asynchronously.
        handlers.getOrDefault(channel, (unhandled, result) -> result.notImplemented()).onMethodCall(call, once);
    }
}
