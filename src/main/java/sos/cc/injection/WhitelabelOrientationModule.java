/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class WhitelabelOrientationModule {
    public static final WhitelabelOrientationModule INSTANCE = new WhitelabelOrientationModule();

    private WhitelabelOrientationModule() {
    }
}
