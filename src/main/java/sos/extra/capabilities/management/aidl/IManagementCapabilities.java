/*
 * Server side of a Binder interface with three queries: a capability list, a per-capability
 * support check and an interface version. Stub registers itself under its descriptor. onTransact
 * reads each call's arguments from the incoming Parcel, calls the matching abstract method, and
 * writes an exception-free header plus the result into the reply.
 */
package sos.extra.capabilities.management.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface served through ICloudControlManager; transaction codes follow the method order. */
public interface IManagementCapabilities extends IInterface {

   String[] getAllCapabilities() throws RemoteException;
   boolean isSupported(String capability) throws RemoteException;
   int getInterfaceVersion() throws RemoteException;

   public abstract static class Stub extends Binder implements IManagementCapabilities {

      public Stub() {
         this.attachInterface(this, "sos.extra.capabilities.management.aidl.IManagementCapabilities");
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Codes 1 to 16777215 are Binder's user call range, and for them the caller's descriptor
         // is checked first. A client of a different interface therefore fails before any method
         // runs.
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface("sos.extra.capabilities.management.aidl.IManagementCapabilities");
         }
         if (code == 1598968902) {
            reply.writeString("sos.extra.capabilities.management.aidl.IManagementCapabilities");
            return true;
         }
         switch (code) {
               case 1: {
                  String[] result = this.getAllCapabilities();
                  reply.writeNoException();
                  reply.writeStringArray(result);
                  return true;
               }
               case 2: {
                  String capability = data.readString();
                  boolean result = this.isSupported(capability);
                  reply.writeNoException();
                  reply.writeInt(result ? 1 : 0);
                  return true;
               }
               // The version query answers on the last code of the call range rather than on 3.
               case 16777215: {
                  reply.writeNoException();
                  reply.writeInt(this.getInterfaceVersion());
                  return true;
               }
               default:
                  return super.onTransact(code, data, reply, flags);
         }
      }
   }
}
