package io.torronix.dm.installer

/**
 * Platform signing certificates the installer knows, each with the alias its bundled apps carry.
 */
interface KnownSignatures

/**
 * [hash] is the lowercase hex SHA-256 of a platform certificate.
 */
data class KnownSignature(val hash: String, val alias: String)
