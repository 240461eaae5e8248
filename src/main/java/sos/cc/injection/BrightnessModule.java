/*
 * Empty singleton; the private constructor means that only INSTANCE exists.
 */
package sos.cc.injection;

public final class BrightnessModule {
    public static final BrightnessModule INSTANCE = new BrightnessModule();
    
    private BrightnessModule() {
    }
}
