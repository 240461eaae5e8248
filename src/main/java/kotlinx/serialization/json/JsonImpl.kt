/*
 * Creates a Json instance and, at construction, checks the given serializers module against the
 * configuration. The checks run only when the module is not `a`. Each serializer registered under
 * `b` is then tested by its descriptor kind, and construction fails with IllegalArgumentException
 * at the first serializer that breaks a rule.
 */
package kotlinx.serialization.json

import kotlin.jvm.internal.ClassReference

import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.internal.JsonSerializersModuleValidator
import kotlinx.serialization.modules.ContextualProvider
import kotlinx.serialization.modules.SerialModuleImpl
import kotlinx.serialization.modules.SerializersModule

internal class JsonImpl(
    configuration: JsonConfiguration,
    module: SerializersModule
) : Json(configuration, module)
{
    init {
        if (module != kotlinx.serialization.modules.a) {
            // Any module other than `a` must be a SerialModuleImpl, or this cast throws
            // ClassCastException.
            val impl = module as SerialModuleImpl
            JsonSerializersModuleValidator(configuration).apply {
                for ((_, value) in impl.a) {
                    when (value) {
                        is ContextualProvider.Argless -> {}
                        is ContextualProvider.WithTypeArguments -> {}
                    }
                }
                // Each value in `b` is itself iterated as pairs of class and serializer.
                for ((_, value) in impl.b) {
                    for ((className, serializer) in value) {
                        val descriptor = serializer.descriptor
                        val kind = descriptor.kind
                        // Polymorphic and contextual kinds are rejected whether or not the flag
                        // `a` is set.
                        if (kind is PolymorphicKind || kind == SerialKind.CONTEXTUAL) {
                            throw IllegalArgumentException("Serializer for ${(className as ClassReference).f()} can't be registered as a subclass for polymorphic serialization " +
                                    "because its kind $kind is not concrete. To work with multiple hierarchies, register it as a base class.")
                        } else if (a && (kind == StructureKind.LIST || kind == StructureKind.MAP ||
                                        kind is PrimitiveKind || kind is SerialKind.ENUM)) {
                            throw IllegalArgumentException("Serializer for ${(className as ClassReference).f()} of kind ${kind} cannot be serialized polymorphically with " +
                                    "class discriminator.")
                        } else if (a) {
                            // This is reached only with the flag `a` set and a kind that passed
                            // both earlier checks, such as a class or object.
                            descriptor.apply {
                                // For example, with classDiscriminator "type" and a descriptor
                                // whose elements are "id" and "type", the second element matches
                                // and construction throws.
                                repeat(elementsCount) {
                                    val elementName = getElementName(it)
                                    // A property named like the configured discriminator clashes with
                                    // the discriminator key, as the message explains.
                                    if (elementName == configuration.classDiscriminator) {
                                        throw IllegalArgumentException("Polymorphic serializer for $className has property '$elementName' that conflicts " +
                                                "with JSON class discriminator. You can either change class discriminator in JsonConfiguration, " +
                                                "rename property with @SerialName annotation or fall back to array polymorphism")
                                    }
                                }
                            }
                        }
                    }
                }
                for ((_, _) in impl.c) {
                }
                for ((_, _) in impl.e) {
                }
            }
        }
    }
}
