// Stand-in for the android_serialport_api task (device SDK, not served, under the SDK's own short name) that runs one LED job on its own thread; kind 1 switches the strip off.
package android_serialport_api;

public final class a implements Runnable {
    private final LedControlUtil util;
    private final int kind;

    public a(LedControlUtil util, int kind) {
        this.util = util;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            util.e(0);
        }
    }
}
