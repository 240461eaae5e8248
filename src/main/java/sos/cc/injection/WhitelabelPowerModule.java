/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class WhitelabelPowerModule {
    public static final WhitelabelPowerModule INSTANCE = new WhitelabelPowerModule();

    private WhitelabelPowerModule() {
    }
}
