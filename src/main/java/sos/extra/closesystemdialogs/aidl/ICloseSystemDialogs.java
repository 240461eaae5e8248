/*
 * Binder interface with two calls, canPerform and perform. Stub registers itself under the
 * interface descriptor. Its onTransact maps transaction codes 2 and 3 onto those calls, writes the
 * outcome into the reply parcel, and sends codes it does not know to Binder's default handling.
 */
package sos.extra.closesystemdialogs.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloseSystemDialogs extends IInterface {

   boolean canPerform();

   void perform();

   public abstract static class Stub extends Binder implements ICloseSystemDialogs {

      public Stub() {
         this.attachInterface(this, "sos.extra.closesystemdialogs.aidl.ICloseSystemDialogs");
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         boolean result;
         // The descriptor is checked only for codes from 1 to 16777215. Codes outside that range,
         // such as the one handled in the else branch, skip the check.
         if(code >= 1 && code <= 16777215) {
            data.enforceInterface("sos.extra.closesystemdialogs.aidl.ICloseSystemDialogs");
         }

         // For this single code the stub answers with just its descriptor string and runs neither
         // method.
         if(code != 1598968902) {
            switch(code) {
               case 2:
                  result = this.canPerform();
                  // The no-exception marker must come before the result so that the caller reads
                  // success first, then the value.
                  reply.writeNoException();
                  // The boolean travels as an int: true becomes 1 and false becomes 0.
                  reply.writeInt((int)(result?1:0));
                  return true;
               case 3:
                  this.perform();
                  reply.writeNoException();
                  return true;
               default:
                  // Code 1 and every other code not listed here are handled by Binder's own
                  // onTransact.
                  return super.onTransact(code, data, reply, flags);
            }
         } else {
            reply.writeString("sos.extra.closesystemdialogs.aidl.ICloseSystemDialogs");
            return true;
         }
      }
   }
}
