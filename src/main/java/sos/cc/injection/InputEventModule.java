/*
 * Interface whose static Companion field holds the only Companion object, made once through the
 * private constructor.
 */
package sos.cc.injection;

public interface InputEventModule {
    
    public static final Companion Companion = InputEventModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
        
    }
}
