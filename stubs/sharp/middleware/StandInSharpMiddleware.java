// Stand-in for the Sharp middleware service (a Messenger).
package sharp.middleware;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Sharp display middleware service's Messenger: a request (what 2, "middleware_cmd"
 * holding a 4-letter code and a 4-character parameter) is answered with what 1 and
 * "middleware_return". A set ("VOLM0030") is stored and answered "OK"; a query ("VOLM????") is
 * answered with the stored value right-aligned in four characters, or "ERR" when never set.
 */
public final class StandInSharpMiddleware {

    public final Map<String, String> values = new ConcurrentHashMap<>();
    private final Messenger messenger;

    public StandInSharpMiddleware(Looper looper) {
        messenger = new Messenger(new Handler(looper, this::handle));
    }

    public IBinder getBinder() {
        return messenger.getBinder();
    }

    private boolean handle(Message msg) {
        String command = msg.getData().getString("middleware_cmd");
        String response;
        if (msg.what != 2 || command == null || command.length() != 8) {
            response = "ERR";
        } else {
            String code = command.substring(0, 4);
            String parameter = command.substring(4);
            if (parameter.equals("????")) {
                String value = values.get(code);
                response = value == null ? "ERR" : String.format("%4s", value.replaceFirst("^0+(?=.)", ""));
            } else {
                values.put(code, parameter);
                response = "OK";
            }
        }
        Message reply = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putString("middleware_return", response);
        reply.setData(data);
        try {
            msg.replyTo.send(reply);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
