/*
 * Binder dispatch for device-info queries, where each transaction code maps to one getter. Every
 * getter except the signature one returns another binder interface, IConditionalSupplier or
 * IProduct, which the client then calls for the actual value. Stub registers itself under
 * DESCRIPTOR. onTransact wraps onTransact2, so an exception that BinderExceptions maps to code 0
 * is written into a non-null reply instead of being thrown.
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
 * Codes 1 through 16777215 must start with the interface token. Code 16777215 returns the version;
 * codes 2 through 5 return the serial, product snapshot, firmware version and firmware type
 * suppliers; code 6 returns the signature bytes; code 7 returns the product binder. Supplier
 * results go through the shared _result_3 and writeStrongInterface, and unknown codes fall through
 * to Binder.onTransact.
 */
public interface IDeviceInfoProvider extends IInterface{String DESCRIPTOR="sos$info$device$aidl$IDeviceInfoProvider".replace('$','.');IProduct getProduct();@Deprecated IConditionalSupplier getProductSnapshot();IConditionalSupplier getSerial();IConditionalSupplier getFirmwareVersion();IConditionalSupplier getFirmwareType();byte[] getFrameworkSignatureSha256();int getInterfaceVersion();abstract class Stub extends Binder implements IDeviceInfoProvider{public Stub(){super();this.attachInterface(this,DESCRIPTOR);}@Override public IBinder asBinder(){return this;}@Override public boolean onTransact(int code,Parcel data,Parcel reply,int flags)throws RemoteException{try{return onTransact2(code,data,reply,flags);}catch (Exception exception){if(reply!=null&&BinderExceptions.exceptionCode(exception)==0){CodecUtils.restoreParcelOnError(reply, 0, 0, reply, exception);return true;}throw exception;}}public boolean onTransact2(int code,Parcel data,Parcel reply,int flags)throws RemoteException{if(code>=1&&code<=16777215){data.enforceInterface(DESCRIPTOR);}IConditionalSupplier _result_3;switch (code){case 16777215:reply.writeNoException();reply.writeInt(this.getInterfaceVersion());return true;case 2:_result_3=this.getSerial();reply.writeNoException();reply.writeStrongInterface(_result_3);break;case 3:_result_3=this.getProductSnapshot();reply.writeNoException();reply.writeStrongInterface(_result_3);break;case 4:_result_3=this.getFirmwareVersion();reply.writeNoException();reply.writeStrongInterface(_result_3);break;case 5:_result_3=this.getFirmwareType();reply.writeNoException();reply.writeStrongInterface(_result_3);break;case 6:byte[] _result_1=this.getFrameworkSignatureSha256();reply.writeNoException();reply.writeByteArray(_result_1);break;case 7:IProduct product=this.getProduct();reply.writeNoException();reply.writeStrongInterface(product);break;default:return super.onTransact(code,data,reply,flags);}return true;}}}
