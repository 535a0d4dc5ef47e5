/*
 * Robolectric tests of the channel "streams_channel_test" as MainActivity sets it up. Each
 * listen#ID gets its own handler and sink, and a sink sends only while its stream is open.
 * Registering the plugin a second time leaves the channel working. A Dart listener collects every
 * call the app sends as a "method arguments" string.
 */
package com.meltevan.kobocarepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.EventChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamsTest {
    private static final String CHANNEL = "streams_channel_test";
    private MainActivity activity;
    private final List<String> toDart = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterView().setDartListener((channel, call) -> toDart.add(call.method + " " + call.arguments()));
    }

    @Test
    public void eachStreamHasItsOwnHandlerAndEventsReachTheLatestListener() {
        assertEquals("success null", DartSide.send(activity, CHANNEL, "listen#1", "a"));
        // Kept before listen#2 overwrites the static field.
        EventChannel.EventSink first = StreamsChannelRegistrar.EventStreamHandler.eventSink;
        assertEquals("success null", DartSide.send(activity, CHANNEL, "listen#2", "b"));

        StreamsChannelRegistrar.EventStreamHandler.eventSink.success("new");
        // The older sink still reaches its own stream, so toDart follows the send order: event#2,
        // then event#1.
        first.success("old");
        assertEquals(List.of("event#2 new", "event#1 old"), toDart);

        assertEquals("success null", DartSide.send(activity, CHANNEL, "cancel#1", "a"));
        // The second cancel for the same id finds no open stream and gets an error reply.
        assertTrue(DartSide.send(activity, CHANNEL, "cancel#1", "a").startsWith("error"));
        first.success("after cancel");
        // The cancelled stream's sink is dropped, so toDart stays at two entries.
        assertEquals(2, toDart.size());
    }

    @Test
    public void registeringAgainKeepsTheChannelRegisteredOnce() {
        // Registers again on the same activity; listen must still answer success afterwards.
        DemoPluginRegistrant.registerWith(activity);
        assertEquals("success null", DartSide.send(activity, CHANNEL, "listen#1", null));
    }
}
