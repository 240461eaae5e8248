/*
 * Behaviourless singleton, reachable only through its INSTANCE field.
 */
package sos.cc.injection;

public final class PhilipsRemoteControlModule {
    public static final PhilipsRemoteControlModule INSTANCE = new PhilipsRemoteControlModule();

    private PhilipsRemoteControlModule() {
    }

}
