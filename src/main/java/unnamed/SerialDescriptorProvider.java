/*
 * Computes, per variant, one part of a plugin-generated serial descriptor. Variant 0 returns the
 * child serializers of the descriptor's generated serializer b. Variant 1 returns the descriptors
 * of its type-parameter serializers, passed through Platform_commonKt.b. Any other variant returns
 * PluginGeneratedSerialDescriptorKt.a applied to the descriptor and its k descriptors. Variants 0
 * and 1 accept a null b and fall back instead of failing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class SerialDescriptorProvider implements Function0 {
    public final int variant;
    public final PluginGeneratedSerialDescriptor descriptor;

    public SerialDescriptorProvider(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int i) {
        this.variant = i;
        this.descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
        switch (i) {
            case 0:
                GeneratedSerializer generatedSerializer = pluginGeneratedSerialDescriptor.b;
                KSerializer[] childSerializers = generatedSerializer != null ? generatedSerializer.childSerializers() : null;
                // With no serializer or no child serializers, PluginHelperInterfacesKt.a is
                // returned instead of null.
                return childSerializers == null ? PluginHelperInterfacesKt.a : childSerializers;
            case 1:
                List list = null;
                GeneratedSerializer typedSerializer = pluginGeneratedSerialDescriptor.b;
                KSerializer[] typeParametersSerializers = typedSerializer != null ? typedSerializer.typeParametersSerializers() : null;
                if (typeParametersSerializers != null) {
                    // Each type-parameter serializer adds its descriptor in order; with none, list
                    // stays null and is passed to Platform_commonKt.b as null.
                    List arrayList = new ArrayList(typeParametersSerializers.length);
                    for (KSerializer serializer : typeParametersSerializers) {
                        arrayList.add(serializer.getDescriptor());
                    }
                    list = arrayList;
                }
                return Platform_commonKt.b(list);
            default:
                PluginGeneratedSerialDescriptor self = this.descriptor;
                // k is read through getValue() and cast to a descriptor array, then passed along
                // with the descriptor itself.
                SerialDescriptor[] descriptors = (SerialDescriptor[]) self.k.getValue();
                return PluginGeneratedSerialDescriptorKt.a(self, descriptors);
        }
    }
}
