/*
 * Builds a device UID from the component identifiers, with Build.SERIAL appended as the
 * differentiating value.
 */
package sos.identity.android

import android.annotation.SuppressLint
import android.os.Build
import dev.zacsweers.metro.Inject

@Inject
@SuppressLint("HardwareIds")
internal class AllwinnerIdentityManager : ChildIdentityManager by AndroidComponentIdentityManager(
	identifiersSelector = { identifiers -> identifiers + Build.SERIAL },
)
