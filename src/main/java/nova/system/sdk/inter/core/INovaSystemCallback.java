/*
 * Server-side binder stub for callbacks from the system service. onTransact checks the interface
 * token and dispatches codes 1 to 4 to asyncResponse, post, asyncThreeGenerationResponse and
 * serverInitFinish; the first three receive a byte array read from the parcel. Subclasses
 * implement the four methods, and unknown codes go to Binder's default handling.
 */
package nova.system.sdk.inter.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INovaSystemCallback extends IInterface {
  public static final String DESCRIPTOR = "nova.system.sdk.inter.core.INovaSystemCallback";

  void asyncResponse(byte[] payload) throws RemoteException;

  void asyncThreeGenerationResponse(byte[] payload) throws RemoteException;

  void post(byte[] payload) throws RemoteException;

  void serverInitFinish() throws RemoteException;

  public static abstract class Stub extends Binder implements INovaSystemCallback {
    public Stub() {
      // Attaching the descriptor lets a same-process queryLocalInterface lookup return this object
      // directly instead of a proxy.
      attachInterface(this, INovaSystemCallback.DESCRIPTOR);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
      return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // The token is checked only for user transaction codes, so system codes such as the
      // descriptor query skip it.
      if (code >= 1 && code <= 16777215) {
        data.enforceInterface(INovaSystemCallback.DESCRIPTOR);
      }
      // 1598968902 is the interface descriptor query transaction
      if (code == 1598968902) {
        reply.writeString(INovaSystemCallback.DESCRIPTOR);
        return true;
      } else if (code == 1) {
        asyncResponse(data.createByteArray());
        return true;
      } else if (code == 2) {
        post(data.createByteArray());
        return true;
      } else if (code == 3) {
        asyncThreeGenerationResponse(data.createByteArray());
        return true;
      } else if (code != 4) {
        // Any code other than 1 to 4 and the descriptor query falls through to Binder, which
        // decides the result.
        return super.onTransact(code, data, reply, flags);
      } else {
        serverInitFinish();
        return true;
      }
    }
  }
}
