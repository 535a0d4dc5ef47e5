package com.meltevan.kobocarepos;

import android.util.Log;
import android.widget.Toast;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Each print call is gated on the boolean from the printer's a(). False is reported as a "No
 * Paper:::" error, and a thrown exception is reported as a "Printing Exception:::" error carrying
 * its message.
 */
final class PrintChannelHandler implements MethodChannel.MethodCallHandler {
    final MainActivity activity;

    PrintChannelHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        if (method != null) {
            Exception ex;
            switch(method) {
                case "print":
                    Object arguments = call.arguments();
                    // Arguments that are not a map become null, and the receipt is still printed
                    // with "null" fields.
                    Map<String,String> data1 = (Map<String, String>) (arguments instanceof Map ? arguments : null);
                    Log.d("==PASSED PRINT PARAMS:", String.valueOf(data1));

                    try {
                        if (MainActivity.getPrinter(this.activity).a()) {
                            MainActivity.printSales(this.activity, data1);
                            result.success("Printing Successful");
                        } else {
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(this.activity, "No paper", 0).show();
                            result.error("No Paper:::", null, null);
                        }
                    } catch (Exception e) {
                        ex = e;
                        Log.d("Printing Exception:::", String.valueOf(ex.getMessage()));
                        result.error("Printing Exception:::", String.valueOf(ex.getMessage()), null);
                    }

                    return;
                case "printVoucherReceipt":
                    // Voucher print
                    Object arguments2 = call.arguments();
                    Map<String,String> data2 = (Map<String, String>) (arguments2 instanceof Map ? arguments2 : null);
                    Log.d("==PASSED PRINT PARAMS:", String.valueOf(data2));

                    try {
                        if (MainActivity.getPrinter(this.activity).a()) {
                            MainActivity.printVoucher(this.activity, data2);
                            result.success("Printing Successful");
                        } else {
                            Toast.makeText(this.activity, "No paper", 0).show();
                            result.error("No Paper:::", null, null);
                        }
                    } catch (Exception e) {
                        ex = e;
                        Log.d("Printing Exception:::", String.valueOf(ex.getMessage()));
                        result.error("Printing Exception:::", String.valueOf(ex.getMessage()), null);
                    }

                    return;
                // Both NFC methods reply success with null and do nothing else.
                case "NfcRead":
                    result.success(null);
                    return;
                case "NfcStop":
                    result.success(null);
                    return;
                default:
                    result.notImplemented();
            }
        } else {
            // A call whose method name is null is treated as unknown.
            result.notImplemented();
        }

    }
}
