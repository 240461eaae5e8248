/*
 * The static Companion field points at the only instance of the Companion class, and its private
 * constructor prevents any others.
 */
package sos.cc.injection;

public interface CommonPowerModule {
    
    public static final Companion Companion = CommonPowerModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
        
    }
}
