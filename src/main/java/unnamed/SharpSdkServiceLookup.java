/*
 * Resolves and prepares access to the SDK service that the manager uses. Variant 0 looks up the
 * service matching SERVICE_INTENT and keeps it only if the compat flag check still matches and any
 * permission it requires is granted. It returns the component name wrapped in a Kotlin Result, or
 * a failure. Variant 1 builds an Intent for SERVICE_INTENT aimed at the component in the manager's
 * component holder. Any other variant returns the PowerManager system service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.PowerManager;

import io.torronix.cc.vendor.sharp.sdkservice.SharpSdkServiceManager;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import sos.extra.android.permission.PermissionX;
import sos.extra.android.pm.compat.PackageManagerCompat;

public final class SharpSdkServiceLookup implements Function0 {
    public final int variant;
    public final SharpSdkServiceManager manager;

    public SharpSdkServiceLookup(SharpSdkServiceManager sharpSdkServiceManager, int i) {
        this.variant = i;
        this.manager = sharpSdkServiceManager;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        SharpSdkServiceManager sharpSdkServiceManager = this.manager;
        switch (i) {
            case 0:
                ServiceInfo serviceInfo = null;
                Object obj;
                try {
                    SharpSdkServiceManager.Companion companion = SharpSdkServiceManager.Companion;
                    Context context = sharpSdkServiceManager.context;
                    companion.getClass();
                    PackageManager packageManager = context.getPackageManager();
                    // The same flag value goes to resolveService and to
                    // PackageManagerCompat.IMPL.matches, so a result that the compat check rejects
                    // counts as not found.
                    ResolveInfo resolveService = packageManager.resolveService(SharpSdkServiceManager.SERVICE_INTENT, 1048576);
                    ResolveInfo resolveInfo = (resolveService == null || !PackageManagerCompat.IMPL.matches(resolveService, 1048576)) ? null : resolveService;
                    ServiceInfo resolvedServiceInfo = resolveInfo != null ? resolveInfo.serviceInfo : null;
                    if (resolvedServiceInfo != null) {
                        String permission = resolvedServiceInfo.permission;
                        // Only a service whose required permission is held can be used.
                        if (permission == null || PermissionX.isGranted(context, permission)) {
                            serviceInfo = resolvedServiceInfo;
                        }
                    }
                    if (serviceInfo != null) {
                        obj = PackageManagerCompat.componentNameOf(serviceInfo);
                    } else {
                        // A missing service and one whose permission is not granted both end here,
                        // and the catch below turns the exception into a Result failure.
                        throw new PackageManager.NameNotFoundException();
                    }
                } catch (Throwable throwable) {
                    // Any throwable from the lookup is captured rather than thrown, not only
                    // NameNotFoundException.
                    obj = new Result.Failure(throwable);
                }
                return new Result(obj);
            case 1:
                SharpSdkServiceManager.Companion companion = SharpSdkServiceManager.Companion;
                // The copied Intent keeps SERVICE_INTENT's action and also gets an explicit
                // component, so it targets only the resolved service.
                Intent intent = new Intent(SharpSdkServiceManager.SERVICE_INTENT);
                Object value = ((Result) sharpSdkServiceManager.component.getValue()).c;
                // Rethrows the lookup failure, if any, before the value is used.
                ResultKt.b(value);
                Intent component = intent.setComponent((ComponentName) value);
                return component;
            default:
                // The power service is fetched through the manager's context on each call and cast
                // to PowerManager.
                Object systemService = sharpSdkServiceManager.context.getSystemService("power");
                return (PowerManager) systemService;
        }
    }
}
