/*
 * Builds a new AdbManager on each get call. Settings come from the platform settings factory and
 * system properties from their factory, and both are resolved at call time. The key-pair Provider
 * is passed through unresolved.
 */
package sos.adb.manager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.injection.AdbModule_Companion_PlatformAdbSettingsFactory;
import sos.extra.sysprops.SystemProperties;

public final class AdbManager_Factory implements Factory<AdbManager> {
    public final AdbModule_Companion_PlatformAdbSettingsFactory settingsFactory;

    public final Provider keyPairProvider;

    public final Factory systemPropertiesProvider;

    public AdbManager_Factory(
            AdbModule_Companion_PlatformAdbSettingsFactory settingsFactory,
            Provider keyPairProvider,
            Factory systemPropertiesProvider) {
        this.settingsFactory = settingsFactory;
        this.keyPairProvider = keyPairProvider;
        this.systemPropertiesProvider = systemPropertiesProvider;
    }

    @Override
    public final AdbManager get() {
        // Both casts require the factories to yield AdbSettings and SystemProperties; any other
        // object throws ClassCastException.
        AdbSettings settings = (AdbSettings) settingsFactory.get();
        SystemProperties properties = (SystemProperties) systemPropertiesProvider.get();
        // The Provider itself is passed in, not its value, so no key-pair provider is obtained
        // here.
        return new AdbManager(settings, keyPairProvider, properties);
    }
}
