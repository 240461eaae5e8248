/*
 * Exposes a single Companion object through the static Companion field, and the private
 * constructor of Companion keeps it the only one.
 */
package sos.cc.injection;

public interface FirebaseModule {
    
    public static final Companion Companion = FirebaseModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
        
    }
}
