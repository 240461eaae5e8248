// Stand-in for the TrueTime library (not served from Maven Central): one SNTP query over DatagramSocket, then a clock that runs on from the answer.
package com.instacart.library.truetime;

import android.os.SystemClock;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private static volatile long cachedNtpTime;
    private static volatile long cachedDeviceUptime;
    /**
     * These values are kept in memory only; TrueTime can also restore them from a
     * SharedPreferences cache, which this stub lacks.
     */
    private static volatile boolean initialized;

    int connectionTimeoutMillis = 30_000;

    protected TrueTime() {
    }

    public static TrueTime build() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The NTP-synced time; throws IllegalStateException until one query has succeeded. */
    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date(cachedNtpTime + (SystemClock.elapsedRealtime() - cachedDeviceUptime));
    }

    public TrueTime withConnectionTimeout(int timeoutMillis) {
        connectionTimeoutMillis = timeoutMillis;
        return this;
    }

    /** Queries the host once; returns {ntp time, device uptime} at the answer, both in ms. */
    long[] requestTime(String ntpHost) throws IOException {
        byte[] buffer = new byte[NTP_PACKET_SIZE];
        buffer[0] = 0x1b; // leap 0, version 3, mode 3 (client)
        // Unlike TrueTime, which also rejects answers whose root delay, root dispersion or server
        // response delay exceed set limits, this stub checks only the leap, mode, stratum and
        // originate time.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(connectionTimeoutMillis);
            InetAddress address = InetAddress.getByName(ntpHost);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            int leap = (buffer[0] >> 6) & 0x3;
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            if (leap == 3 || (mode != 4 && mode != 5) || stratum == 0 || stratum > 15) {
                throw new IOException("Untrusted NTP answer: leap=" + leap + " mode=" + mode + " stratum=" + stratum);
            }
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            if (originateTime != requestTime) {
                throw new IOException("NTP answer does not match the request");
            }
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            return new long[] {responseTime + offset, responseTicks};
        }
    }

    static void cacheTrueTimeInfo(long[] response) {
        cachedNtpTime = response[0];
        cachedDeviceUptime = response[1];
        initialized = true;
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        return (seconds - SECONDS_1900_TO_1970) * 1000 + ((fraction * 1000L + (1L << 31)) >>> 32);
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = ((millis % 1000) << 32) / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>>= 8;
        }
    }
}
