package sos.adb.protocol;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import okio.BufferedSink;
import okio.ByteString;

import unnamed.DispatchingSupplier;

public final class AdbMessage {
    public final int arg0;
    public final int arg1;
    public final int checksum;
    public final int command;
    public final int dataLength;
    public final Lazy header;
    public final int magic;
    public final ByteString payload;

    public AdbMessage(int i, int i2, int i3, int i4, int i5, int i6, ByteString byteString) {
        this.command = i;
        this.arg0 = i2;
        this.arg1 = i3;
        this.dataLength = i4;
        this.checksum = i5;
        this.magic = i6;
        this.payload = byteString;
        this.header = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DispatchingSupplier(1, this));
    }

    public AdbMessage(int i, int i2, int i3, ByteString byteString, boolean z) {
        this(i, i2, i3, byteString.e(), computeChecksum(byteString, z), ~i, byteString);
    }

    public AdbMessage(int i, int i2, int i3, ByteString byteString) {
        this(i, i2, i3, byteString, false);
    }

    public AdbMessage(int i, int i2, String str) {
        this(i, i2, 0, ByteString.Companion.c(str + "\u0000"), false);
    }

    // Sum of the payload bytes as unsigned values, or 0 when the checksum is skipped.
    private static int computeChecksum(ByteString byteString, boolean skip) {
        int sum = 0;
        if (!skip) {
            int size = byteString.e();
            for (int i = 0; i < size; i++) {
                sum += byteString.j(i) & 0xff;
            }
        }
        return sum;
    }

    public final void writeHeader(BufferedSink bufferedSink) {
        bufferedSink.getClass();
        bufferedSink.r(this.command);
        bufferedSink.r(this.arg0);
        bufferedSink.r(this.arg1);
        bufferedSink.r(this.dataLength);
        bufferedSink.r(this.checksum);
        bufferedSink.r(this.magic);
    }

    @Override
    public final String toString() {
        Object[] objArr = {Factory.commandName(this.command), Integer.valueOf(this.arg0), Integer.valueOf(this.arg1), this.payload};
        return String.format("%s:0x%08x:0x%08x:%s", Arrays.copyOf(objArr, 4));
    }

    public static final class Factory {
        public static final String commandName(int i) {
            String str = "" + ((char) (i & 255));
            String str2 = str + ((char) ((i >> 8) & 255));
            String str3 = str2 + ((char) ((i >> 16) & 255));
            return str3 + ((char) ((i >> 24) & 255));
        }

        public static AdbMessage connectMessage(ConnectionSpec connectionSpec) {
            connectionSpec.getClass();
            return new AdbMessage(1314410051, connectionSpec.version, connectionSpec.maxPayloadSize, ByteString.Companion.c(connectionSpec.systemIdentity.toString() + "\u0000"), false);
        }

        public static AdbMessage authMessage(ByteString byteString) {
            return new AdbMessage(1213486401, 2, 0, byteString, false);
        }
    }

    public static final class Builder {
        public int arg0;
        public int arg1;
        public boolean checksumEnabled;
        public int magic = -1;
        public int dataLength = 0;
        public int checksum = 0;
        public int command = 0;
        public ByteString payload = ByteString.EMPTY;

        @Override
        public final String toString() {
            Object[] objArr = {AdbMessage.Factory.commandName(this.command), Integer.valueOf(this.arg0), Integer.valueOf(this.arg1), Integer.valueOf(this.dataLength), Integer.valueOf(this.checksum), Integer.valueOf(this.magic), this.payload.toString()};
            return String.format("AdbMessage.Builder(%s, 0x%08x, 0x%08x, %d, 0x%08x, 0x%08x, %s)", Arrays.copyOf(objArr, 7));
        }
    }
}
