package sos.extra.kotlinx.serialization.okhttp;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import okhttp3.HttpUrl;

public final class HttpUrlSerializer implements KSerializer<HttpUrl> {
    public static final HttpUrlSerializer instance = new HttpUrlSerializer();
    /**
     * The value is encoded as a single string; the serial name is this class's qualified name.
     */
    public static final PrimitiveSerialDescriptor descriptor = SerialDescriptorsKt.a("sos.extra.kotlinx.serialization.okhttp.HttpUrlSerializer", PrimitiveKind.STRING.a);

    public final Object deserialize(Decoder decoder) {
        // Any failure from converting the decoded text is passed on as is, with no
        // SerializationException wrapping.
        return HttpUrl.Companion.c(decoder.o());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        HttpUrl httpUrl = (HttpUrl) obj;
        httpUrl.getClass();
        encoder.F(httpUrl.i);
    }
}
