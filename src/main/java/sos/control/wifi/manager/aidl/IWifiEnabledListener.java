/*
 * Defines a Binder callback that delivers one Wi-Fi enabled flag, plus the client-side code to
 * call it in another process. Stub.asInterface turns a received IBinder into a listener. It
 * returns the object itself when queryLocalInterface finds it in this process, and otherwise wraps
 * the binder in Proxy. Proxy.onWifiEnabled packs the interface token and the flag into a Parcel
 * and sends it as transaction code 2 with FLAG_ONEWAY, so the caller passes no reply parcel and
 * does not wait.
 */
package sos.control.wifi.manager.aidl;

public interface IWifiEnabledListener extends android.os.IInterface
{
  public static final java.lang.String DESCRIPTOR = "sos$control$wifi$manager$aidl$IWifiEnabledListener".replace('$', '.');
public void onWifiEnabled(boolean enabled);
  public static abstract class Stub extends android.os.Binder implements IWifiEnabledListener
  {
    /**
     * Cast an IBinder object into an IWifiEnabledListener interface,
     * generating a proxy if needed.
     */
    public static IWifiEnabledListener asInterface(android.os.IBinder binder) {
      if (binder == null) {
        return null;
      }
      android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IWifiEnabledListener))) {
        return ((IWifiEnabledListener) iin);
      }
      return new Proxy(binder);
    }
    
    public static final class Proxy implements IWifiEnabledListener {
      public final android.os.IBinder remote;
      public Proxy(final android.os.IBinder remote) {
        this.remote = remote;
      }
      
      @Override public android.os.IBinder asBinder() {
        return remote;
      }

      @Override public void onWifiEnabled(boolean enabled) {
        try {
          final android.os.Parcel $data = android.os.Parcel.obtain();
          try {
            $data.writeInterfaceToken(DESCRIPTOR);
            // The boolean is sent as an int, 1 for true and 0 for false.
            $data.writeInt(enabled ? 1 : 0);
            // A false return from transact becomes a RemoteException, which the catch passes out
            // unchecked through rethrow; the finally block still recycles the parcel.
            if(!remote.transact(2, $data, null, android.os.IBinder.FLAG_ONEWAY))
              throw new android.os.RemoteException("Method onWifiEnabled is unimplemented.");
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
