// Stand-in for the device's built-in printer SDK (a device; the SDK's own name): it prints each
// call to standard output as one line.
package j.a.a;

import android.content.Context;
import android.graphics.Bitmap;

public class b_2 {
    public b_2(Context context) {
    }

    /** Paper present: false when the system property printer.paper is "out". */
    public boolean a() {
        return !"out".equals(System.getProperty("printer.paper"));
    }

    public void a(String text) {
        System.out.println(text);
    }

    public void a(String text, int size, int alignment) {
        System.out.println("[size " + size + ", alignment " + alignment + "] " + text);
    }

    public void a(Bitmap bitmap) {
        System.out.println("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }
}
