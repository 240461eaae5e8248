/*
 * Interface that exposes its single Companion object, built through a private constructor, in a
 * static Companion field.
 */
package sos.cc.injection;

public interface ClockModule {
    
    public static final Companion Companion = ClockModule.Companion.INSTANCE;
    
    public final class Companion {
        
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
    }
}
