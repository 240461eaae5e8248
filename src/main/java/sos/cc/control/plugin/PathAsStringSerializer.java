/*
 * Writes okio Path values as their string form and parses them back, under a primitive string
 * descriptor named okio.Path.
 */
package sos.cc.control.plugin;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import okio.Path;

public final class PathAsStringSerializer
		implements KSerializer<Path> {
	public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("okio.Path", PrimitiveKind.STRING.INSTANCE);

	public static final PathAsStringSerializer INSTANCE = new PathAsStringSerializer();

	@Override
	public final void serialize(final Encoder encoder,
			final Path value) {
		// The whole path, such as a/b, is written as one string.
		encoder.encodeString(value.toString());
	}

	@Override
	public final Path deserialize(
			final Decoder decoder) {
		String separator = Path.DIRECTORY_SEPARATOR;
		// Path.get parses the decoded text, so the string a/b comes back as a path with segments a
		// and b.
		return Path.Companion.get(decoder.decodeString());
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}
}
