/*
 * Pairs the interface with one Companion object, which is held both in INSTANCE and in the
 * Companion field.
 */
package sos.cc.injection;

public interface CmdModule {
    
    public static final Companion Companion = CmdModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
        
    }
}
