/*
 * Gives model strings their own type, separate from plain String and Brand.
 */
package sos.id.brandmodel

@JvmInline
value class Model(val value: String)
