/*
 * Supplies the stream handler factory for MultiStreamChannel, returning a new EventStreamHandler
 * for every stream request, whatever arguments it carries.
 */
package com.meltevan.kobocarepos;

import com.meltevan.kobocarepos.streams.MultiStreamChannel;

import io.flutter.plugin.common.EventChannel;

final class StreamHandlerProvider implements MultiStreamChannel.StreamHandlerFactory {
    @Override
    public EventChannel.StreamHandler createStreamHandler(Object arguments) {
        return new StreamsChannelRegistrar.EventStreamHandler();
    }
}
