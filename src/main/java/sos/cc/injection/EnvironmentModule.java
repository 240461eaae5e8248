/*
 * Interface that holds just a Companion constant, which refers to the one Companion object built
 * through its private constructor.
 */
package sos.cc.injection;

public interface EnvironmentModule {
    
    public static final Companion Companion = EnvironmentModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
        
    }
}
