/*
 * Reports whether the default display is landscape in its natural orientation by reading its real
 * size together with its current rotation.
 */
package unnamed;

import android.graphics.Point;
import android.view.Display;

import java.util.concurrent.Callable;

import sos.control.screen.orientation.android.NaturalOrientation;

public final class IsLandscapeCallable implements Callable {
    public final NaturalOrientation.Android orientation;

    public IsLandscapeCallable(NaturalOrientation.Android android2) {
        this.orientation = android2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        boolean z;
        NaturalOrientation.Android android2 = this.orientation;
        // Display id 0 is the default display.
        Display display = android2.displayManager.getDisplay(0);
        int rotation = display.getRotation();
        Point point = new Point();
        display.getRealSize(point);
        // At 90 or 270 degrees the reported size is swapped relative to the natural one, so a
        // height greater than the width means naturally landscape; for example, a 1920x1080 panel
        // rotated 90 reports 1080x1920 and yields true.
        if (rotation != 0 && rotation != 2) {
            if (point.y > point.x) {
                z = true;
                return Boolean.valueOf(z);
            }
        } else if (point.x > point.y) {
            z = true;
            return Boolean.valueOf(z);
        }
        // Equal width and height count as not landscape.
        z = false;
        return Boolean.valueOf(z);
    }
}
