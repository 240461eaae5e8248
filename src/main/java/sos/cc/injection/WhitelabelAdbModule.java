/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class WhitelabelAdbModule {
    public static final WhitelabelAdbModule INSTANCE = new WhitelabelAdbModule();

    private WhitelabelAdbModule() {
    }
}
