/*
 * Robolectric tests of MainActivity's "nfc" channel, sent through DartSide.send. The printer stub
 * writes each printed line to standard output, so printed() swaps System.out for a buffer around
 * one call and returns the captured text, leaving the reply in the field reply. Tests then check
 * the receipt text, the replies and the toasts. The paper-out case is driven by the system
 * property printer.paper, which the stub reads.
 */
package com.meltevan.kobocarepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private String reply;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Returns what the printer printed during one "nfc" call; its reply lands in reply. */
    private String printed(String method, Object arguments) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            reply = DartSide.send(activity, "nfc", method, arguments);
        } finally {
            // Restored in finally so that output after a failing call is not lost into the buffer.
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void startsAndAnswersNfcCalls() {
        // Proves that setup registered the demo plugin through registrarFor.
        assertTrue(activity.hasPlugin("io.intheloup.streamschannelexample.DemoPlugin"));
        assertEquals("success null", DartSide.send(activity, "nfc", "NfcRead", null));
        assertEquals("success null", DartSide.send(activity, "nfc", "NfcStop", null));
    }

    @Test
    public void printsSalesReceiptWithTruckLineOnlyWhenGiven() {
        String receipt = printed("print", Map.of("currency", "NGN", "rate", "250", "unit", "L", "truckRegistrationNumber", "LAG-1"));
        assertEquals("success Printing Successful", reply);
        assertTrue(receipt.contains("[image 807x120]"));
        assertTrue(receipt.contains("RATE: NGN250/L"));
        assertTrue(receipt.contains("TRUCK REG NO: LAG-1"));
        assertFalse(printed("print", Map.of("rate", "250")).contains("TRUCK REG NO"));
    }

    @Test
    public void printsVoucherReceipt() {
        String receipt = printed("printVoucherReceipt", Map.of("user", "Ada", "voucher_no", "V-7"));
        assertEquals("success Printing Successful", reply);
        assertTrue(receipt.contains("USER: Ada"));
        assertTrue(receipt.contains("VOUCHER No: V-7"));
    }

    @Test
    public void outOfPaperShowsToastAndPrintsNothing() {
        // The printer stub reads this property on each paper check; clearing it in finally gives
        // later tests paper again.
        System.setProperty("printer.paper", "out");
        try {
            for (String method : new String[] {"print", "printVoucherReceipt"}) {
                // Reset so that the toast checked comes from this pass and not from the previous
                // method.
                ShadowToast.reset();
                // Even with an empty map nothing reaches the printer once the paper check fails.
                assertEquals("", printed(method, Map.of()));
                assertEquals("error No Paper::: null", reply);
                assertEquals("No paper", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            System.clearProperty("printer.paper");
        }
    }

    @Test
    public void numberWhereTextIsReadRepliesPrintingException() {
        // The Integer 42 stands where text is read; the error reply's message names the type
        // involved.
        printed("print", Map.of("vendor", 42));
        assertTrue(reply, reply.startsWith("error Printing Exception::: "));
        assertTrue(reply, reply.contains("java.lang.Integer"));
    }

    @Test
    public void otherCallsReplyNotImplemented() {
        assertEquals("not implemented", DartSide.send(activity, "nfc", "refund", null));
        // A null method name gets not implemented too, not an exception.
        assertEquals("not implemented", DartSide.send(activity, "nfc", null, null));
    }
}
