/*
 * Performs the same lookup as the SDK service lookup, but for the middleware manager. Variant 0
 * resolves the service for SERVICE_INTENT and returns its component name in a Kotlin Result, or a
 * failure when nothing usable is found. Any other variant builds an Intent for that action aimed
 * at the component in the Result held by the manager's component holder.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import io.torronix.cc.vendor.sharp.middleware.SharpMiddlewareManager;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import sos.extra.android.permission.PermissionX;
import sos.extra.android.pm.compat.PackageManagerCompat;

public final class SharpServiceLookup implements Function0 {
    public final int variant;
    public final SharpMiddlewareManager manager;

    public SharpServiceLookup(SharpMiddlewareManager sharpMiddlewareManager, int i) {
        this.variant = i;
        this.manager = sharpMiddlewareManager;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        SharpMiddlewareManager sharpMiddlewareManager = this.manager;
        switch (i) {
            case 0:
                ServiceInfo serviceInfo = null;
                Object obj;
                try {
                    SharpMiddlewareManager.Companion companion = SharpMiddlewareManager.Companion;
                    Context context = sharpMiddlewareManager.context;
                    companion.getClass();
                    PackageManager packageManager = context.getPackageManager();
                    ResolveInfo resolveService = packageManager.resolveService(SharpMiddlewareManager.SERVICE_INTENT, 1048576);
                    // resolveService and PackageManagerCompat.IMPL.matches use the same flags, so
                    // a result that the compat check rejects is treated as no match.
                    ResolveInfo resolveInfo = (resolveService == null || !PackageManagerCompat.IMPL.matches(resolveService, 1048576)) ? null : resolveService;
                    ServiceInfo resolvedServiceInfo = resolveInfo != null ? resolveInfo.serviceInfo : null;
                    if (resolvedServiceInfo != null) {
                        String permission = resolvedServiceInfo.permission;
                        // Only a service whose required permission is held can be used.
                        if (permission == null || PermissionX.isGranted(context, permission)) {
                            serviceInfo = resolvedServiceInfo;
                        }
                    }
                    // Either no service or a permission that is not granted leaves serviceInfo
                    // null, which throws NameNotFoundException so the catch records a failure.
                    if (serviceInfo != null) {
                        obj = PackageManagerCompat.componentNameOf(serviceInfo);
                    } else {
                        throw new PackageManager.NameNotFoundException();
                    }
                } catch (Throwable throwable) {
                    // Any throwable is caught, so variant 0 returns a Result instead of throwing
                    // when the lookup fails.
                    obj = new Result.Failure(throwable);
                }
                return new Result(obj);
            default:
                SharpMiddlewareManager.Companion companion = SharpMiddlewareManager.Companion;
                // The copy keeps SERVICE_INTENT's action and adds the explicit component, so the
                // Intent targets exactly the resolved service.
                Intent intent = new Intent(SharpMiddlewareManager.SERVICE_INTENT);
                Object value = ((Result) sharpMiddlewareManager.component.getValue()).c;
                // Rethrows the lookup failure, if any, before the value is used.
                ResultKt.b(value);
                Intent component = intent.setComponent((ComponentName) value);
                return component;
        }
    }
}
