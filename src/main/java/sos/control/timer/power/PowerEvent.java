/*
 * Defines the two power timer events: On carries a volume and compares by it, while Off has no
 * fields and every Off equals every other Off.
 */
package sos.control.timer.power;

import sos.control.timer.TimerEvent;

import unnamed.StringBuilders;

public abstract class PowerEvent implements TimerEvent {

    public static final class On extends PowerEvent {
        public final int volume;

        public On(
            int volume
        ) {
            this.volume = volume;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PowerEvent.On)) {
                return false;
            }
            PowerEvent.On on = (PowerEvent.On) o;
            return volume == on.volume;
        }

        @Override
        public final int hashCode() {
            // Adds the volume to a fixed 31, so On(5) hashes to 36; equal volumes give equal
            // hashes, as equals requires.
            return 31 + volume;
        }

        @Override
        public final String toString() {
            return StringBuilders.concatStringIntString("PowerEvent.On(number=1, volume=", volume, ")");
        }
    }

    public static final class Off extends PowerEvent {
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Off has no state, so any two Off objects are equal, and hashCode returns the
            // constant 1 to match.
            return o instanceof PowerEvent.Off;
        }

        @Override
        public final int hashCode() {
            return 1;
        }

        @Override
        public final String toString() {
            return "PowerEvent.Off(number=1)";
        }
    }

}
