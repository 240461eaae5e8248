/*
 * Builds nullable forms of existing developer options that share the wrapped option's name and
 * serializer, made nullable, and default to null.
 */
package sos.dev.options

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

public object DeveloperOptionFactory {

    /** Wraps [wrapped] so that it defaults to null and also accepts a null value. */
    public fun <T : Any> optional(wrapped: DeveloperOption<T>): DeveloperOption<T?> = object : DeveloperOption<T?> {
        override val serializer: KSerializer<T?> = wrapped.serializer.nullable

        override val name: String get() = wrapped.name
        override fun defaultValue(): T? {
            return null
        }

        // The wrapped parser runs first; if it throws, a null input yields null and any other
        // input rethrows the same exception.
        override fun parseValue(value: Any?): T? {
            return try {
                wrapped.parseValue(value)
            } catch (e: Exception) {
                return if (value == null) {
                    null
                } else {
                    throw e
                }
            }
        }

        override fun toString(): String = name
    }
}
