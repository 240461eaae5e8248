/*
 * A device admin service whose only override, onDestroy, uses reflection to clear the this$0 field
 * of the object held in DeviceAdminService's mImpl field. Any throwable from that work is caught,
 * wrapped as a kotlin Result.Failure and logged through Timber as a warning. Nothing is rethrown.
 */
package sos.cc.ui.provisioning;

import android.app.admin.DeviceAdminService;

import android.util.Log;
import java.lang.reflect.Field;

import kotlin.Result;
import kotlin.Unit;

import timber.log.Timber;

public final class SetupDeviceAdminService extends DeviceAdminService {

    @Override
    public final void onDestroy() {
        Object obj;
        try {
            // Clear the internal binder's back-reference to this service so it can be collected.
            Class superclass = SetupDeviceAdminService.class.getSuperclass();
            // The superclass is DeviceAdminService, and its declared mImpl is read from this
            // instance. A missing field, a refused access or a null mImpl all throw and end in the
            // catch.
            superclass.getClass();
            Field mImpl = superclass.getDeclaredField("mImpl");
            mImpl.setAccessible(true);
            Object mImplObject = mImpl.get(this);
            Field this_0 = mImplObject.getClass().getDeclaredField("this$0");
            this_0.setAccessible(true);
            this_0.set(mImplObject, null);
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            obj = new Result.Failure(th);
        }
        // Only a Failure carries an error. The Unit from the success path gives null, which skips
        // logging.
        Throwable error = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;

        if (error != null) {
            Timber logger = Timber.INSTANCE;
            // The message is logged only when Timber reports warnings as loggable.
            if (logger.isLoggable(Log.WARN, null)) {
                logger.log(5, null, error, "Failed to fix memory leak.");
            }
        }
    }
}
