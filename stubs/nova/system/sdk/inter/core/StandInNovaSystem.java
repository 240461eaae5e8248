// Stand-in for the NovaStar system service (device service, not served): the binder that "com.ralledor.system.SERVICE" binds. It answers the system-info request (what 7946) with the JSON it was given, keeps the payload of any other request by its "what", and replies to each request, later on its own thread, with its sequence and status 0.
package nova.system.sdk.inter.core;

import android.os.IBinder;
import android.os.RemoteException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import nova.system.sdk.inter.core.protocol.bean.BasePacket;

public class StandInNovaSystem extends INovaSystem.Stub {
    private static final short SYSTEM_INFO = 7946;

    private final List<INovaSystemCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<Short, byte[]> stored = new ConcurrentHashMap<>();
    // Replies come later on the service's own thread, as the one-way request implies.
    private final ExecutorService replies = Executors.newSingleThreadExecutor();

    public StandInNovaSystem(String systemInfoJson) {
        attachInterface(this, DESCRIPTOR);
        stored.put(SYSTEM_INFO, systemInfoJson.getBytes(StandardCharsets.UTF_8));
    }

    /** The payload last sent with this request code, or null. */
    public byte[] stored(short what) {
        return stored.get(what);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerCallback(INovaSystemCallback callback) throws RemoteException {
        callbacks.add(callback);
        callback.serverInitFinish();
    }

    @Override
    public void asyncRequest(int code, int value, byte[] payload) throws RemoteException {
        BasePacket request = new BasePacket();
        request.parse(payload);
        byte[] data = null;
        if (request.getWhat() == SYSTEM_INFO) {
            data = stored.get(SYSTEM_INFO);
        } else if (request.getData() != null) {
            stored.put(request.getWhat(), request.getData());
        }
        BasePacket reply = new BasePacket(request.getSequence(), request.getWhat(), (byte) 0, (byte) 0,
                data == null ? 0 : data.length, data);
        byte[] bytes = reply.serialize();
        replies.execute(() -> {
            for (INovaSystemCallback callback : callbacks) {
                try {
                    callback.asyncResponse(bytes);
                } catch (RemoteException e) {
                    callbacks.remove(callback);
                }
            }
        });
    }
}
