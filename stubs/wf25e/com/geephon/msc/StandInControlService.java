// Stand-in for the Geephon control service of the Hisense WF25E display (device service, not served): the binder that "com.geephon.msc.service" binds; keeps each value set by id, tells the registered observers, and answers get with what it holds.
package wf25e.com.geephon.msc;

import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInControlService extends IControlInterface.Stub {
    private final Map<Integer, String> values = new ConcurrentHashMap<>();
    private final List<ControlObserver> observers = new CopyOnWriteArrayList<>();

    public StandInControlService() {
        // Same-process callers get this object back from asInterface.
        attachInterface(this, "com.geephon.msc.IControlInterface");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public String get(int id) {
        return values.get(id);
    }

    @Override
    public boolean set(int id, String value) throws RemoteException {
        if (value == null) {
            values.remove(id);
        } else {
            values.put(id, value);
        }
        for (ControlObserver observer : observers) {
            observer.onChanged(id, value);
        }
        return true;
    }

    @Override
    public void registerObserver(ControlObserver observer) {
        observers.add(observer);
    }
}
