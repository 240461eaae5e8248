// Stand-in for a Vestel display's middleware LAN port on localhost: one text command a line, one reply line; keeps the volume, backlight and standby state it is set.
package vestel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * "VOLUME n" sets the volume and "GETVOLUME" reads it, both answered "VOLUME n";
 * "SETBACKLIGHTLEVEL n" sets the backlight and "GETBACKLIGHTLEVEL" reads it, both answered "n";
 * "TON n" leaves standby, answered "TV will be turned on!", and "TOF" enters it, answered "TV will be
 * turned off!"; "GETSTANDBY" answers "On" in standby, else "Off";
 * "GETSERIALNO" answers the serial number; anything else "NACK". One command per connection, as
 * the program's socket client sends them.
 */
public final class StandInVestelMiddleware implements AutoCloseable {
    private final ServerSocket server;
    private final Thread thread;
    /** Commands as received, in order. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    public volatile int volume = 20;
    public volatile int backlight = 50;
    public volatile boolean standby;
    public volatile String serialNumber = "VST0001";

    public StandInVestelMiddleware(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        thread = new Thread(this::serve, "stand-in Vestel middleware");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                String command = in.readLine();
                if (command == null) continue;
                commands.add(command);
                String reply;
                if (command.matches("VOLUME \\d+")) {
                    volume = Integer.parseInt(command.substring(7).trim());
                    reply = "VOLUME " + volume;
                } else if (command.equals("GETVOLUME")) {
                    reply = "VOLUME " + volume;
                } else if (command.matches("SETBACKLIGHTLEVEL \\d+")) {
                    backlight = Integer.parseInt(command.substring(18));
                    reply = String.valueOf(backlight);
                } else if (command.equals("GETBACKLIGHTLEVEL")) {
                    reply = String.valueOf(backlight);
                } else if (command.matches("TON \\d+")) {
                    standby = false;
                    reply = "TV will be turned on!";
                } else if (command.equals("TOF")) {
                    standby = true;
                    reply = "TV will be turned off!";
                } else if (command.equals("GETSTANDBY")) {
                    reply = standby ? "On" : "Off";
                } else if (command.equals("GETSERIALNO")) {
                    reply = serialNumber;
                } else {
                    reply = "NACK";
                }
                Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
                out.write(reply + "\n");
                out.flush();
            } catch (IOException e) {
                // Connection dropped or server closed.
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        try {
            // A thread blocked in accept holds the listening socket until it wakes; the next
            // middleware on the same fixed port binds only after that.
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
