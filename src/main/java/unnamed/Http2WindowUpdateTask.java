/*
 * Task that calls Y1.w on the connection with the stored increment and stream id, increment first,
 * the reverse of the constructor's order. An IOException is passed to the connection's a together
 * with PROTOCOL_ERROR for both codes, so it is consumed here. Unit is returned in both cases.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class Http2WindowUpdateTask implements Function0 {
    public final Http2Connection connection;
    public final int streamId;
    public final long windowIncrement;

    public Http2WindowUpdateTask(Http2Connection http2Connection, int i, long j) {
        this.connection = http2Connection;
        this.streamId = i;
        this.windowIncrement = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Http2Connection http2Connection = this.connection;
        int i = this.streamId;
        long j = this.windowIncrement;
        Settings settings = Http2Connection.b2;
        try {
            http2Connection.Y1.w(j, i);
        } catch (IOException e) {
            http2Connection.a(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }
        return Unit.INSTANCE;
    }
}
