/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class WhitelabelIrLockModule {
    public static final WhitelabelIrLockModule INSTANCE = new WhitelabelIrLockModule();

    private WhitelabelIrLockModule() {
    }
}
