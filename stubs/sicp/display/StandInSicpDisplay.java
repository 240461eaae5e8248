// Stand-in for a display on localhost speaking Philips, BenQ and Panasonic SICP; keeps the values it is set.
package sicp.display;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a display's SICP LAN port: a TCP server on this machine that answers one request
 * per connection in the framing the program's codecs define, and keeps the values it is set.
 * <ul>
 * <li>PHILIPS: [length][monitor][group][code][data..][xor checksum]; a set (code C) is stored and
 * answered ACK (00 06), a get (code C+1 of a stored C) is answered [C+1][values]. A frame with a
 * bad checksum is answered NACK (00 15). Replies only to monitor != 0 and group 0.</li>
 * <li>BENQ: [ASCII length][2-digit monitor]['s'|'g'][type][3 digits] CR; a set is answered "+",
 * a get "r" type value; the model info (type 20h) is answered "r" 20h [which] and the serial
 * number, NUL-padded to 14 bytes.</li>
 * <li>PANASONIC: greeting "NTCONTROL 0" CR, then "00" command CR; a set "CMD:value" is stored and
 * echoed, a query is answered with its own text followed by the value; unknown ones "ER401".</li>
 * </ul>
 */
public final class StandInSicpDisplay implements AutoCloseable {

    public enum Protocol { PHILIPS, BENQ, PANASONIC }

    private static final Map<Integer, Integer> BENQ_GET_TO_SET = Map.of(0x62, 0x24, 0x6c, 0x21, 0xd9, 0xa9, 0x66, 0x35);
    private static final Map<String, String> PANASONIC_QUERY_TO_SET = Map.of("QAV", "AVL:", "QPC:BLT", "VPC:BLT");

    private final Protocol protocol;
    private final ServerSocket server;
    private final Thread thread;
    /** Values set, by command code (Philips, BenQ) or command text (Panasonic). */
    public final Map<Object, byte[]> values = new ConcurrentHashMap<>();
    /** The last request as received: the Philips frame, the BenQ payload or the Panasonic text. */
    public volatile byte[] lastRequest;
    /** The display's serial number (BenQ model info). */
    public volatile String serialNumber = "BNQ0123456789";
    /** When set, the next Philips reply carries a wrong checksum. */
    public volatile boolean corruptNextChecksum;
    /** When set, requests are read but never answered. */
    public volatile boolean silent;

    public StandInSicpDisplay(Protocol protocol, int port) throws IOException {
        this.protocol = protocol;
        this.server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        values.put(0x44, new byte[]{30, 30});
        values.put(0x18, new byte[]{0x02});
        values.put(0x32, new byte[]{50, 50, 50, 50, 50, 50, 2});
        values.put(0x24, "050".getBytes(StandardCharsets.US_ASCII));
        values.put("AVL:", "020".getBytes(StandardCharsets.US_ASCII));
        thread = new Thread(this::serve, "stand-in SICP display " + protocol);
        thread.setDaemon(true);
        thread.start();
    }

    public InetSocketAddress address() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort());
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                switch (protocol) {
                    case PHILIPS: philips(in, out); break;
                    case BENQ: benq(in, out); break;
                    default: panasonic(in, out); break;
                }
                out.flush();
                if (silent) {
                    // Hold the connection until the client gives up.
                    in.read();
                }
            } catch (IOException e) {
                // Connection dropped or server closed.
            }
        }
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new IOException("end of stream");
        return b;
    }

    private void philips(InputStream in, OutputStream out) throws IOException {
        int length = read(in);
        byte[] frame = new byte[length];
        frame[0] = (byte) length;
        int checksum = length;
        for (int i = 1; i < length; i++) {
            frame[i] = (byte) read(in);
            if (i < length - 1) checksum ^= frame[i] & 0xFF;
        }
        lastRequest = frame;
        int monitor = frame[1] & 0xFF, group = frame[2] & 0xFF, code = frame[3] & 0xFF;
        if (silent || monitor == 0 || group != 0) return;
        byte[] data;
        if ((checksum & 0xFF) != (frame[length - 1] & 0xFF)) {
            data = new byte[]{0x00, 0x15};
        } else if (values.containsKey(code - 1) && length == 5) {
            byte[] value = values.get(code - 1);
            data = new byte[value.length + 1];
            data[0] = (byte) code;
            System.arraycopy(value, 0, data, 1, value.length);
        } else {
            byte[] value = new byte[length - 5];
            System.arraycopy(frame, 4, value, 0, value.length);
            values.put(code, value);
            data = new byte[]{0x00, 0x06};
        }
        byte[] reply = new byte[data.length + 4];
        reply[0] = (byte) reply.length;
        reply[1] = (byte) monitor;
        reply[2] = (byte) group;
        System.arraycopy(data, 0, reply, 3, data.length);
        int sum = 0;
        for (int i = 0; i < reply.length - 1; i++) sum ^= reply[i];
        if (corruptNextChecksum) {
            corruptNextChecksum = false;
            sum ^= 0xFF;
        }
        reply[reply.length - 1] = (byte) sum;
        out.write(reply);
    }

    private void benq(InputStream in, OutputStream out) throws IOException {
        int payloadLength = read(in) - '0' - 1;
        byte[] payload = new byte[payloadLength];
        for (int i = 0; i < payloadLength; i++) payload[i] = (byte) read(in);
        read(in); // CR
        lastRequest = payload;
        if (silent) return;
        String monitor = new String(payload, 0, 2, StandardCharsets.US_ASCII);
        int type = payload[3] & 0xFF;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(monitor.getBytes(StandardCharsets.US_ASCII));
        if (payload[2] == 's') {
            values.put(type, new byte[]{payload[4], payload[5], payload[6]});
            reply.write('+');
        } else if (type == 0x20) {
            reply.write('r');
            reply.write(type);
            reply.write(payload[4]);
            reply.write(Arrays.copyOf(serialNumber.getBytes(StandardCharsets.US_ASCII), 14));
        } else {
            byte[] value = values.getOrDefault(BENQ_GET_TO_SET.getOrDefault(type, type), "000".getBytes(StandardCharsets.US_ASCII));
            reply.write('r');
            reply.write(type);
            reply.write(value);
        }
        out.write('0' + reply.size() + 1);
        out.write(reply.toByteArray());
        out.write('\r');
    }

    private void panasonic(InputStream in, OutputStream out) throws IOException {
        out.write("NTCONTROL 0\r".getBytes(StandardCharsets.US_ASCII));
        out.flush();
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        for (int b = read(in); b != '\r'; b = read(in)) request.write(b);
        lastRequest = request.toByteArray();
        if (silent) return;
        String command = request.toString(StandardCharsets.US_ASCII.name()).substring(2);
        String reply;
        String set = PANASONIC_QUERY_TO_SET.get(command);
        if (set != null) {
            byte[] value = values.getOrDefault(set, "000".getBytes(StandardCharsets.US_ASCII));
            reply = command + new String(value, StandardCharsets.US_ASCII);
        } else if (command.startsWith("AVL:") || command.startsWith("VPC:BLT")) {
            String key = command.startsWith("AVL:") ? "AVL:" : "VPC:BLT";
            values.put(key, command.substring(key.length()).getBytes(StandardCharsets.US_ASCII));
            reply = command;
        } else if (command.equals("PON") || command.equals("POF") || command.contains(":")) {
            values.put(command, new byte[0]);
            reply = command;
        } else {
            reply = "ER401";
        }
        out.write(("00" + reply + "\r").getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public void close() throws IOException {
        server.close();
        try {
            // A thread blocked in accept holds the listening socket until it wakes; the next
            // display on the same fixed port binds only after that.
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
