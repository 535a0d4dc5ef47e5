/*
 * A Robolectric test that plays the Dart side from a script file. run() starts MainActivity,
 * prints every call the app sends toward Dart, and reads the file named by the system property
 * calls line by line. A line "sink JSON" pushes the value into the static sink of
 * StreamsChannelRegistrar.EventStreamHandler, and a line "CHANNEL METHOD [JSON]" goes through send
 * with its reply printed. After each line any new toast is printed, and send is also used by the
 * other tests.
 */
package com.meltevan.kobocarepos;

import android.widget.Toast;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start example: plays the Flutter Dart side, which is not in this repository (see README).
 * Run: mvn -q test -Dtest=DartSide -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterView().setDartListener((channel, call) ->
                System.out.println("to Dart: " + channel + " " + call.method + " " + call.arguments()));
        Toast toast = null;
        // The property calls must name a readable file; when it is unset, Paths.get is given null
        // and throws.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // At most three parts, so the JSON keeps its spaces: "nfc print {"rate": "250"}" gives
            // channel nfc, method print and the JSON text.
            String[] parts = line.trim().split(" ", 3);
            // Lines with fewer than three parts carry null arguments.
            Object arguments = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
            if (parts[0].equals("sink")) {
                // Goes to whichever sink the last listen stored, as StreamsTest shows.
                StreamsChannelRegistrar.EventStreamHandler.eventSink.success(arguments);
            } else {
                System.out.println("reply: " + send(activity, parts[0], parts[1], arguments));
            }
            // Compared by identity, so each toast is printed once, after the line that raised it.
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Sends one call from the Dart side and returns its reply as text. */
    static String send(MainActivity activity, String channel, String method, Object arguments) {
        // A one-element array lets the anonymous Result set the reply. The value stays "none" if
        // nothing replies before sendFromDart returns, which works because the handlers run
        // synchronously there.
        String[] reply = {"none"};
        activity.getFlutterView().sendFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = "success " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + " " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        return reply[0];
    }

    /** JSON as the Dart side's codec hands it over: maps, strings, numbers. */
    private static Object plain(Object value) throws Exception {
        // Nested objects are converted recursively into LinkedHashMaps in key order; any other
        // value is returned as it is.
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        // JSONObject.NULL becomes Java null, while numbers stay as org.json parsed them, so 42
        // arrives as an Integer.
        return value == JSONObject.NULL ? null : value;
    }
}
