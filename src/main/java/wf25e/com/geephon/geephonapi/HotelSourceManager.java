/*
 * Binds to the com.geephon.msc service when constructed. On connection it wraps the binder,
 * registers the supplied observer, and only then marks itself connected. sendIntValue writes the
 * value as a decimal string under key 3333. The write is skipped while not connected, and the
 * disconnect callback clears the flag again.
 */
package wf25e.com.geephon.geephonapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import wf25e.com.geephon.msc.ControlObserver;

import wf25e.com.geephon.msc.IControlInterface;

public class HotelSourceManager implements ServiceConnection {
    public IControlInterface controlInterface;
    public boolean connected;
    public final IServicesReadyListener readyListener;
    public final ControlObserver.Stub observer;

    public HotelSourceManager(Context context, IServicesReadyListener componentDispatcher, ControlObserver.Stub hotelSourceManagerWf25e$controlObserver$1) {
        this.readyListener = componentDispatcher;
        this.observer = hotelSourceManagerWf25e$controlObserver$1;
        Intent intent = new Intent("com.geephon.msc.service");
        intent.setPackage("com.geephon.msc");
        // Flag 1 is Context.BIND_AUTO_CREATE. The connection callbacks arrive later on the main
        // thread, so sendIntValue calls made before then do nothing.
        context.bindService(intent, this, 1);
    }

    public final void sendIntValue(int i) {
        if (this.connected) {
            try {
                // "" + i turns 42 into "42". The boolean from set() is discarded and a
                // RemoteException is only logged.
                this.controlInterface.set(3333, "" + i);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d("geapi", "onServiceConnected");
        this.controlInterface = IControlInterface.Stub.asInterface(iBinder);
        try {
            this.controlInterface.registerObserver(this.observer);
            // Reached only if registerObserver returns normally; if it throws, controlInterface is
            // set but connected stays false.
            this.connected = true;
            // getClass() only throws NullPointerException when the listener is null; no listener
            // method is called.
            this.readyListener.getClass();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.d("geapi", "onServiceDisconnected");
        this.connected = false;
        this.readyListener.getClass();
    }
}
