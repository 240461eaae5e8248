/*
 * Server side of a Binder interface with a control check and a disable call that takes two int
 * masks. Stub registers its descriptor. onTransact checks the descriptor for user call codes,
 * answers the descriptor query, and otherwise dispatches code 1 or 2 to the abstract methods.
 */
package sos.extra.statusbarvisibility.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface served through ICloudControlManager; transaction codes follow the method order. */
public interface IStatusBarVisibility extends IInterface {

   boolean canControl() throws RemoteException;
   void disable(int disableMask, int requestMask) throws RemoteException;

   public abstract static class Stub extends Binder implements IStatusBarVisibility {

      public Stub() {
         this.attachInterface(this, "sos.extra.statusbarvisibility.aidl.IStatusBarVisibility");
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface("sos.extra.statusbarvisibility.aidl.IStatusBarVisibility");
         }
         if (code == 1598968902) {
            reply.writeString("sos.extra.statusbarvisibility.aidl.IStatusBarVisibility");
            return true;
         }
         switch (code) {
               case 1: {
                  boolean result = this.canControl();
                  reply.writeNoException();
                  // Booleans travel as ints, 1 for true and 0 for false.
                  reply.writeInt(result ? 1 : 0);
                  return true;
               }
               case 2: {
                  // The masks are read in the order the caller wrote them, disableMask first;
                  // swapping them swaps their meaning.
                  int disableMask = data.readInt();
                  int requestMask = data.readInt();
                  this.disable(disableMask, requestMask);
                  reply.writeNoException();
                  return true;
               }
               default:
                  // Any other code goes to Binder's own handling.
                  return super.onTransact(code, data, reply, flags);
         }
      }
   }
}
