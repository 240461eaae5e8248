/*
 * Binder interface for product identity. The brand, model and combined snapshot getters each
 * return an IConditionalSupplier binder rather than a value, and a version query reports
 * getInterfaceVersion. Stub attaches itself under DESCRIPTOR and decodes transactions in
 * onTransact2, while onTransact catches exceptions the same way the other device-info stubs do.
 */
package sos.info.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.binder.exception.BinderExceptions;
import sos.extra.function.aidl.IConditionalSupplier;

import unnamed.CodecUtils;

/**
 * After the descriptor check for codes 1 through 16777215, code 2 returns getBrand, 3 returns
 * getModel, 4 returns getSnapshot and 16777215 returns the version. Unknown codes fall through to
 * Binder.onTransact.
 */
public interface IProduct extends IInterface{String DESCRIPTOR="sos$info$device$aidl$IProduct".replace('$','.');IConditionalSupplier getBrand();int getInterfaceVersion();IConditionalSupplier getModel();IConditionalSupplier getSnapshot();abstract class Stub extends Binder implements IProduct{public Stub(){super();this.attachInterface(this,DESCRIPTOR);}@Override public IBinder asBinder(){return this;}@Override public boolean onTransact(int code,Parcel data,Parcel reply,int flags)throws RemoteException{try{return onTransact2(code,data,reply,flags);}catch (Exception exception){if(reply!=null&&BinderExceptions.exceptionCode(exception)==0){CodecUtils.restoreParcelOnError(reply, 0, 0, reply, exception);return true;}throw exception;}}public boolean onTransact2(int code,Parcel data,Parcel reply,int flags)throws RemoteException{if(code>=1&&code<=16777215){data.enforceInterface(DESCRIPTOR);}IConditionalSupplier _result_3;switch (code){case 16777215:reply.writeNoException();reply.writeInt(this.getInterfaceVersion());return true;case 2:_result_3=this.getBrand();reply.writeNoException();reply.writeStrongInterface(_result_3);break;case 3:_result_3=this.getModel();reply.writeNoException();reply.writeStrongInterface(_result_3);break;case 4:_result_3=this.getSnapshot();reply.writeNoException();reply.writeStrongInterface(_result_3);break;default:return super.onTransact(code,data,reply,flags);}return true;}}}
