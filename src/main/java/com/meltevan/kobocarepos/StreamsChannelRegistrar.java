/*
 * Binds a MultiStreamChannel named streams_channel_test to the registrar's messenger, with
 * StreamHandlerProvider creating one EventStreamHandler per stream.
 */
package com.meltevan.kobocarepos;

import com.meltevan.kobocarepos.streams.MultiStreamChannel;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

public class StreamsChannelRegistrar {
    public static void registerChannel(PluginRegistry.Registrar registrar) {
        new MultiStreamChannel(registrar.messenger(), "streams_channel_test").setStreamHandlerFactory(new StreamHandlerProvider());
    }

    public static class EventStreamHandler implements EventChannel.StreamHandler {
        /**
         * The sink is static, so every handler instance shares it and the most recent onListen
         * replaces it; onCancel leaves it set.
         */
        public static EventChannel.EventSink eventSink;

        @Override
        public void onCancel(Object arguments) {
            System.out.println("StreamHandler - onCancel: " + arguments);
        }

        @Override
        public void onListen(Object arguments, EventChannel.EventSink events) {
            System.out.println("StreamHandler - onListen: " + arguments);
            eventSink = events;
        }
    }
}
