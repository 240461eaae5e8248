/*
 * Defines a one-method binder callback that delivers BatteryInfoProto snapshots. Stub.asInterface
 * picks between an in-process object and a Proxy that marshals calls across the binder.
 */
package sos.info.battery.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * asInterface returns null for a null binder, and returns the local object when
 * queryLocalInterface finds one. Proxy writes the descriptor token, then 1 and the parcelled info,
 * or only 0 for null. It sends transaction 2 with a null reply parcel, turns a false transact
 * result into a RemoteException, and recycles the data parcel on every path.
 */
public interface IBatteryInfoListener extends IInterface{String DESCRIPTOR="sos$info$battery$aidl$IBatteryInfoListener".replace('$','.');void onBatteryInfo(BatteryInfoProto info)throws RemoteException;abstract class Stub extends Binder implements IBatteryInfoListener{public static IBatteryInfoListener asInterface(IBinder it){if(it==null){return null;}var iInterface=it.queryLocalInterface(DESCRIPTOR);if(iInterface!=null&&iInterface instanceof IBatteryInfoListener){return(IBatteryInfoListener)iInterface;}return new Proxy(it);}public static final class Proxy implements IBatteryInfoListener{public final IBinder remote;public Proxy(IBinder remote){super();this.remote=remote;}@Override public IBinder asBinder(){return remote;}@Override public void onBatteryInfo(BatteryInfoProto info)throws RemoteException{var _data=Parcel.obtain();try{_data.writeInterfaceToken(DESCRIPTOR);if(info!=null){_data.writeInt(1);info.writeToParcel(_data,0);}else{_data.writeInt(0);}if(!this.remote.transact(2,_data,(Parcel)null,1)){throw new RemoteException("Method onBatteryInfo is unimplemented.");}}finally{_data.recycle();}}}}}
