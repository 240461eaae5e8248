/*
 * Serializes a PictureQuality as a list of SettingRequest entries, reporting a list serializer's
 * descriptor so the declared shape matches the output. Only encoding is supported, because
 * deserialize always throws UnsupportedOperationException.
 */
package sos.control.brightness.sony.bravia;

import io.torronix.vendor.sony.bravia.webapi.api.settings.SettingRequest;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;

/**
 * The [KSerializer] for a [PictureQuality].
 */
public final class PictureQualitySerializer implements KSerializer<PictureQuality> {
    public static final ArrayListSerializer listSerializer;
    public static final PictureQualitySerializer INSTANCE = new PictureQualitySerializer();

    static {
        // Built once and shared by getDescriptor and serialize, so the descriptor always matches
        // the serializer that writes the value.
        listSerializer = (ArrayListSerializer) BuiltinSerializersKt.ListSerializer(SettingRequest.Companion.serializer());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return listSerializer.getDescriptor();
    }

    @Override
    public PictureQuality deserialize(Decoder decoder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void serialize(Encoder encoder, PictureQuality value) {
        ListBuilder list = (ListBuilder) CollectionsKt.createListBuilder();
        PictureMode pictureMode = value.mode;
        // Each setting is added only when its field is non-null, so a quality with neither field
        // encodes as an empty list and one with both lists pictureMode before brightness.
        if (pictureMode != null) {
            // The enum constant's name is sent as the picture mode value.
            list.add(new SettingRequest(
                    "pictureMode",
                    pictureMode.name()));
        }
        Number number = value.value;
        if (number != null) {
            // The number is cut to an int and sent as a string, so 42.7 becomes "42".
            list.add(new SettingRequest(
                    "brightness",
                    String.valueOf(number.intValue())));
        }
        encoder.encodeSerializableValue(listSerializer, CollectionsKt.build(list));
    }
}
