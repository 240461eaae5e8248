/*
 * Holds a package name with two optional hashes; the one-argument constructor leaves both null.
 */
package sos.control.pm.install.helper

import okio.ByteString

data class VerifySpec(val packageName: String, val packageSha256: ByteString?, val signatureSha256: ByteString?) {
    constructor(packageName: String) : this(packageName, null, null)
}
