/*
 * Empty singleton; its private constructor leaves INSTANCE as the sole object.
 */
package sos.cc.injection;

public final class PhilipsSicpModule {
    public static final PhilipsSicpModule INSTANCE = new PhilipsSicpModule();

    private PhilipsSicpModule() {
    }

}
