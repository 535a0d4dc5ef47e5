/*
 * Dispatches method calls arriving on the activity's "nfc" channel. Both print methods cast the
 * call arguments to a string map and call the printer's a() first. Only when a() returns true do
 * they build the matching receipt and reply with success; otherwise they show a No paper toast and
 * reply with an error. Any exception thrown while printing is logged and sent back to Dart as an
 * error carrying its message. NfcRead and NfcStop reply with a null success, and any other or null
 * method name is reported as not implemented.
 */
package com.meltevan.kobocarepos;

import android.util.Log;
import android.widget.Toast;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

final class PrintChannelHandler implements MethodChannel.MethodCallHandler {
    final MainActivity activity;

    PrintChannelHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        if (method != null) {
            switch(method) {
                case "print":
                    Object arguments = call.arguments();
                    // Arguments that are not a Map become null, and that null is still passed to
                    // the receipt builder, which then prints null in each field.
                    Map<String,String> salesParams = (Map<String, String>) (arguments instanceof Map ? arguments : null);
                    Log.d("==PASSED PRINT PARAMS:", String.valueOf(salesParams));

                    try {
                        // Both print branches follow this same shape, so a change to the paper
                        // check or the error replies must be made in each branch.
                        if (MainActivity.getPrinter(this.activity).a()) {
                            MainActivity.printSales(this.activity, salesParams);
                            result.success("Printing Successful");
                        } else {
                            Toast.makeText(this.activity, "No paper", Toast.LENGTH_SHORT).show();
                            result.error("No Paper:::", null, null);
                        }
                    } catch (Exception e) {
                        Log.d("Printing Exception:::", String.valueOf(e.getMessage()));
                        result.error("Printing Exception:::", String.valueOf(e.getMessage()), null);
                    }

                    return;
                case "printVoucherReceipt":
                    // Voucher print
                    Object voucherArguments = call.arguments();
                    Map<String,String> voucherParams = (Map<String, String>) (voucherArguments instanceof Map ? voucherArguments : null);
                    Log.d("==PASSED PRINT PARAMS:", String.valueOf(voucherParams));

                    try {
                        if (MainActivity.getPrinter(this.activity).a()) {
                            MainActivity.printVoucher(this.activity, voucherParams);
                            result.success("Printing Successful");
                        } else {
                            Toast.makeText(this.activity, "No paper", Toast.LENGTH_SHORT).show();
                            result.error("No Paper:::", null, null);
                        }
                    } catch (Exception e) {
                        Log.d("Printing Exception:::", String.valueOf(e.getMessage()));
                        result.error("Printing Exception:::", String.valueOf(e.getMessage()), null);
                    }

                    return;
                case "NfcRead":
                    // No NFC work happens here; Dart receives an immediate success with no value.
                    result.success(null);
                    return;
                case "NfcStop":
                    result.success(null);
                    return;
                default:
                    result.notImplemented();
            }
        } else {
            result.notImplemented();
        }

    }
}
