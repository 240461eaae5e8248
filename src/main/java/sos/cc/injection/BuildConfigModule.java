/*
 * Holds one stateless instance in INSTANCE; no other instance can be constructed outside the
 * class.
 */
package sos.cc.injection;

public final class BuildConfigModule {
    public static final BuildConfigModule INSTANCE = new BuildConfigModule();
    
    private BuildConfigModule() {
    }
}
