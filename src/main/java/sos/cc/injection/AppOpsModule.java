/*
 * Holds a single Companion object, which can be reached both as Companion.INSTANCE and through the
 * interface's Companion field.
 */
package sos.cc.injection;

public interface AppOpsModule {
    public static final Companion Companion = AppOpsModule.Companion.INSTANCE;
    
    public final class Companion {
        public static final Companion INSTANCE = new Companion();
        
        private Companion() {
        }
    }
}
