/*
 * Dagger factory that builds a PrivilegedLauncherConnector from a manager and a settings object.
 * It gets both by calling get on the nested factories, and each of those constructs a new
 * instance, so every connector receives its own pair.
 */
package sos.extra.launcher.privileged;

import dagger.internal.Factory;

public final class PrivilegedLauncherConnector_Factory implements Factory<PrivilegedLauncherConnector> {
    public final PrivilegedLauncherManager_Factory managerFactory;

    public final PrivilegedLauncherSettings_Factory settingsFactory;

    public PrivilegedLauncherConnector_Factory(PrivilegedLauncherManager_Factory loggerFactory,
            PrivilegedLauncherSettings_Factory extraLoggingCollectorFactory) {
        // The parameters named loggerFactory and extraLoggingCollectorFactory are stored as
        // managerFactory and settingsFactory; their types decide their use.
        this.managerFactory = loggerFactory;
        this.settingsFactory = extraLoggingCollectorFactory;
    }

    @Override
    public PrivilegedLauncherConnector get() {
        return new PrivilegedLauncherConnector(this.managerFactory.get(), this.settingsFactory.get());
    }
}
