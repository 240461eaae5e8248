/*
 * Server side of the ADB Wi-Fi settings binder interface, returned by IAdbSettings for code 7. A
 * concrete Stub subclass implements the queries, the setter and the listener registration.
 * onTransact decodes each request by code, calls the method and writes a no-exception header plus
 * any result into the reply. Enabled-state and port listeners arrive as binders and are converted
 * through their own Stub.asInterface, so callbacks can later reach clients in other processes.
 */
package sos.adb.manager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface IAdbWifiSettings extends IInterface {
    String DESCRIPTOR = "sos$adb$manager$aidl$IAdbWifiSettings".replace('$', '.');

    boolean canSetAdbWifiEnabled();

    int getAdbWifiPort();

    int getInterfaceVersion();

    boolean isAdbWifiSupported();

    void registerAdbWifiEnabledListener(IAdbWifiEnabledListener iAdbWifiEnabledListener) throws RemoteException;

    void registerAdbWifiPortListener(IAdbWifiPortListener iAdbWifiPortListener) throws RemoteException;

    void setAdbWifiEnabled(boolean z);

    void unregisterAdbWifiEnabledListener(IAdbWifiEnabledListener iAdbWifiEnabledListener);

    void unregisterAdbWifiPortListener(IAdbWifiPortListener iAdbWifiPortListener);

    public static abstract class Stub extends Binder implements IAdbWifiSettings {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Attaching the descriptor lets asInterface-style lookups in this process get this
            // object back without a proxy.
            attachInterface(this, IAdbWifiSettings.DESCRIPTOR);
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            try {
                return onTransact2(i, parcel, parcel2, i2);
            } catch (Exception e) {
                // Exceptions that BinderExceptions maps to code 0 are written into the reply
                // through CodecUtils.restoreParcelOnError, and the call counts as handled. Any
                // other exception, or a call with no reply parcel, is rethrown.
                if (parcel2 == null || BinderExceptions.exceptionCode(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(parcel2, 0, 0, parcel2, e);
                return true;
            }
        }

        public boolean onTransact2(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1 to 16777215 require the IAdbWifiSettings token first. A caller that sends
            // another token fails here before any method runs.
            if ((1 <= i && i <= 16777215)) {
                parcel.enforceInterface(IAdbWifiSettings.DESCRIPTOR);
            }
            // 16777215 is reserved for the version query, so the setting codes stay at 1 through
            // 8.
            if (i == 16777215) {
                parcel2.writeNoException();
                parcel2.writeInt(getInterfaceVersion());
                return true;
            } else if (i == 1) {
                boolean isAdbWifiSupported = isAdbWifiSupported();
                parcel2.writeNoException();
                parcel2.writeInt(isAdbWifiSupported ? 1 : 0);
                return true;
            } else if (i == 2) {
                boolean canSetAdbWifiEnabled = canSetAdbWifiEnabled();
                parcel2.writeNoException();
                parcel2.writeInt(canSetAdbWifiEnabled ? 1 : 0);
                return true;
            } else if (i == 3) {
                // Reads the enabled flag as an int: 0 turns Wi-Fi debugging off and any other
                // value turns it on.
                setAdbWifiEnabled(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            } else if (i == 4) {
                // A null binder reaches the listener method as null, since asInterface returns
                // null for it.
                registerAdbWifiEnabledListener(IAdbWifiEnabledListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            } else if (i == 5) {
                unregisterAdbWifiEnabledListener(IAdbWifiEnabledListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            } else if (i == 6) {
                // The port is written after the no-exception header, in the same order as the
                // other replies, so the client reads the header first and then the int.
                int adbWifiPort = getAdbWifiPort();
                parcel2.writeNoException();
                parcel2.writeInt(adbWifiPort);
                return true;
            } else if (i == 7) {
                registerAdbWifiPortListener(IAdbWifiPortListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            } else if (i != 8) {
                // Any code other than the ones above, including 0, falls through to Binder's
                // default handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                unregisterAdbWifiPortListener(IAdbWifiPortListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
