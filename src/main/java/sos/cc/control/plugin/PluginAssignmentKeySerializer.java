/*
 * Stores a PluginAssignmentKey as its plain string value and rebuilds it from that string, under a
 * primitive string descriptor named PluginAssignmentKey.
 */
package sos.cc.control.plugin;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class PluginAssignmentKeySerializer
		implements KSerializer<PluginAssignmentKey> {
	public static final PrimitiveSerialDescriptor descriptor = SerialDescriptorsKt.a("PluginAssignmentKey",
			PrimitiveKind.STRING.INSTANCE);

	public static final PluginAssignmentKeySerializer INSTANCE = new PluginAssignmentKeySerializer();

	@Override
	public final void serialize(final Encoder encoder,
			final PluginAssignmentKey value) {
		// Only the key's string value is written; nothing records which implementation produced
		// it.
		encoder.encodeString(value.getValue());
	}

	@Override
	public final PluginAssignmentKey deserialize(
			final Decoder decoder) {
		// Decoding always yields a PluginAssignmentKeyImpl, whatever implementation was encoded,
		// so a key written from another class reads back as this one with the same value.
		return new PluginAssignmentKeyImpl(decoder.decodeString());
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}
}
