/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class WhitelabelBrandModelModule {
    public static final WhitelabelBrandModelModule INSTANCE = new WhitelabelBrandModelModule();

    private WhitelabelBrandModelModule() {
    }
}
