/*
 * Converts a signed angle to a rotation index. Any angle that is not accepted is passed to
 * TransportCompatHelper with an "Unsupported value" message.
 */
package sos.extra.wm;

import unnamed.TransportCompatHelper;
import unnamed.StringBuilders;

public abstract class Rotation {
    // Maps a multiple of 90 degrees within (-360, 360) to a rotation index 0..3.
    public static final int degreesToRotation(int degrees) {
        // Integer division gives 0 only when the absolute value is below 360.
        if (degrees / 360 == 0) {
            if (degrees % 90 == 0) {
                // Adding 360 maps negative angles onto 0..359, so -90 becomes 270, giving 3, and
                // 180 becomes 540 % 360 = 180, giving 2.
                return ((degrees + 360) % 360) / 90;
            }
            TransportCompatHelper.throwIllegalArgument(StringBuilders.concatInt(degrees, "Unsupported value: "));
            return 0;
        }
        TransportCompatHelper.throwIllegalArgument(StringBuilders.concatInt(degrees, "Unsupported value: "));
        return 0;
    }
}
