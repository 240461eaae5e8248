/*
 * Declares a binder interface for package install requests and a server-side Stub that turns
 * incoming transactions into calls on its seven abstract methods. For each call the Stub reads the
 * parcel in argument order: strings with readString, and Bundles with
 * _Parcel.readNullableParcelable, which expects a presence flag before each Bundle. For every
 * install or query code, the reply holds the no-exception header and then the boolean result as an
 * int, 1 for true and 0 for false. A subclass supplies the methods.
 */
package sos.control.pm.install.helper.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPackageInstallHelper extends IInterface {
    boolean canInstallPackage();

    boolean installPackageFromFile(String source, String detail, String extra);

    boolean installPackageFromFileWithOptions(String source, String detail, String extra, Bundle options);

    boolean installPackageFromUrl(String source, String detail, String extra);

    boolean installPackageFromUrlWithOptions(String source, String detail, String extra, Bundle options);

    boolean verifyAndInstallPackageFromFileWithOptions(String source, String detail, Bundle verification, Bundle options);

    boolean verifyAndInstallPackageFromUrlWithOptions(String source, String detail, Bundle verification, Bundle options);

    abstract class _Parcel {
        /**
         * Reads an int first: 0 yields null and leaves the creator unused, and any other value
         * hands the following bytes to the creator. The sender must write that flag just before
         * the object, or every later read in the parcel is misaligned.
         */
        public static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
        }
    }

    abstract class Stub extends Binder implements IPackageInstallHelper {
        public Stub() {
            // Registers this object under the descriptor so that a queryLocalInterface lookup with
            // the same string can return it in-process.
            attachInterface(this, "sos.control.pm.install.helper.aidl.IPackageInstallHelper");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Must equal the string given to attachInterface and the token the client writes;
            // enforceInterface throws if the token in data differs.
            String descriptor = "sos.control.pm.install.helper.aidl.IPackageInstallHelper";

            // Only user-defined transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }

            switch (code) {
                // Replies with the interface name only, with no exception header before it.
                case 1598968902: // INTERFACE_TRANSACTION
                    reply.writeString(descriptor);
                    return true;
                // Reads three strings in the order source, detail, extra. Case 5 uses the same
                // layout.
                case 2: // installPackageFromUrl
                    boolean installPackageFromUrl = installPackageFromUrl(
                            data.readString(),
                            data.readString(),
                            data.readString()
                    );

                    reply.writeNoException();
                    reply.writeInt(installPackageFromUrl ? 1 : 0);
                    return true;
                // Reads the same three strings as case 2, then one Bundle with its flag; a flag of
                // 0 passes null as options. Case 6 matches this layout.
                case 3: // installPackageFromUrlWithOptions
                    boolean installPackageFromUrlWithOptions = installPackageFromUrlWithOptions(
                            data.readString(),
                            data.readString(),
                            data.readString(),
                            _Parcel.readNullableParcelable(data, Bundle.CREATOR)
                    );

                    reply.writeNoException();
                    reply.writeInt(installPackageFromUrlWithOptions ? 1 : 0);
                    return true;
                case 4: // canInstallPackage
                    boolean canInstallPackage = canInstallPackage();

                    reply.writeNoException();
                    reply.writeInt(canInstallPackage ? 1 : 0);
                    return true;
                case 5: // installPackageFromFile
                    boolean installPackageFromFile = installPackageFromFile(
                            data.readString(),
                            data.readString(),
                            data.readString()
                    );

                    reply.writeNoException();
                    reply.writeInt(installPackageFromFile ? 1 : 0);
                    return true;
                case 6: // installPackageFromFileWithOptions
                    boolean installPackageFromFileWithOptions = installPackageFromFileWithOptions(
                            data.readString(),
                            data.readString(),
                            data.readString(),
                            _Parcel.readNullableParcelable(data, Bundle.CREATOR)
                    );

                    reply.writeNoException();
                    reply.writeInt(installPackageFromFileWithOptions ? 1 : 0);
                    return true;
                // Reads two strings, then two Bundles in the order verification, options, each
                // with its own presence flag. Case 8 matches this layout.
                case 7: // verifyAndInstallPackageFromUrlWithOptions
                    boolean verifyAndInstallPackageFromUrlWithOptions = verifyAndInstallPackageFromUrlWithOptions(
                            data.readString(),
                            data.readString(),
                            _Parcel.readNullableParcelable(data, Bundle.CREATOR),
                            _Parcel.readNullableParcelable(data, Bundle.CREATOR)
                    );

                    reply.writeNoException();
                    reply.writeInt(verifyAndInstallPackageFromUrlWithOptions ? 1 : 0);
                    return true;
                case 8: // verifyAndInstallPackageFromFileWithOptions
                    boolean verifyAndInstallPackageFromFileWithOptions = verifyAndInstallPackageFromFileWithOptions(
                            data.readString(),
                            data.readString(),
                            _Parcel.readNullableParcelable(data, Bundle.CREATOR),
                            _Parcel.readNullableParcelable(data, Bundle.CREATOR)
                    );

                    reply.writeNoException();
                    reply.writeInt(verifyAndInstallPackageFromFileWithOptions ? 1 : 0);
                    return true;
                default:
                    // Codes not matched above fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
