/*
 * Acts as an in-process IIntentSender binder in which every send variant funnels into the abstract
 * send(int, Intent), so subclasses handle only the result code and the intent. Remote calls arrive
 * through onTransact. Transaction 1 reads the code and an optional Intent and calls that method,
 * and interface queries are answered with the descriptor. The resolved type, receiver, permission,
 * options and allowlist token are ignored, and the int-returning variants return 0.
 */
package sos.extra.localintentsender;

import android.content.IIntentReceiver;
import android.content.IIntentSender;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocalIntentSender extends Binder implements IIntentSender {
    public LocalIntentSender() {
        // Registering this object under the descriptor lets queryLocalInterface return it directly
        // to callers in the same process, so those calls skip parceling.
        this.attachInterface(this, "android.content.IIntentSender");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
        switch (code) {
            default:
            // Codes other than 1 and INTERFACE_TRANSACTION fall through to Binder's default
            // handling.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flag);
            }
            String s = "android.content.IIntentSender";
            reply.writeString(s);
            return true;
            case 1:
            data.enforceInterface("android.content.IIntentSender");
            int resultCode = data.readInt();
            // A nonzero int precedes a parceled Intent; zero means the sender passed null, so
            // intent1 is null.
            Intent intent1 = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
            // Data after the Intent is not read, and no reply is written for this transaction.
            send(resultCode, intent1);
            return true;
        }
    }
    public abstract void send(int resultCode, Intent intent);

    public final void send(
            int code,
            Intent intent,
            String resolvedType,
            IIntentReceiver finishedReceiver,
            String requiredPermission,
            Bundle options
    ) {
        // Goes through sendWithOptions, which in turn keeps only the code and the intent.
        sendWithOptions(code, intent, resolvedType, finishedReceiver, requiredPermission, options);
    }

    public final int send(
            int code,
            Intent intent,
            String resolvedType,
            IIntentReceiver finishedReceiver,
            String requiredPermission
    ) {
        send(code, intent);
        return 0;
    }

    public final int sendWithOptions(
            int code,
            Intent intent,
            String resolvedType,
            IIntentReceiver finishedReceiver,
            String requiredPermission,
            Bundle options
    ) {
        send(code, intent);
        return 0;
    }

    @Override
    public final void send(
            int code,
            Intent intent,
            String resolvedType,
            IBinder allowlistToken,
            IIntentReceiver finishedReceiver,
            String requiredPermission,
            Bundle options
    ) {
        send(code, intent);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
