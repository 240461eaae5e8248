/*
 * Callback interface through which resolution changes are reported across processes. asInterface
 * turns a received binder into either the local listener or a Proxy. Proxy.onResolution writes the
 * interface token, a null marker and the resolution, then sends a one-way transaction that does
 * not wait for the receiver and gets no reply.
 */
package sos.control.screen.resolution.aidl;

public interface IScreenResolutionListener extends android.os.IInterface
{


   abstract static class Stub extends android.os.Binder implements IScreenResolutionListener
  {
    public static IScreenResolutionListener asInterface(android.os.IBinder binder)
    {
      if (binder == null) return null;
      android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
      // A listener in the same process is called directly, with no parcel involved.
      return (iin instanceof IScreenResolutionListener) ? (IScreenResolutionListener)iin : new Proxy(binder);
    }
     public static final class Proxy implements IScreenResolutionListener
    {
      public final android.os.IBinder remote;
      public Proxy(android.os.IBinder remote)
      {
        this.remote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return remote;
      }
      @Override public void onResolution(sos.control.screen.resolution.aidl.ResolutionProto resolution)
      {
        try {
          android.os.Parcel _data = android.os.Parcel.obtain();
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (resolution != null) {
              _data.writeInt(1);
              resolution.writeToParcel(_data, 0);
            } else {
              _data.writeInt(0);
            }
            // FLAG_ONEWAY with a null reply returns without waiting for the receiver. A false
            // status means the receiver did not handle the code.
            boolean _status = remote.transact(TRANSACTION_onResolution, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status) {
              throw new android.os.RemoteException("Method onResolution is unimplemented.");
            }
          }
          finally {
            // Recycling in finally returns the parcel to its pool even when transact fails.
            _data.recycle();
          }
        } catch (java.lang.Throwable t) {
          // Any failure, including a checked RemoteException, is rethrown unchanged, even though
          // onResolution declares no checked exceptions.
          throw sneakyThrow(t);
        }
      }
      // Rethrows checked exceptions without declaring them.
      @SuppressWarnings("unchecked")
      private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T
      {
        throw (T) thrown;
      }
    }
  }
  static final java.lang.String DESCRIPTOR = "sos.control.screen.resolution.aidl.IScreenResolutionListener";
  public void onResolution(sos.control.screen.resolution.aidl.ResolutionProto resolution);

  /**
   * Must match the code the receiving Stub dispatches on.
   */
  static final int TRANSACTION_onResolution = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
}
