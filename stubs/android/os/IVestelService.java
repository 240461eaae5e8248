// Stand-in for the Vestel middleware binder interface that android-all lacks: one UART command call over a Binder, with the usual Stub/Proxy pair.
package android.os;

public interface IVestelService extends IInterface {
    String DESCRIPTOR = "android.os.IVestelService";

    /** Sends a custom UART command to the display and returns its reply (null on timeout). */
    String sendCustomUartCommand(String command) throws RemoteException;

    abstract class Stub extends Binder implements IVestelService {
        static final int TRANSACTION_sendCustomUartCommand = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVestelService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVestelService) {
                return (IVestelService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_sendCustomUartCommand) {
                data.enforceInterface(DESCRIPTOR);
                String result = sendCustomUartCommand(data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IVestelService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String sendCustomUartCommand(String command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    remote.transact(TRANSACTION_sendCustomUartCommand, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
