/*
 * Callback contract with a single event, onPinSet, sent from the PIN service to its listeners.
 * Stub.asInterface turns a binder into a listener, and Proxy sends each event as a one-way
 * transaction carrying only the interface token.
 */
package sos.control.pin.aidl;

public interface IPinManagerListener extends android.os.IInterface {
    public void onPinSet();

    public static abstract class Stub extends android.os.Binder implements sos.control.pin.aidl.IPinManagerListener {
        public static sos.control.pin.aidl.IPinManagerListener asInterface(android.os.IBinder obj) {
            // With no binder there is nothing to wrap, so callers get null.
            if ((obj == null)) {
                return null;
            }
            // A listener living in this process is returned as is, so its calls skip parceling
            // entirely.
            android.os.IInterface iin = obj.queryLocalInterface("sos.control.pin.aidl.IPinManagerListener");
            if (((iin != null) && (iin instanceof sos.control.pin.aidl.IPinManagerListener))) {
                return ((sos.control.pin.aidl.IPinManagerListener) iin);
            }
            return new sos.control.pin.aidl.IPinManagerListener.Stub.Proxy(obj);
        }

        public static class Proxy implements sos.control.pin.aidl.IPinManagerListener {
            public final android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override public void onPinSet() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("sos.control.pin.aidl.IPinManagerListener");
                    // FLAG_ONEWAY with no reply parcel makes the call return without waiting, so
                    // nothing comes back from the listener, not even its exceptions.
                    mRemote.transact(2, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } catch (android.os.RemoteException e) {
                    // onPinSet declares no checked exceptions, so RemoteException is rethrown
                    // unchecked.
                    throw sneakyThrow(e);
                } finally {
                    // The parcel goes back to the pool whether or not the transact call threw.
                    _data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
