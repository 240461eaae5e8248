@file:JvmName("SecurityErrors")

package unnamed

/** Refuses a caller that lacks a permission; the message names the caller and the permission. */
fun throwSecurity(message: String): Nothing = throw SecurityException(message)
