// Stand-in for the vendor display output manager of DN72 boxes that android-all lacks: keeps the brightness it is told per display.
package android.os;

import java.util.concurrent.ConcurrentHashMap;

public class DisplayOutputManager {
    private final ConcurrentHashMap<Integer, Integer> brightness = new ConcurrentHashMap<>();

    public DisplayOutputManager() {
    }

    /** Returns 0 on success, as the device does. */
    public int setBrightness(int display, int value) {
        brightness.put(display, value);
        return 0;
    }

    public int getBrightness(int display) {
        Integer value = brightness.get(display);
        return value == null ? 0 : value;
    }
}
