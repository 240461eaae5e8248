/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class TemperatureModule {
    public static final TemperatureModule INSTANCE = new TemperatureModule();

    private TemperatureModule() {
    }
}
