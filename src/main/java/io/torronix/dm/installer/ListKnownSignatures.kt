/*
 * Holds known signatures as a list, built from a list or from varargs.
 */
package io.torronix.dm.installer

class ListKnownSignatures(val signatures: List<KnownSignature>) : KnownSignatures {
    constructor(vararg signatures: KnownSignature) : this(signatures.toList())
}
