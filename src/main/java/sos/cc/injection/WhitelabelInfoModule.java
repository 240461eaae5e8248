/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class WhitelabelInfoModule {
    public static final WhitelabelInfoModule INSTANCE = new WhitelabelInfoModule();

    private WhitelabelInfoModule() {
    }
}
