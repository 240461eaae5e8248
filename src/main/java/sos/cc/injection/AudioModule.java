/*
 * Singleton with no state: INSTANCE is its only object because the constructor is private.
 */
package sos.cc.injection;

public final class AudioModule {
    
    public static final AudioModule INSTANCE = new AudioModule();
    
    private AudioModule() {
    }
}
