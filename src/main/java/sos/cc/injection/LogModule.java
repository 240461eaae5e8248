/*
 * Empty object kept as one INSTANCE behind a private constructor.
 */
package sos.cc.injection;

public final class LogModule {
    public static final LogModule INSTANCE = new LogModule();
    
    private LogModule() {
    }
}
