/*
 * Lazily created singleton that finds the "XbhMiddleware" service through the hidden
 * ServiceManager via reflection and keeps its IPlatformAidl. The system interface is fetched from
 * that on first use and cached. A death recipient clears all cached interfaces when the service
 * dies and rebinds. Both the constructor and the death handler retry initPlatform every 100 ms
 * until a live binder is found, so getInstance blocks for as long as the service is absent.
 */
package dm66d.xbh.platform.aidl;

import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * @noinspection UnusedDeclaration
 */
public class XbhAidlApi {
    /**
     * 没有初始化的情况下需要初始化
     * 初始化失败的情况下重新初始化
     *
     * @noinspection BusyWait
     */
    private XbhAidlApi() {
        Log.i("XbhAidlApi", "---XbhAidlApi--- Pid: " + Process.myPid() + " ClassLoader: " + XbhAidlApi.class.getClassLoader().toString());
        boolean status = (platform == null)||(!platform.asBinder().isBinderAlive());
        if (status){
            // Interrupts are only logged and the loop goes on, so construction cannot be
            // cancelled.
            while (true) {
                if (initPlatform()) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public volatile static XbhAidlApi instance;

    /**
     * Double-checked locking; volatile on instance makes other threads see the object only after
     * construction is complete.
     */
    public static XbhAidlApi getInstance() {
        if (instance == null) {
            synchronized (XbhAidlApi.class) {
                if (instance == null) {
                    instance = new XbhAidlApi();
                }
            }
        }
        return instance;
    }

    public IPlatformAidl platform;
    public ISourceManagerAidl sourceManager;
    public ISystemAidl system;

    /**
     * On first call asks platform for the system interface and caches it; with no platform it
     * throws RemoteException, rethrown unchecked. binderDied resets the cache, so the next call
     * fetches from the new binding.
     */
    public final ISystemAidl getSystem() {
        try {
            if (system == null) {
                if (platform == null)
                    throw new RemoteException("XBH API not found,please init");
                system = platform.getSystemInterface();
            }
            return system;
        } catch (Throwable throwable) {
            throw unchecked(throwable);
        }
    }

    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        /**
         * @noinspection BusyWait
         */
        @Override
        public final void binderDied() {
            Log.i("XbhAidlApi", " ---- binderDied ---- ");
            // The recipient is unlinked from the dead binder before the references are cleared,
            // and the retry loop then runs on the thread delivering the death notice.
            if (platform != null) platform.asBinder().unlinkToDeath(this, 0);
            platform = null;
            sourceManager = null;
            system = null;

            while (true) {
                if (initPlatform()) break;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final boolean initPlatform() {
        try {
            Class<?> ServiceManager = Class.forName("android.os.ServiceManager");
            Method getService = ServiceManager.getMethod("getService", String.class);
            // Reflection is used because ServiceManager is hidden API; getService returns null
            // when nothing is registered under that name.
            IBinder iBinder = (IBinder) getService.invoke(null, "XbhMiddleware");
            if (iBinder != null) {
                // The recipient is linked before platform is published, so a death after this
                // point still triggers rebinding.
                iBinder.linkToDeath(deathRecipient, 0);
                platform = IPlatformAidl.Stub.asInterface(iBinder);
                Log.i("XbhAidlApi", "initPlatform thread: " + Thread.currentThread().getName());
            } else Log.i("XbhAidlApi", "initPlatform iBinder is null. ");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                 RemoteException e) {
            e.printStackTrace();
        }
        // Success needs both a platform and a live binder; exceptions above are only printed, so
        // failure shows up only as false.
        return (platform != null)&&(platform.asBinder().isBinderAlive());
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException unchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
