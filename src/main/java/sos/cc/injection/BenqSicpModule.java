/*
 * Stateless object whose private constructor leaves INSTANCE as its sole instance.
 */
package sos.cc.injection;

public final class BenqSicpModule {
    public static final BenqSicpModule INSTANCE = new BenqSicpModule();
    
    private BenqSicpModule() {
    }
}
