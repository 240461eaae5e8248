/*
 * Binds to the com.geephon.msc service and, once connected, offers typed reads and writes over the
 * service's string-based get and set, using fixed integer keys. Each accessor checks connected
 * first. When not connected, readers return null, false or 0 and the void setters do nothing. A
 * RemoteException is logged and gives the same default.
 */
package wf25e.com.geephon.geephonapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import wf25e.com.geephon.msc.ControlObserver;
import wf25e.com.geephon.msc.IControlInterface;

public class HotelSystemManager implements ServiceConnection {
    /**
     * Assigned on every connection, even if observer registration then fails; accessors use it
     * only while connected is true.
     */
    IControlInterface iControlInterface;
    public final AudioManager audioManager;

    public HotelSystemManager(Context context, IServicesReadyListener readyListener, ControlObserver.Stub observer) {
        super();
        this.readyListener = readyListener;
        this.observer = observer;
        Intent intent = new Intent("com.geephon.msc.service");
        intent.setPackage("com.geephon.msc");
        // Binding is asynchronous, so every accessor returns its default until onServiceConnected
        // has run.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        Object audioService = context.getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = (AudioManager) audioService;
    }

    public final String readStringSetting() {
        String result = null;
        if (this.connected) {
            try {
                // Passes the service's string for key 9 through unchanged, and it may be null.
                result = this.iControlInterface.get(9);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    public final boolean readBooleanSetting() {
        boolean result = false;
        if (this.connected) {
            try {
                // parseBoolean is true only for "true" in any letter case; null, "1" or "yes" all
                // give false.
                result = Boolean.parseBoolean(this.iControlInterface.get(3));
            } catch (RemoteException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public final int readIntSetting() {
        int result = 0;
        if (this.connected) {
            try {
                // A null or non-numeric reply makes parseInt throw NumberFormatException, which
                // gives the default 0.
                result = Integer.parseInt(this.iControlInterface.get(10));
            } catch (RemoteException e) {
                e.printStackTrace();
                result = 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = 0;
            }
        }
        return result;
    }

    public final void setBooleanSettingA(boolean enabled) {
        if (this.connected) {
            try {
                // enabled + "" sends "true" or "false"; the boolean from set() is discarded.
                this.iControlInterface.set(6614, enabled + "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setBooleanSettingB(boolean enabled) {
        if (this.connected) {
            try {
                this.iControlInterface.set(6617, enabled + "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean setIntSettingA(int value) {
        boolean result = false;
        if (this.connected) {
            try {
                // The only setter that returns set()'s result. False means a refused write, no
                // connection, or a remote failure, and callers cannot tell these apart.
                result = this.iControlInterface.set(6620, value + "");
            } catch (RemoteException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public final void setIntSettingB(int value) {
        if (this.connected) {
            try {
                // The value is sent as decimal text, so -5 becomes "-5".
                this.iControlInterface.set(664, value + "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setIntSettingC(int value) {
        if (this.connected) {
            try {
                this.iControlInterface.set(661, value + "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Written only by the connection callbacks and read by every accessor before it touches
     * iControlInterface.
     */
    public boolean connected;
    public final IServicesReadyListener readyListener;

    public final ControlObserver.Stub observer;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        Log.d("geapi", "onServiceConnected");
        IControlInterface controlInterface = IControlInterface.Stub.asInterface(binder);
        this.iControlInterface = controlInterface;
        try {
            controlInterface.registerObserver(this.observer);
            // Set only after the observer is registered, so accessors never run before the service
            // knows about the observer.
            this.connected = true;
            // Only a null check on the listener; nothing on it is invoked.
            readyListener.getClass();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.d("geapi", "onServiceDisconnected");
        this.connected = false;
        readyListener.getClass();

    }


}
