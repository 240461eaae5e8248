/*
 * Stateless singleton whose private constructor leaves INSTANCE as its only instance.
 */
package sos.frontend.manager.impl.tunesystem;

public final class TuneSystemModule {

    public static final TuneSystemModule INSTANCE = new TuneSystemModule();

    private TuneSystemModule() {
    }
}
