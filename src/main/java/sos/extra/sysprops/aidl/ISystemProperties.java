/*
 * Server side of a Binder interface that reads and writes system properties by name, with a
 * separate check for each direction. Stub registers its descriptor. onTransact unpacks the string
 * arguments from the request Parcel, calls the matching abstract method, and writes a no-exception
 * header followed by any result.
 */
package sos.extra.sysprops.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface served through ICloudControlManager; transaction codes follow the method order. */
public interface ISystemProperties extends IInterface {

   boolean canGet(String name) throws RemoteException;
   boolean canSet(String name, String value) throws RemoteException;
   String get(String name) throws RemoteException;
   void set(String name, String value) throws RemoteException;

   public abstract static class Stub extends Binder implements ISystemProperties {

      public Stub() {
         this.attachInterface(this, "sos.extra.sysprops.aidl.ISystemProperties");
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // User call codes 1 to 16777215 must carry this interface's descriptor, so a client of
         // another interface fails here before any argument is read.
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface("sos.extra.sysprops.aidl.ISystemProperties");
         }
         // The descriptor query code lies outside that range and is answered without a descriptor
         // check.
         if (code == 1598968902) {
            reply.writeString("sos.extra.sysprops.aidl.ISystemProperties");
            return true;
         }
         switch (code) {
               case 1: {
                  String name = data.readString();
                  boolean result = this.canGet(name);
                  reply.writeNoException();
                  reply.writeInt(result ? 1 : 0);
                  return true;
               }
               case 2: {
                  // Name is read first, then value, in the order the client wrote them.
                  String name = data.readString();
                  String value = data.readString();
                  boolean result = this.canSet(name, value);
                  reply.writeNoException();
                  reply.writeInt(result ? 1 : 0);
                  return true;
               }
               case 3: {
                  String name = data.readString();
                  String result = this.get(name);
                  reply.writeNoException();
                  // A null result is written as a null string, which the reader sees as null.
                  reply.writeString(result);
                  return true;
               }
               case 4: {
                  String name = data.readString();
                  String value = data.readString();
                  this.set(name, value);
                  reply.writeNoException();
                  return true;
               }
               default:
                  return super.onTransact(code, data, reply, flags);
         }
      }
   }
}
