/*
 * Stateless singleton; INSTANCE is created once, and the constructor is private.
 */
package sos.cc.injection;

public final class KickstarterModule {
    public static final KickstarterModule INSTANCE = new KickstarterModule();
    
    private KickstarterModule() {
    }
}
