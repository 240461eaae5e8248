// Stand-in for the ProDVX LED strip control of android_serialport_api (device SDK, not served, its members under the SDK's own short names): keeps the colour it is told and writes it to the port it opened.
package android_serialport_api;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LedControlUtil {
    /** The port to the LED controller, once opened with {@link #d()}. */
    public volatile OutputStream e;

    private volatile int color;

    public LedControlUtil(Context context) {
    }

    /** Opens the port to the LED controller; this stand-in's port keeps what is written to it. */
    public static OutputStream d() throws IOException {
        return new ByteArrayOutputStream();
    }

    /** Sets the strip to an RGB colour; 0 switches it off. */
    public synchronized void e(int color) {
        this.color = color & 0x00ffffff;
        OutputStream port = e;
        if (port != null) {
            try {
                port.write(new byte[] {(byte) (color >> 16), (byte) (color >> 8), (byte) color});
                port.flush();
            } catch (IOException ignored) {
                // A closed port leaves the strip as it was; the colour is still kept.
            }
        }
    }

    public int getColor() {
        return color;
    }
}
