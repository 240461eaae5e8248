// Stand-in for the device's adbd on 127.0.0.1: CNXN, AUTH, OPEN/OKAY/WRTE/CLSE; runs shell commands with /bin/sh.
package adbd;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for adbd, the device's ADB daemon: a small server on 127.0.0.1 that speaks the ADB
 * transport (CNXN, AUTH, OPEN/OKAY/WRTE/CLSE). It challenges each connection with a random AUTH
 * token and accepts a signature only from an authorized key; a key offered with AUTH RSAPUBLICKEY
 * becomes authorized when {@code acceptNewKeys} is set (the user pressing "Allow"). Each
 * {@code shell,v2,raw:CMD}, {@code shell:CMD} or {@code exec:CMD} stream runs CMD with /bin/sh on
 * this machine and streams its output back, framed for shell_v2. With {@code tls} set, it answers
 * CNXN with STLS and a TLS handshake that accepts a client certificate of an authorized key. Run: {@code java adbd.StandInAdbd PORT}.
 */
public final class StandInAdbd implements AutoCloseable {
    static final int STLS = 0x534c5453, CNXN = 0x4e584e43, AUTH = 0x48545541, OPEN = 0x4e45504f, OKAY = 0x59414b4f,
            WRTE = 0x45545257, CLSE = 0x45534c43;
    private static final byte[] SHA1_DIGEST_INFO = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e,
            0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};
    /**
     * This limit is advertised in the CNXN banner and sizes output chunks. A current adbd offers a
     * far larger maximum, so output here arrives in more, smaller WRTEs.
     */
    private static final int MAX_PAYLOAD = 4096;

    /**
     * The keys are kept only in memory for the life of this object, while the real adbd stores
     * allowed keys in a file that outlasts a restart.
     */
    public final List<PublicKey> authorizedKeys = new CopyOnWriteArrayList<>();
    public volatile boolean acceptNewKeys;
    /** Asks each connection to switch to TLS (STLS) instead of AUTH; the client certificate's key must be authorized. */
    public volatile boolean tls;
    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();

    public StandInAdbd(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "stand-in adbd");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stand-in adbd connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static final class Message {
        int command, arg0, arg1;
        byte[] payload;
    }

    private static Message read(DataInputStream in) throws IOException {
        byte[] header = new byte[24];
        in.readFully(header);
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        Message m = new Message();
        m.command = b.getInt();
        m.arg0 = b.getInt();
        m.arg1 = b.getInt();
        int length = b.getInt();
        int checksum = b.getInt();
        int magic = b.getInt();
        if (magic != ~m.command) throw new IOException("bad magic");
        if (length < 0 || length > 1024 * 1024) throw new IOException("bad length " + length);
        m.payload = new byte[length];
        in.readFully(m.payload);
        int sum = 0;
        for (byte x : m.payload) sum += x & 0xff;
        if (checksum != 0 && checksum != sum) throw new IOException("bad checksum");
        return m;
    }

    private static synchronized void write(OutputStream out, int command, int arg0, int arg1, byte[] payload)
            throws IOException {
        int sum = 0;
        for (byte x : payload) sum += x & 0xff;
        ByteBuffer b = ByteBuffer.allocate(24 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(command).putInt(arg0).putInt(arg1).putInt(payload.length).putInt(sum).putInt(~command);
        b.put(payload);
        out.write(b.array());
        out.flush();
    }

    private void serve(Socket socket) {
        Map<Integer, Stream> streams = new HashMap<>();
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Message m = read(in);
            if (m.command != CNXN) return;
            boolean online = false;
            byte[] token = null;
            if (tls) {
                write(out, STLS, 0x01000000, 0, new byte[0]);
                if (read(in).command != STLS) return;
                javax.net.ssl.SSLSocket ssl = AdbdTls.serverSocket(s, authorizedKeys);
                ssl.startHandshake();
                in = new DataInputStream(ssl.getInputStream());
                out = ssl.getOutputStream();
                online = true;
                // The banner names only shell_v2, whereas a real adbd lists many features, so a
                // client that checks for other features finds them absent.
                write(out, CNXN, 0x01000001, MAX_PAYLOAD,
                        "device::ro.product.name=standin;features=shell_v2\0".getBytes(StandardCharsets.UTF_8));
            } else {
                token = challenge(out);
            }
            while (true) {
                m = read(in);
                if (!online) {
                    if (m.command != AUTH) return;
                    if (m.arg0 == 2 && verifies(m.payload, token)) {
                        online = true;
                    } else if (m.arg0 == 3 && acceptNewKeys) {
                        authorizedKeys.add(parsePublicKey(m.payload));
                        online = true;
                    }
                    if (online) {
                        write(out, CNXN, 0x01000001, MAX_PAYLOAD,
                                "device::ro.product.name=standin;features=shell_v2\0".getBytes(StandardCharsets.UTF_8));
                    } else if (m.arg0 == 2) {
                        token = challenge(out);
                    }
                    continue;
                }
                switch (m.command) {
                    case OPEN: {
                        int remoteId = m.arg0, localId = streams.size() + 1;
                        String service = new String(m.payload, StandardCharsets.UTF_8).replace("\0", "");
                        Stream st = new Stream(out, localId, remoteId, service);
                        streams.put(localId, st);
                        write(out, OKAY, localId, remoteId, new byte[0]);
                        st.start();
                        break;
                    }
                    case OKAY: {
                        Stream st = streams.get(m.arg1);
                        if (st != null) st.acked();
                        break;
                    }
                    case WRTE: {
                        // The payload is acknowledged and then discarded, whereas the real adbd
                        // hands WRTE data to the stream's service, such as a shell's stdin.
                        write(out, OKAY, m.arg1, m.arg0, new byte[0]);
                        break;
                    }
                    case CLSE: {
                        Stream st = streams.get(m.arg1);
                        if (st != null) st.closedByHost();
                        break;
                    }
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            // connection ends
        }
    }

    private byte[] challenge(OutputStream out) throws IOException {
        byte[] token = new byte[20];
        random.nextBytes(token);
        write(out, AUTH, 1, 0, token);
        return token;
    }

    private boolean verifies(byte[] signature, byte[] token) {
        for (PublicKey key : authorizedKeys) {
            try {
                Signature v = Signature.getInstance("NONEwithRSA");
                v.initVerify(key);
                v.update(SHA1_DIGEST_INFO);
                v.update(token);
                if (v.verify(signature)) return true;
            } catch (Exception e) {
                // try the next key
            }
        }
        return false;
    }

    /** Reads "BASE64 user@host\0": the key is Android's RSAPublicKey struct, little-endian. */
    static PublicKey parsePublicKey(byte[] payload) {
        String text = new String(payload, StandardCharsets.UTF_8).replace("\0", "").trim();
        byte[] raw = Base64.getDecoder().decode(text.split(" ")[0]);
        ByteBuffer b = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        int words = b.getInt();
        b.getInt(); // n0inv
        byte[] modulus = new byte[words * 4];
        b.get(modulus);
        b.position(b.position() + words * 4); // rr
        int exponent = b.getInt();
        byte[] bigEndian = new byte[modulus.length];
        for (int i = 0; i < modulus.length; i++) bigEndian[i] = modulus[modulus.length - 1 - i];
        try {
            return KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(1, bigEndian), BigInteger.valueOf(exponent)));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** One OPENed service: a /bin/sh child whose output goes back as WRTE, one per OKAY. */
    private static final class Stream {
        final OutputStream out;
        final int localId, remoteId;
        final String service;
        private int credits = 1; // one WRTE may go out before the first OKAY
        private boolean closed;

        Stream(OutputStream out, int localId, int remoteId, String service) {
            this.out = out;
            this.localId = localId;
            this.remoteId = remoteId;
            this.service = service;
        }

        synchronized void acked() {
            credits++;
            notifyAll();
        }

        synchronized void closedByHost() throws IOException {
            if (!closed) {
                closed = true;
                write(out, CLSE, localId, remoteId, new byte[0]);
            }
            notifyAll();
        }

        void start() {
            Thread t = new Thread(this::run, "stand-in adbd " + service);
            t.setDaemon(true);
            t.start();
        }

        private void run() {
            int colon = service.indexOf(':');
            String kind = colon < 0 ? service : service.substring(0, colon);
            String command = colon < 0 ? "" : service.substring(colon + 1);
            boolean framed = kind.startsWith("shell,") && kind.contains("v2");
            try {
                // Any other service, such as sync: for file transfer, is closed at once, whereas
                // the real adbd serves it.
                if (!kind.startsWith("shell") && !kind.equals("exec")) {
                    closedByHost();
                    return;
                }
                ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", command);
                if (!framed) pb.redirectErrorStream(true);
                Process p = pb.start();
                // The child's stdin is closed at once, so a command that reads input sees end of
                // file, whereas a real adbd shell takes its input from the host.
                p.getOutputStream().close();
                Thread err = null;
                if (framed) {
                    err = new Thread(() -> pump(p.getErrorStream(), 2, true));
                    err.start();
                }
                pump(p.getInputStream(), 1, framed);
                if (err != null) err.join();
                int code = p.waitFor();
                if (framed) send(frame(3, new byte[]{(byte) code}));
                closedByHost();
            } catch (Exception e) {
                try {
                    closedByHost();
                } catch (IOException ignored) {
                    // connection gone
                }
            }
        }

        private void pump(InputStream in, int id, boolean framed) {
            byte[] buf = new byte[MAX_PAYLOAD - 5];
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    byte[] chunk = java.util.Arrays.copyOf(buf, n);
                    send(framed ? frame(id, chunk) : chunk);
                }
            } catch (IOException | InterruptedException e) {
                // stream ends
            }
        }

        private static byte[] frame(int id, byte[] data) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(id);
            byte[] len = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).array();
            b.write(len, 0, 4);
            b.write(data, 0, data.length);
            return b.toByteArray();
        }

        /** Waits for the host's OKAY to the previous WRTE, then sends the next one. */
        private synchronized void send(byte[] data) throws IOException, InterruptedException {
            while (credits == 0 && !closed) wait();
            if (closed) return;
            credits--;
            write(out, WRTE, localId, remoteId, data);
        }
    }

    public static void main(String[] args) throws Exception {
        try (StandInAdbd adbd = new StandInAdbd(Integer.parseInt(args[0]))) {
            adbd.acceptNewKeys = true;
            System.out.println("stand-in adbd on 127.0.0.1:" + adbd.port());
            Thread.currentThread().join();
        }
    }
}
