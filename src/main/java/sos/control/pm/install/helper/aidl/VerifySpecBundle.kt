/*
 * Builds a VerifySpec from an IPC Bundle; Java sees these functions on a class named
 * VerifySpecBundle.
 */
@file:JvmName("VerifySpecBundle")

package sos.control.pm.install.helper.aidl

import android.os.Bundle
import okio.ByteString.Companion.toByteString
import sos.control.pm.install.helper.VerifySpec

internal fun Bundle.toVerifySpec(): VerifySpec {
    // A missing packageName throws NullPointerException; missing digests stay null.
    return VerifySpec(
        packageName = getString("packageName")!!,
        packageSha256 = getByteArray("packageSha256")?.toByteString(),
        signatureSha256 = getByteArray("signatureSha256")?.toByteString()
    )
}
