package sos.extra.function.aidl

/**
 * Serializes a [String] into UTF-8 bytes.
 */
object StringSerializer : Serializer<String> {
    override fun serialize(value: String): ByteArray {
        // Unpaired surrogates become replacement characters rather than throwing.
        return value.encodeToByteArray()
    }
}
