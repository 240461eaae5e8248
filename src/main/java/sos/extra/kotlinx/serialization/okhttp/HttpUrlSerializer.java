/*
 * Serializes an OkHttp HttpUrl as its string form and rebuilds it with HttpUrl.get when decoding.
 * Both directions use a primitive string descriptor whose serial name is this class's full name.
 */
package sos.extra.kotlinx.serialization.okhttp;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import okhttp3.HttpUrl;

public final class HttpUrlSerializer implements KSerializer<HttpUrl> {
    public static final HttpUrlSerializer instance = new HttpUrlSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("sos.extra.kotlinx.serialization.okhttp.HttpUrlSerializer", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final HttpUrl deserialize(Decoder decoder) {
        // HttpUrl.get throws IllegalArgumentException when the string is not a well-formed http or
        // https URL, so bad input fails here instead of producing null.
        return HttpUrl.Companion.get(decoder.decodeString());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, HttpUrl obj) {
        HttpUrl httpUrl = obj;
        httpUrl.getClass();
        encoder.encodeString(httpUrl.toString());
    }
}
