/*
 * Gives brand strings their own type, separate from plain String and Model.
 */
package sos.id.brandmodel

@JvmInline
value class Brand(val value: String)
