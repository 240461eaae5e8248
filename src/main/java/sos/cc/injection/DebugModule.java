/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.injection;

public final class DebugModule {
    public static final DebugModule INSTANCE = new DebugModule();

    private DebugModule() {
    }
}
