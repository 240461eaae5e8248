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
                // A null result or a failed read falls back to a default: ROOT for region, NO for
                // cleartext traffic and YES for syncing the device name.
                Result result = SystemPropertyDeveloperOptions.readFromSystemProperty(EnvironmentDeveloperOptionsKt.region);
                Region region = null;
                if (result != null && !(result.value instanceof Result.Failure)) {
                    region = (Region) result.value;
                }
                return region == null ? Region.ROOT : region;
            // Id 1 yields no value and throws AssertionError whenever it is called.
            case 1:
                throw new AssertionError();
            // Id 2 returns YES without reading any system property.
            case 2:
                return RestartEthernetOnConnectionError.YES;
            case 3:
                Result result2 = SystemPropertyDeveloperOptions.readFromSystemProperty(NetworkDeveloperOptionsKt.allowCleartextTraffic);
                AllowCleartextTraffic allowCleartextTraffic = null;
                if (result2 != null && !(result2.value instanceof Result.Failure)) {
                    allowCleartextTraffic = (AllowCleartextTraffic) result2.value;
                }
                return allowCleartextTraffic == null ? AllowCleartextTraffic.NO : allowCleartextTraffic;
            default:
                Result result3 = SystemPropertyDeveloperOptions.readFromSystemProperty(OsDeveloperOptionsKt.allowSyncDeviceName);
                AllowSyncDeviceName allowSyncDeviceName = null;
                if (result3 != null && !(result3.value instanceof Result.Failure)) {
                    allowSyncDeviceName = (AllowSyncDeviceName) result3.value;
                }
                return allowSyncDeviceName == null ? AllowSyncDeviceName.YES : allowSyncDeviceName;
        }
    }
}
