/*
 * Binder implementation of IDeviceInfoProvider that answers each query with a sub-binder held by a
 * DeviceInfoProviderServiceDelegate, after checking a permission on every transaction.
 */
package sos.info.device.aidl;

import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.function.aidl.IConditionalSupplier;
import sos.extra.permission.manager.PermissionChecker;

import unnamed.StringBuilders;
import unnamed.TransportCompatHelper;

public final class DeviceInfoProviderBinder extends IDeviceInfoProvider.Stub {
    public final DeviceInfoProviderServiceDelegate delegate;

    public DeviceInfoProviderBinder(DeviceInfoProviderServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public IProduct getProduct() {
        // Returns the one ProductBinder the delegate built at construction, not a new binder per
        // call.
        return delegate.productDelegate.binder;
    }

    @Override
    public IConditionalSupplier getSerial() {
        return delegate.serialDelegate.getBinder();
    }

    @Override
    public IConditionalSupplier getProductSnapshot() {
        // The snapshot supplier is taken from the product binder, so this returns the same object
        // as IProduct.getSnapshot.
        return delegate.productDelegate.binder.getSnapshot();
    }

    @Override
    public IConditionalSupplier getFirmwareVersion() {
        return delegate.firmwareVersionDelegate.getBinder();
    }

    @Override
    public IConditionalSupplier getFirmwareType() {
        return delegate.firmwareTypeDelegate.getBinder();
    }

    @Override
    public byte[] getFrameworkSignatureSha256() {
        throw new IllegalStateException("Unsupported.");
    }

    @Override
    public int getInterfaceVersion() {
        // The generated Stub sends this value to clients for transaction 16777215.
        return 1;
    }

    // Only callers holding the device info permission may use this binder.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        PermissionChecker permissionChecker = delegate.permissionChecker;
        // The check runs before super.onTransact, so a denied caller never reaches the version
        // query or any getter.
        if (permissionChecker.check("io.torronix.cc.permission.READ_DEVICE_INFO") == PermissionChecker.Result.GRANTED) {
            return super.onTransact(code, data, reply, flags);
        }
        // The message names the calling uid reported by the checker. Returning false tells the
        // binder the code was not handled.
        TransportCompatHelper.deny(StringBuilders.concat("Neither user ", permissionChecker.callingUid(), " nor current process has io.torronix.cc.permission.READ_DEVICE_INFO."));
        return false;
    }
}
