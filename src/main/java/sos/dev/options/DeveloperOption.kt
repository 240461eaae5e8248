/*
 * Describes one developer option by its name, default, storage format and parser for outside
 * values, so options of any value type are handled alike.
 */
package sos.dev.options

import kotlinx.serialization.KSerializer

/**
 * One developer option: its [name] (also the "sos.dev." system-property key), the value used when
 * none is stored, how its value is stored, and how a value handed in from outside is read.
 */
interface DeveloperOption<T> {
    val name: String

    val serializer: KSerializer<T>

    fun defaultValue(): T

    /** Reads a value given as the value itself, a string or a JSON element; throws otherwise. */
    fun parseValue(value: Any?): T
}
