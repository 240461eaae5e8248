/*
 * Serializes an OkHttp HttpUrl as its string form and parses it back, reporting a primitive string
 * descriptor so formats treat the value as a plain string.
 */
package sos.cc.control.script.helper;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import okhttp3.HttpUrl;

public final class HttpUrlAsStringSerializer implements KSerializer<HttpUrl> {
    public final static HttpUrlAsStringSerializer instance = new HttpUrlAsStringSerializer();

    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final HttpUrl deserialize(Decoder decoder) {
        String urlString = decoder.decodeString();
        // HttpUrl.get throws IllegalArgumentException when the decoded text is not a valid http or
        // https URL, so bad input fails here rather than later.
        return HttpUrl.get(urlString);
    }

    @Override
    public final void serialize(Encoder encoder, HttpUrl url) {
        String urlString = url.toString();
        encoder.encodeString(urlString);
    }

    static {
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("okhttp3.HttpUrl", PrimitiveKind.STRING.INSTANCE);
    }
}
