/*
 * Defines a Binder callback that delivers one WifiInfoProto, plus the client-side code to call it
 * in another process. Stub.asInterface returns the local listener when the binder belongs to this
 * process, and otherwise wraps it in Proxy. Proxy.onWifiInfo writes the interface token and the
 * nullable WifiInfoProto into a Parcel and sends it as transaction code 2 with FLAG_ONEWAY, so the
 * call returns without a reply.
 */
package sos.control.wifi.manager.aidl;

public interface IWifiManagerListener extends android.os.IInterface
{
  public static final java.lang.String DESCRIPTOR = "sos$control$wifi$manager$aidl$IWifiManagerListener".replace('$', '.');
public void onWifiInfo(WifiInfoProto wifiInfo);
  public static abstract class Stub extends android.os.Binder implements IWifiManagerListener
  {
    /**
     * Cast an IBinder object into an IWifiManagerListener interface,
     * generating a proxy if needed.
     */
    public static IWifiManagerListener asInterface(android.os.IBinder binder) {
      if (binder == null) {
        return null;
      }
      android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IWifiManagerListener))) {
        return ((IWifiManagerListener) iin);
      }
      return new Proxy(binder);
    }
    
    public static final class Proxy implements IWifiManagerListener {
      public final android.os.IBinder remote;
      public Proxy(final android.os.IBinder remote) {
        this.remote = remote;
      }
      
      @Override public android.os.IBinder asBinder() {
        return remote;
      }

      @Override public void onWifiInfo(final WifiInfoProto wifiInfo) {
        try {
          final android.os.Parcel $data = android.os.Parcel.obtain();
          try {
            $data.writeInterfaceToken(DESCRIPTOR);
            // A nullable parcelable is marked with a leading int: 1 followed by the object's own
            // fields, or just 0 for null, so a reader knows whether fields follow.
            if (wifiInfo != null) {
              $data.writeInt(1);
              wifiInfo.writeToParcel($data, 0);
            }
            else {
              $data.writeInt(0);
            }
            // An unhandled code makes transact return false; that is raised as a RemoteException
            // and escapes unchecked through rethrow.
            if(!remote.transact(2, $data, null, android.os.IBinder.FLAG_ONEWAY))
              throw new android.os.RemoteException("Method onWifiInfo is unimplemented.");
          } finally {
            $data.recycle();
          }
        } catch (java.lang.Throwable thrown) {
          throw rethrow(thrown);
        }
      }

      // Rethrows checked exceptions such as RemoteException without declaring them.
      private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
      }
    }
  }
}
