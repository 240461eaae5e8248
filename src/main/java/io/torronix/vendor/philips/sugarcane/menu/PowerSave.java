/*
 * Lists four power-save modes, each holding a digit string that toString returns, so MODE3 prints
 * as "3".
 */
package io.torronix.vendor.philips.sugarcane.menu;

public enum PowerSave {
    MODE1("1"),
    MODE2("2"),
    MODE3("3"),
    MODE4("4");

    public static final Companion Companion = new Companion();

    public final String value;

    PowerSave(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {}
    }
}
