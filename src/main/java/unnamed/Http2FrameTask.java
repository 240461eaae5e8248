/*
 * Runs one of two deferred jobs, chosen by the constructor used. The (int, String, EnumDescriptor)
 * form builds one object descriptor per enum entry. The (Http2Connection, int, ErrorCode) form
 * passes the int and the error code to the connection's writer Y1, and turns an IOException into a
 * call to the connection's a().
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class Http2FrameTask implements Function0 {
    /**
     * 0 for the descriptor job, 1 for the HTTP/2 job; only the constructors set it.
     */
    public final int id;
    public final int intArg;
    public final Object firstArg;
    public final Object secondArg;

    public Http2FrameTask(int intArg, String str, EnumDescriptor enumDescriptor) {
        this.id = 0;
        this.intArg = intArg;
        this.firstArg = str;
        this.secondArg = enumDescriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                String str = (String) this.firstArg;
                PluginGeneratedSerialDescriptor enumDescriptor = (EnumDescriptor) this.secondArg;
                // intArg sets the array length and must not exceed the entry count in e, or the
                // index below fails; zero gives an empty array.
                SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[this.intArg];
                for (int i = 0; i < this.intArg; i++) {
                    // Each name is the serial name, a dot and the entry name, e.g. "Color" with
                    // entry "RED" gives "Color.RED"; the descriptor has no children.
                    serialDescriptorArr[i] = SerialDescriptorsKt.d(str + "." + enumDescriptor.e[i], StructureKind.OBJECT.INSTANCE,
                            new SerialDescriptor[0]);
                }
                return serialDescriptorArr;
            default:
                Http2Connection http2Connection = (Http2Connection) this.firstArg;
                ErrorCode errorCode = (ErrorCode) this.secondArg;
                Settings settings = Http2Connection.b2;
                try {
                    // lets the IOException thrown by the Kotlin writer be caught
                    if (false) {
                        throw (IOException) null;
                    }
                    http2Connection.Y1.u(this.intArg, errorCode);
                } catch (IOException e) {
                    // On a write failure, a() gets PROTOCOL_ERROR for both codes and the exception
                    // as its third argument.
                    ErrorCode errorCode2 = ErrorCode.PROTOCOL_ERROR;
                    http2Connection.a(errorCode2, errorCode2, e);
                }
                // This job has no result, so it returns Unit.
                return Unit.INSTANCE;
        }
    }

    public Http2FrameTask(Http2Connection http2Connection, int i, ErrorCode errorCode) {
        this.id = 1;
        this.firstArg = http2Connection;
        this.intArg = i;
        this.secondArg = errorCode;
    }
}
