/*
 * Server side of a Binder interface for taking and uploading a screenshot. A subclass of Stub
 * implements the methods, and onTransact2 reads each call's arguments from the data parcel, calls
 * the method and writes a status header plus result to the reply. onTransact wraps onTransact2 so
 * that an exception with code 0 goes to CodecUtils.restoreParcelOnError instead of propagating.
 * Nullable Bundles are sent and received with a leading int flag, 1 or 0.
 */
package sos.control.screenshot.helper.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IScreenshotHelper extends IInterface {

    /**
     * No '$' appears in this top-level name, so the token is the plain class name; both ends must
     * use that string.
     */
    public static final String DESCRIPTOR = IScreenshotHelper.class.getName().replace('$', '.');

    public boolean canTakeScreenshot();

    public int getInterfaceVersion();

    public Bundle takeAndUploadScreenshot(String outputPath);

    public Bundle takeAndUploadScreenshot2(Bundle server);

    public abstract class Stub extends Binder implements IScreenshotHelper {

        public Stub() {
            // Lets a caller in the same process find this object through queryLocalInterface under
            // DESCRIPTOR.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return onTransact2(code, data, reply, flags);
            } catch (Exception e) {
                if (reply == null || BinderExceptions.exceptionCode(e) != 0) {
                    // With no reply parcel, or with a non-zero code from BinderExceptions, the
                    // exception propagates to Binder.
                    throw e;
                }
                CodecUtils.restoreParcelOnError(reply, 0, 0, reply, e);
                return true;
            }
        }

        public boolean onTransact2(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only user-defined codes, 1 through 16777215, must carry the interface token; system
            // codes go straight to super.onTransact.
            if (1 <= i && i < 16777216) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            if (i == 16777215) {
                parcel2.writeNoException();
                parcel2.writeInt(getInterfaceVersion());
                return true;
            }
            if (i == 2) {

                boolean asBinder = canTakeScreenshot();
                parcel2.writeNoException();
                parcel2.writeInt(asBinder ? 1 : 0);
                return true;
            }
            if (i == 3) {
                // Arguments are read in the order the caller wrote them; readString can yield
                // null, which is passed on unchanged.
                String string = parcel.readString();

                Bundle bundleTakeAndUploadScreenshot = takeAndUploadScreenshot(string);
                parcel2.writeNoException();
                // Flag 1 then the Bundle, or 0 alone for null, with writeToParcel told it is a
                // return value.
                if (bundleTakeAndUploadScreenshot != null) {
                    parcel2.writeInt(1);
                    bundleTakeAndUploadScreenshot.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            }
            if (i != 4) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
            // Mirrors the reply encoding: a leading int of 0 means null, otherwise Bundle.CREATOR
            // rebuilds the Bundle that follows.
            Bundle bundleCreateFromParcel = parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;

            Bundle bundleTakeAndUploadScreenshot2 = takeAndUploadScreenshot2(bundleCreateFromParcel);
            parcel2.writeNoException();
            if (bundleTakeAndUploadScreenshot2 != null) {
                parcel2.writeInt(1);
                bundleTakeAndUploadScreenshot2.writeToParcel(parcel2, 1);
            } else {
                parcel2.writeInt(0);
            }
            return true;
        }
    }
}
