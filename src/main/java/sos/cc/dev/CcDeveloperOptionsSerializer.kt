/*
 * Converts DeveloperOptions to and from a structured format with kotlinx.serialization, writing
 * each supported option as an optional named element. An option's element index is its position in
 * ccDeveloperOptions, so the descriptor, deserialize and serialize all depend on that list keeping
 * the same order.
 */
package sos.cc.dev

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sos.dev.options.DeveloperOption
import sos.dev.options.DeveloperOptions

/** The options in their serialized order (see [CcDeveloperOptionsKt]). */
@Suppress("UNCHECKED_CAST")
private val ccDeveloperOptions: List<DeveloperOption<*>>
	get() = CcDeveloperOptionsKt.developerOptions as List<DeveloperOption<*>>

object CcDeveloperOptionsSerializer : KSerializer<DeveloperOptions> {
	override val descriptor: SerialDescriptor =
		buildClassSerialDescriptor("DeveloperOptions") {
			// Each option adds one optional element, so input may leave out any option.
			for (option in ccDeveloperOptions) {
				element(option.name, option.serializer.descriptor, isOptional = true)
			}
		}

	override fun deserialize(decoder: Decoder): DeveloperOptions {
		val builder = DeveloperOptions.Builder(LinkedHashMap())
		val composite = decoder.beginStructure(descriptor)
		while (true) {
			when (val index = composite.decodeElementIndex(descriptor)) {
				// Element names that the descriptor does not contain are rejected rather than
				// skipped.
				CompositeDecoder.UNKNOWN_NAME -> throw IllegalStateException()
				CompositeDecoder.DECODE_DONE -> break
				else -> {
					@Suppress("UNCHECKED_CAST")
					val option = ccDeveloperOptions[index] as DeveloperOption<Any?>
					val value = composite.decodeSerializableElement(
						descriptor = descriptor,
						index = index,
						deserializer = option.serializer
					)
					// If the same element appears twice, the later value replaces the earlier one.
					builder.options[option] = value
				}
			}
		}
		composite.endStructure(descriptor)
		return builder.build()
	}

	override fun serialize(encoder: Encoder, value: DeveloperOptions) {
		val composite = encoder.beginStructure(descriptor)
		for ((option, optionValue) in value.options.toMap()) {
			@Suppress("UNCHECKED_CAST")
			val o = option as DeveloperOption<Any?>
			// indexOf compares by equality, so an option equal to the third list entry is written
			// as element 2.
			val index = ccDeveloperOptions.indexOf(option)
			// Options outside ccDeveloperOptions cannot be written.
			if (index < 0) throw NoSuchElementException("Unsupported developer option: $option")
			composite.encodeSerializableElement(
				descriptor = descriptor,
				index = index,
				serializer = o.serializer,
				value = optionValue
			)
		}
		composite.endStructure(descriptor)
	}
}
