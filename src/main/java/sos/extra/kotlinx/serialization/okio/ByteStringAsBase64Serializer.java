/*
 * Stores an Okio ByteString as Base64 text inside a primitive string descriptor. Encoding writes
 * the result of base64(). Decoding runs decodeBase64 and turns a null result into a
 * SerializationException, so a malformed string can never be returned as null.
 */
package sos.extra.kotlinx.serialization.okio;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import okio.ByteString;

public final class ByteStringAsBase64Serializer implements KSerializer<ByteString> {
    public static final ByteStringAsBase64Serializer instance = new ByteStringAsBase64Serializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("sos.extra.kotlinx.serialization.okio.ByteStringAsBase64Serializer", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final ByteString deserialize(Decoder decoder) {
        ByteString empty = ByteString.EMPTY;
        ByteString byteString = ByteString.Companion.decodeBase64(decoder.decodeString());
        // Input that is not valid Base64 decodes to null.
        if (byteString == null) {
            // The exception has no message, so the caller gets no detail about which input was
            // rejected.
            throw new SerializationException();
        }
        return byteString;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, ByteString obj) {
        ByteString byteString = obj;
        byteString.getClass();
        // Okio's base64() uses the standard alphabet with padding; for example, the two bytes 0x01
        // 0x02 encode to "AQI=".
        encoder.encodeString(byteString.base64());
    }
}
