/*
 * Interface with no declared methods that exposes its Companion singleton, created once through a
 * private constructor, as a static field.
 */
package sos.cc.injection;

public interface CloseSystemDialogsModule {
    
    public static final Companion Companion = CloseSystemDialogsModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
        
    }
}
