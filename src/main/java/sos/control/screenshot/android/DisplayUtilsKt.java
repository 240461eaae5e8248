/*
 * Builds screenshot metadata for the default display (id 0) from its real pixel size, with the
 * origin point and no image hashes.
 */
package sos.control.screenshot.android;

import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.view.Display;

import sos.control.screenshot.ScreenshotMetadata;
import sos.control.screenshot.Size;

public abstract class DisplayUtilsKt {

    public static final ScreenshotMetadata createDisplayMetadata(DisplayManager displayManager) {

        Display display = displayManager.getDisplay(0);
        // Throws NullPointerException here if display 0 is not available, before getRealSize is
        // reached.
        display.getClass();
        Point point = new Point();
        // The real size includes areas such as system bars, which getSize would leave out.
        display.getRealSize(point);
        return new ScreenshotMetadata(new Size(point.x, point.y), sos.control.screenshot.Point.ORIGIN, null);
    }
}
