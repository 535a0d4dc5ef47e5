/*
 * Hosts the Flutter UI and turns print requests from Dart into receipt output. onCreate registers
 * plugins, builds a b_2 bound to the activity, then attaches a PrintChannelHandler to the "nfc"
 * method channel. That handler uses the static accessors at the end of the class to reach the
 * private printer field and receipt builders. Each receipt method sends a series of calls to the
 * b_2 instance: a scaled logo, a header, then lines built from a string map.
 */
package com.meltevan.kobocarepos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import j.a.a.b_2;

import java.util.Map;

public final class MainActivity extends FlutterActivity {

    private b_2 printer;
    private final String nfcChannel = "nfc";
    private final String eventChannel = "com.meltevan.kobocarepos.nfc.stream.event";
    private final int streamVersion = 1;

    private String idKey = "id";
    private String contentKey = "content";
    private String isReadKey = "isRead";
    private String statusKey = "status";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GeneratedPluginRegistrant.registerWith(this);
        DemoPluginRegistrant.registerWith(this);
        printer = new b_2(this);
        // The printer field must be assigned before this handler is attached, because the handler
        // reads it through getPrinter on every print call.
        new MethodChannel(getFlutterView(), nfcChannel).setMethodCallHandler(new PrintChannelHandler(this));
    }

    /**
     * Sales fields come from keys such as vendor, station, address, date, name, qty, unit, rate,
     * currency and amount. A null map or a missing key puts the text null into the line, so a map
     * with no address entry prints "Address: null".
     */
    private void printSalesReceipt(Map<String,String> param) {
        Bitmap image = BitmapFactory.decodeResource(
                getResources(), R.drawable.icon);
        // Scaling to a fixed 807 by 120 ignores the source aspect ratio, and passing false turns
        // off filtering during the resize.
        Bitmap scaledImage =Bitmap.createScaledBitmap(image, 807, 120, false);
        printer.a("\n");
        printer.a(scaledImage); // Pass it as bitmap
        printer.a("KOBOCARE\n", 1, 1);
        printer.a((param != null ? param.get("vendor") : null) + "\n", 5, 1);
        printer.a((param != null ? param.get("station") : null) + "\n", 5, 1);
        printer.a("Address: " + (param != null ? param.get("address") : null) + "\n", 5, 1);
        printer.a("Contact: " + (param != null ? param.get("telephone") : null) + "\n", 5, 1);
        printer.a("\n-------------------------------\n");
        printer.a("DATE:  " + (param != null ? param.get("date") : null));
        printer.a("USER: " + (param != null ? param.get("name") : null));
        // This is the only optional line: it is left out entirely when the map is null or has no
        // truckRegistrationNumber entry.
        if ((param != null ? param.get("truckRegistrationNumber") : null) != null){
            printer.a("TRUCK REG NO: " + param.get("truckRegistrationNumber"));
        }
        printer.a("TRIP ID: " + (param != null ? param.get("readableTripId") : null));
        printer.a("TRANSPORTER NAME: " + (param != null ? param.get("partner") : null));
        printer.a("VOUCHER CODE: XXX" + (param != null ? param.get("voucher") : null));
        printer.a("\n-------------------------------");
        printer.a("  SALES SUMMARY ");
        printer.a("-------------------------------\n");
        printer.a("QTY: " + (param != null ? param.get("qty") : null) + " " + (param != null ? param.get("unit") : null)  + " ");
        printer.a("PRODUCT: " + (param != null ? param.get("product") : null));
        // Currency is joined directly to the rate with no space, so currency USD, rate 150 and
        // unit L print as "RATE: USD150/L".
        printer.a("RATE: " + (param != null ? param.get("currency") : null) + (param != null ? param.get("rate") : null) +"/"+ (param != null ? param.get("unit") : null) );
        printer.a("AMOUNT: " + (param != null ? param.get("amount") : null) + " " + (param != null ? param.get("currency") : null));
        printer.a("VOUCHER TYPE: " + (param != null ? param.get("voucherPaymentMethod") : null) + "\n\n");
        printer.a("..........THANKYOU.........");
        printer.a("\n" + "\n" + "\n");
    }

    /**
     * Voucher receipts read different keys from sales receipts, for example user instead of name
     * and quantity instead of qty, so callers must send the set that matches the method they
     * invoke.
     */
    private void printVoucherReceipt(Map<String,String> param) {
        Bitmap image = BitmapFactory.decodeResource(
                getResources(), R.drawable.icon);
        Bitmap scaledImage =Bitmap.createScaledBitmap(image, 807, 120, false);
        printer.a("\n");
        printer.a(scaledImage); // Pass it as bitmap
        printer.a("KOBOCARE\n", 1, 1);
        printer.a((param != null ? param.get("station") : null) + "\n", 5, 1);
        printer.a((param != null ? param.get("vendor") : null) + "\n", 5, 1);
        printer.a("\n-------------------------------\n");
        printer.a("TICKET: " + (param != null ? param.get("ticket") : null));
        printer.a("DATE:  " + (param != null ? param.get("date") : null));
        printer.a("USER: " + (param != null ? param.get("user") : null));
        printer.a("VOUCHER No: " + (param != null ? param.get("voucher_no") : null));
        printer.a("\n-------------------------------\n");
        printer.a("QTY  DESCRIPTION  AMOUNT");
        printer.a("\n");
        printer.a("Product: " + (param != null ? param.get("product") : null));
        printer.a("Quantity: " + (param != null ? param.get("quantity") : null));
        printer.a("\n\n");
        printer.a("\n\n");
        printer.a("\n\n");
    }

    /**
     * These static accessors let PrintChannelHandler reach the private printer and receipt methods
     * of a given activity.
     */
    public static final b_2 getPrinter(MainActivity activity) {
        return activity.printer;
    }

    public static final void printSales(MainActivity activity, Map map) {
        activity.printSalesReceipt(map);
    }

    public static final void printVoucher(MainActivity activity, Map map) {
        activity.printVoucherReceipt(map);
    }
}
