/*
 * Server side of a temperature-sensor binder interface: a Stub subclass reports whether it can
 * sense, the current temperature and its interface version, and it accepts listener registrations.
 * Incoming transactions enter onTransact, which delegates to onTransact2 and turns exceptions into
 * reply data where it can. onTransact2 checks the caller's interface token and dispatches on the
 * transaction code. It then calls the matching abstract method and writes any result after
 * writeNoException.
 */
package sos.info.temperature.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

public interface ITemperatureSensor extends IInterface {
    String DESCRIPTOR = "sos$info$temperature$aidl$ITemperatureSensor".replace('$', '.');

    boolean canSense();

    int getInterfaceVersion();

    double getTemperature();

    void registerListener(ITemperatureListener iTemperatureListener) throws RemoteException;

    void unregisterListener(ITemperatureListener iTemperatureListener);

    public abstract class Stub extends Binder implements ITemperatureSensor {
        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface calls in the same process get
            // this object back instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            try {
                return onTransact2(i, parcel, parcel2, i2);
            } catch (Exception e) {
                // The exception is rethrown when there is no reply parcel or when
                // BinderExceptions.classify gives a nonzero result. Otherwise it is passed with
                // the reply to CodecUtils.restoreParcelOnError, and the call counts as handled.
                if (parcel2 == null || BinderExceptions.classify(e) != 0) {
                    throw e;
                }
                CodecUtils.restoreParcelOnError(parcel2, 0, 0, parcel2, e);
                return true;
            }
        }

        public boolean onTransact2(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // 16777215 is IBinder.LAST_CALL_TRANSACTION, so every user call code has its interface
            // token checked. System codes outside 1..16777215 skip the check and reach
            // Binder.onTransact.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(ITemperatureSensor.DESCRIPTOR);
            }
            if (i == 16777215) {
                parcel2.writeNoException();
                parcel2.writeInt(getInterfaceVersion());
                return true;
            } else if (i == 2) {
                boolean canSense = canSense();
                parcel2.writeNoException();
                // The boolean travels as an int: 1 for true, 0 for false.
                parcel2.writeInt(canSense ? 1 : 0);
                return true;
            } else if (i == 3) {
                double temperature = getTemperature();
                parcel2.writeNoException();
                parcel2.writeDouble(temperature);
                return true;
            } else if (i == 4) {
                // The listener arrives as a strong binder and is wrapped by asInterface; a null
                // binder gives a null listener.
                registerListener(ITemperatureListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            } else if (i != 5) {
                // Codes without a case here, 1 included, go to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                unregisterListener(ITemperatureListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
