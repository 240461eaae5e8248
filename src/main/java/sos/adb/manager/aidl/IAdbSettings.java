/*
 * Server side of the main ADB settings binder interface: a concrete Stub subclass implements the
 * methods, and onTransact unpacks each parcel, calls the matching method and writes the reply.
 * Codes 2 through 7 map to the settings calls, and 16777215 returns the interface version.
 * Listeners and the Wi-Fi settings object travel as binders, so one connection also gives access
 * to the Wi-Fi interface.
 */
package sos.adb.manager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IAdbSettings extends IInterface {
    String DESCRIPTOR = "sos$adb$manager$aidl$IAdbSettings".replace('$', '.');

    boolean canSetAdbEnabled();

    IAdbWifiSettings getAdbWifiSettings();

    int getInterfaceVersion();

    void maybeRestartAdb();

    void registerListener(IAdbEnabledListener iAdbEnabledListener) throws RemoteException;

    void setAdbEnabled(boolean z);

    void unregisterListener(IAdbEnabledListener iAdbEnabledListener);

    public static abstract class Stub extends Binder implements IAdbSettings {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface can return it
            // directly to same-process callers.
            attachInterface(this, IAdbSettings.DESCRIPTOR);
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            try {
                return onTransact2(i, parcel, parcel2, i2);
            } catch (Exception e) {
                // The exception is rethrown when there is no reply parcel or when BinderExceptions
                // maps it to a nonzero code. Otherwise the reply and the exception go to
                // CodecUtils.restoreParcelOnError, and the transaction still reports as handled.
                if (parcel2 == null || BinderExceptions.exceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(parcel2, 0, 0, parcel2, e);
                return true;
            }
        }

        public boolean onTransact2(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Every code from 1 to 16777215 must carry the interface token. Larger codes skip the
            // check and reach super.onTransact.
            if ((1 <= i && i <= 16777215)) {
                parcel.enforceInterface(IAdbSettings.DESCRIPTOR);
            }
            if (i == 16777215) {
                parcel2.writeNoException();
                parcel2.writeInt(getInterfaceVersion());
                return true;
            } else if (i == 2) {
                boolean canSetAdbEnabled = canSetAdbEnabled();
                parcel2.writeNoException();
                parcel2.writeInt(canSetAdbEnabled ? 1 : 0);
                return true;
            } else if (i == 3) {
                maybeRestartAdb();
                parcel2.writeNoException();
                return true;
            } else if (i == 4) {
                // Any nonzero int reads as true, which matches the 1-or-0 encoding the proxies
                // write.
                setAdbEnabled(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            } else if (i == 5) {
                // A null binder yields a null listener, because asInterface returns null for it.
                registerListener(IAdbEnabledListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            } else if (i == 6) {
                unregisterListener(IAdbEnabledListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            } else if (i != 7) {
                // Codes not listed above go to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                IAdbWifiSettings adbWifiSettings = getAdbWifiSettings();
                parcel2.writeNoException();
                // Writes the Wi-Fi settings as a binder, so the caller receives a live interface
                // rather than a copy of its values.
                parcel2.writeStrongInterface(adbWifiSettings);
                return true;
            }
        }
    }
}
