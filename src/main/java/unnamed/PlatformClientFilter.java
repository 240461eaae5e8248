/*
 * Predicate over ServiceInfo entries, bound to a platform client. A service passes when its app
 * uid is at least 10000 and it either needs no permission or the client's context has been granted
 * that permission. Both kinds apply this same test and return a Boolean.
 */
package unnamed;

import android.content.pm.ServiceInfo;

import io.torronix.dm.platform.BasePlatformClient;

import kotlin.jvm.functions.Function1;

import sos.extra.android.permission.PermissionX;

public final class PlatformClientFilter implements Function1 {
    public final int kind;
    public final BasePlatformClient platformClient;

    public PlatformClientFilter(BasePlatformClient client, int i) {
        this.kind = i;
        this.platformClient = client;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String permission;
        switch (this.kind) {
            case 0:
                boolean z = false;
                ServiceInfo it = (ServiceInfo) obj;
                // Example: uid 10050 with a null permission gives true without a permission
                // lookup, while uid 1000 gives false whatever its permission.
                if (it.applicationInfo.uid >= 10000 && ((permission = it.permission) == null || PermissionX.isGranted(this.platformClient.context, permission))) {
                    z = true;
                }
                return Boolean.valueOf(z);
            default:
                boolean z2 = false;
                ServiceInfo si = (ServiceInfo) obj;
                if (si.applicationInfo.uid >= 10000 && ((permission = si.permission) == null || PermissionX.isGranted(this.platformClient.context, permission))) {
                    z2 = true;
                }
                return Boolean.valueOf(z2);
        }
    }
}
