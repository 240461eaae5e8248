/*
 * An immutable settings record that holds one boolean flag,
 * highPriorityPrivilegedLaunchersEnabled. kotlinx.serialization reads and writes it as a structure
 * with a single element through the nested $serializer, which Companion.serializer() returns. When
 * decoding, a bit mask records whether the flag was present, and the two-argument constructor uses
 * that mask to fall back to false when the flag is missing. Equality, the hash code and toString
 * all depend on the flag alone.
 */
package sos.extra.launcher.privileged;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import unnamed.TransportCompatHelper;

@Serializable
public final class PrivilegedLauncherSettingsSnapshot {
    public static final Companion Companion = new Companion();
    /**
     * This is false whenever the serialized form leaves the flag out, as the masked constructor
     * decides.
     */
    public final boolean highPriorityPrivilegedLaunchersEnabled;

    /**
     * The descriptor carries this class's full name and declares a single element, index 0, for
     * the flag; childSerializers lists one matching entry taken from BooleanSerializer.
     */
    public static final class $serializer implements GeneratedSerializer<PrivilegedLauncherSettingsSnapshot> {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("sos.extra.launcher.privileged.PrivilegedLauncherSettingsSnapshot", INSTANCE, 1);
            pluginGeneratedSerialDescriptor.l("highPriorityPrivilegedLaunchersEnabled", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            return new KSerializer[]{BooleanSerializer.a};
        }

        @Override
        public final PrivilegedLauncherSettingsSnapshot deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.c(serialDescriptor);
            // Bit 0 records whether element 0 was read. For example, input holding true gives mask
            // 1 and the value true, while input without the field leaves the mask at 0, so the
            // constructor uses false no matter what enabled holds.
            int seenMask = 0;
            boolean enabled = false;
            boolean reading = true;
            // The loop reads indices until -1 ends the structure. If index 0 appears more than
            // once, the later value overwrites enabled, so the last one wins. Any other index is
            // passed to TransportCompatHelper.throwUnknownField.
            while (reading) {
                int index = compositeDecoder.w(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    enabled = compositeDecoder.r(serialDescriptor, 0);
                    seenMask = 1;
                } else {
                    TransportCompatHelper.throwUnknownField(index);
                    return null;
                }
            }
            compositeDecoder.a(serialDescriptor);
            return new PrivilegedLauncherSettingsSnapshot(seenMask, enabled);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, PrivilegedLauncherSettingsSnapshot snapshot) {
            encoder.getClass();
            snapshot.getClass();
            boolean enabled = snapshot.highPriorityPrivilegedLaunchersEnabled;
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.c(serialDescriptor);
            // The default value (false) is only written when the format asks for defaults.
            if (compositeEncoder.E(serialDescriptor) || enabled) {
                compositeEncoder.s(serialDescriptor, 0, enabled);
            }
            compositeEncoder.a(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.a;
        }
    }

    /**
     * kotlinx.serialization looks here to find this class's serializer, and the method returns the
     * shared $serializer instance.
     */
    public static final class Companion {
        public final KSerializer<PrivilegedLauncherSettingsSnapshot> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * The deserializer uses this constructor: bit 0 of i says whether enabled came from the input,
     * and all other bits are ignored.
     */
    public PrivilegedLauncherSettingsSnapshot(int i, boolean enabled) {
        if ((i & 1) == 0) {
            this.highPriorityPrivilegedLaunchersEnabled = false;
        } else {
            this.highPriorityPrivilegedLaunchersEnabled = enabled;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivilegedLauncherSettingsSnapshot)) {
            return false;
        }
        PrivilegedLauncherSettingsSnapshot privilegedLauncherSettingsSnapshot = (PrivilegedLauncherSettingsSnapshot) obj;
        return this.highPriorityPrivilegedLaunchersEnabled == privilegedLauncherSettingsSnapshot.highPriorityPrivilegedLaunchersEnabled;
    }

    public final int hashCode() {
        // These are the same values Boolean.hashCode returns (1231 for true, 1237 for false),
        // which keeps the hash consistent with equals on the single flag.
        boolean enabled = this.highPriorityPrivilegedLaunchersEnabled;
        if (enabled) {
            return 1231;
        }
        return 1237;
    }

    public final String toString() {
        return "PrivilegedLauncherSettingsSnapshot(highPriorityPrivilegedLaunchersEnabled=" + this.highPriorityPrivilegedLaunchersEnabled + ")";
    }

    /**
     * Direct constructor for code that builds a snapshot itself; unlike the masked constructor, it
     * keeps enabled exactly as given.
     */
    public PrivilegedLauncherSettingsSnapshot(boolean enabled) {
        this.highPriorityPrivilegedLaunchersEnabled = enabled;
    }
}
