// Stand-in for the Rockchip display output manager of DN75 boxes that android-all lacks: keeps the brightness it is told per display.
package android.os;

import java.util.concurrent.ConcurrentHashMap;

public class RkDisplayOutputManager {
    private final ConcurrentHashMap<Integer, Integer> brightness = new ConcurrentHashMap<>();

    public RkDisplayOutputManager() {
    }

    /** Returns 0 on success, as the device does. */
    public int setBrightness(int display, int value) {
        brightness.put(display, value);
        return 0;
    }

    /** Brightness of the display, 0..100; 50 until one is set. */
    public int getBrightness(int display) {
        Integer value = brightness.get(display);
        return value == null ? 50 : value;
    }
}
