/*
 * Companion singleton holder: the private constructor runs once, and the interface's Companion
 * field reuses that object.
 */
package sos.cc.injection;

public interface DeviceInfoModule {
    
    public static final Companion Companion = DeviceInfoModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
    }
}
