/*
 * Interface with no methods of its own whose Companion field refers to the one Companion instance,
 * built through a private constructor.
 */
package sos.cc.injection;

public interface AppSwitchesModule {
    
    public static final Companion Companion = AppSwitchesModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
    }
}
