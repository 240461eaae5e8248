/*
 * Builds a new CompatibleKioskManager on each call. It pairs the DataStore kiosk manager with a
 * KioskModule$Companion$KioskManager$1 created from the developer options manager and a null
 * second argument. No null check is needed, since a constructor result is never null.
 */
package sos.cc.injection;

import dagger.internal.Provider;

import sos.control.kiosk.CompatibleKioskManager;
import sos.control.kiosk.DataStoreKioskManager;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager;

public abstract class KioskModule_Companion_KioskManagerFactory implements Provider {
    public static CompatibleKioskManager kioskManager(DataStoreKioskManager dataStoreKioskManager, DataStoreDeveloperOptionsManager developerOptionsManager) {
        KioskModule.Companion.getClass();
        return new CompatibleKioskManager(dataStoreKioskManager, new KioskModule$Companion$KioskManager$1(developerOptionsManager, null));
    }
}
