/*
 * Routes many event streams over one MethodChannel. The handler installed by
 * setStreamHandlerFactory splits each incoming method name into a verb and an id, starts a
 * factory-made StreamHandler on listen and stops it on cancel, keeping the open handlers in
 * streams. Until that setter runs, the channel has no handler. Each handler's sink reports back
 * through the same channel.
 */
package com.meltevan.kobocarepos.streams;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Many event streams on one channel name: the Dart side opens one with "listen#ID" and closes it
 * with "cancel#ID"; what its sink is given goes back as "event#ID", "error#ID" or "done#ID".
 */
public final class MultiStreamChannel {
    private final MethodChannel channel;
    private final Map<String, EventChannel.StreamHandler> streams = new HashMap<>();

    public MultiStreamChannel(BinaryMessenger messenger, String name) {
        channel = new MethodChannel(messenger, name);
    }

    public void setStreamHandlerFactory(StreamHandlerFactory factory) {
        channel.setMethodCallHandler((call, result) -> {
            // Splits at the first "#" only: "listen#a#b" gives the id "a#b", and a name without
            // "#" gives a null id, which still works as a HashMap key. A null method becomes
            // "null", which falls to notImplemented.
            String[] parts = String.valueOf(call.method).split("#", 2);
            String id = parts.length > 1 ? parts[1] : null;
            Object arguments = call.arguments();
            switch (parts[0]) {
                case "listen":
                    EventChannel.StreamHandler handler = factory.createStreamHandler(arguments);
                    // A repeated listen id replaces the old handler without calling its onCancel,
                    // and this silences the old sink.
                    streams.put(id, handler);
                    // Stored before onListen, so events sent from inside onListen already pass the
                    // sink's check.
                    handler.onListen(arguments, sinkFor(id, handler));
                    result.success(null);
                    return;
                case "cancel":
                    // Removed before onCancel, so anything sent from onCancel is dropped, and a
                    // second cancel for the id gets the error reply.
                    EventChannel.StreamHandler open = streams.remove(id);
                    if (open == null) {
                        result.error("error", "No active stream to cancel", null);
                        return;
                    }
                    open.onCancel(arguments);
                    result.success(null);
                    return;
                default:
                    result.notImplemented();
            }
        });
    }

    public interface StreamHandlerFactory {
        EventChannel.StreamHandler createStreamHandler(Object arguments);
    }

    /** The sink of one stream: it sends to the Dart side while the stream is open, and drops what comes after. */
    private EventChannel.EventSink sinkFor(String id, EventChannel.StreamHandler handler) {
        return new EventChannel.EventSink() {
            private void send(String kind, Object arguments) {
                // Identity check against the map: a sink whose stream was cancelled or replaced
                // sends nothing, even if a new stream now uses the same id.
                if (streams.get(id) == handler) {
                    channel.invokeMethod(kind + "#" + id, arguments);
                }
            }

            @Override
            public void success(Object event) {
                send("event", event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Error details travel as one three-element list of code, message and details.
                send("error", Arrays.asList(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void endOfStream() {
                send("done", null);
            }
        };
    }
}
