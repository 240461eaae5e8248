/*
 * Fixes the ordered list of developer options that CcDeveloperOptionsSerializer accepts; the
 * serializer looks up each option's position here both when writing and when reading.
 */
package sos.cc.dev;

import java.util.List;

import kotlin.collections.CollectionsKt;

import sos.dev.options.DeveloperOption;
import sos.dev.options.environment.EnvironmentDeveloperOptionsKt;
import sos.dev.options.kiosk.KioskDeveloperOptionsKt;
import sos.dev.options.net.NetworkDeveloperOptionsKt;
import sos.dev.options.os.OsDeveloperOptionsKt;
import sos.dev.options.sony.SonyDeveloperOptionsKt;

public abstract class CcDeveloperOptionsKt {

    // The index of each option in this list is its serialized element index.
    public static final List developerOptions = CollectionsKt.listOf(new DeveloperOption[]{
        KioskDeveloperOptionsKt.getKioskModePolicyOption(),
        NetworkDeveloperOptionsKt.managePreferredNetwork,
        NetworkDeveloperOptionsKt.restartEthernetOnConnectionError,
        NetworkDeveloperOptionsKt.allowCleartextTraffic,
        SonyDeveloperOptionsKt.optionalBooleanOption,
        OsDeveloperOptionsKt.allowSyncDeviceName,
        EnvironmentDeveloperOptionsKt.region
    });
}
