/*
 * Server side of a binder interface that returns the current BatteryInfoProto and lets clients
 * register and unregister IBatteryInfoListener callbacks. Stub attaches itself under DESCRIPTOR,
 * so in-process lookups get the object itself. onTransact2 turns each incoming transaction code
 * into a call on the abstract methods and writes a no-exception marker and any result to the
 * reply.
 */
package sos.info.battery.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;

import unnamed.CodecUtils;

/**
 * Codes 1 through 16777215 must carry the descriptor token. Code 16777215 returns
 * getInterfaceVersion, code 2 writes 1 and the parcelled result or 0 for null, and codes 3 and 4
 * wrap the read binder as a listener. When an exception's BinderExceptions.exceptionCode is 0 and
 * a reply exists, CodecUtils.restoreParcelOnError gets it and the call counts as handled; any
 * other exception propagates.
 */
public interface IBatteryInfoProvider extends IInterface{String DESCRIPTOR="sos$info$battery$aidl$IBatteryInfoProvider".replace('$','.');BatteryInfoProto getBatteryInfo();void registerListener(IBatteryInfoListener callback)throws RemoteException;void unregisterListener(IBatteryInfoListener callback);int getInterfaceVersion();abstract class Stub extends Binder implements IBatteryInfoProvider{public Stub(){super();this.attachInterface(/* owner = */this, /* descriptor = */DESCRIPTOR);}@Override public IBinder asBinder(){return this;}@Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags)throws RemoteException{try{return onTransact2(code,data,reply,flags);}catch (Exception exception){if(reply!=null&&BinderExceptions.exceptionCode(exception)==0){CodecUtils.restoreParcelOnError(reply, 0, 0, reply, exception);return true;}throw exception;}}public boolean onTransact2(int code, Parcel data, Parcel reply, int flags)throws RemoteException{if(code>=1&&code<=16777215){data.enforceInterface(DESCRIPTOR);}if(code==16777215){reply.writeNoException();reply.writeInt(this.getInterfaceVersion());return true;}switch (code){case 2:BatteryInfoProto _result=this.getBatteryInfo();reply.writeNoException();if(_result!=null){reply.writeInt(1);_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);}else{reply.writeInt(0);}break;case 3:this.registerListener(IBatteryInfoListener.Stub.asInterface(data.readStrongBinder()));reply.writeNoException();break;case 4:this.unregisterListener(IBatteryInfoListener.Stub.asInterface(data.readStrongBinder()));reply.writeNoException();break;default:return super.onTransact(code, data, reply, flags);}return true;}}}
