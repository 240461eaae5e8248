/*
 * Adapts a project Clock to a threetenbp Clock by wrapping it in a new AdoptedClock.
 */
package sos.extra.clock.threetenbp;

import org.threeten.bp.Clock;

public abstract class ThreeTenBpExtensions {
    public static Clock toThreeTenBp(sos.extra.clock.Clock that) {
        AdoptedClock clock = new AdoptedClock(that);
        return clock;
    }
}
