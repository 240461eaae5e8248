/*
 * Resolves the developer option chosen by id, reading a system property where the option has one
 * and falling back to a fixed default. For region (id 0), cleartext traffic (id 3) and sync device
 * name (any other id), a null read or a Result.Failure gives the default. Ids 1 and 2 return fixed
 * values without reading anything.
 */
package unnamed;

import java.util.concurrent.Callable;

import kotlin.Result;

import sos.dev.options.SystemPropertyDeveloperOptions;
import sos.dev.options.environment.EnvironmentDeveloperOptionsKt;
import sos.dev.options.environment.Region;
import sos.dev.options.net.AllowCleartextTraffic;
import sos.dev.options.net.NetworkDeveloperOptionsKt;
import sos.dev.options.net.RestartEthernetOnConnectionError;
import sos.dev.options.os.AllowSyncDeviceName;
import sos.dev.options.os.OsDeveloperOptionsKt;

public final class DeveloperOptionsResolver implements Callable {
    public final int id;

    public DeveloperOptionsResolver(int i) {
        this.id = i;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            case 0:
                Object result = SystemPropertyDeveloperOptions.readFromSystemProperty(EnvironmentDeveloperOptionsKt.region);
                Region region = null;
                // A Failure is handled like no value, so the cast below only ever sees a
                // successful result.
                if (result != null && !(result instanceof Result.Failure)) {
                    region = (Region) result;
                }
                // Region.ROOT is the fallback when nothing usable was read.
                return region == null ? Region.ROOT : region;
            // Id 1, the preferred network's, has no default.
            case 1:
                return null;
            case 2:
                // Fixed value; no system property is read for this option.
                return RestartEthernetOnConnectionError.YES;
            case 3:
                Object result2 = SystemPropertyDeveloperOptions.readFromSystemProperty(NetworkDeveloperOptionsKt.allowCleartextTraffic);
                AllowCleartextTraffic allowCleartextTraffic = null;
                if (result2 != null && !(result2 instanceof Result.Failure)) {
                    allowCleartextTraffic = (AllowCleartextTraffic) result2;
                }
                // Cleartext traffic stays at NO unless the property supplies a value.
                return allowCleartextTraffic == null ? AllowCleartextTraffic.NO : allowCleartextTraffic;
            default:
                Object result3 = SystemPropertyDeveloperOptions.readFromSystemProperty(OsDeveloperOptionsKt.allowSyncDeviceName);
                AllowSyncDeviceName allowSyncDeviceName = null;
                if (result3 != null && !(result3 instanceof Result.Failure)) {
                    allowSyncDeviceName = (AllowSyncDeviceName) result3;
                }
                // Device name sync falls back to YES, the opposite default from cleartext traffic.
                return allowSyncDeviceName == null ? AllowSyncDeviceName.YES : allowSyncDeviceName;
        }
    }
}
