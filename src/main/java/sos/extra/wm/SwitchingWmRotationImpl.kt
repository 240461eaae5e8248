package sos.extra.wm

import javax.inject.Provider

/** The rotation controls [Wms.createRotation] was given, in the order they are to be tried. */
internal class SwitchingWmRotationImpl(
    val delegates: List<@JvmWildcard Provider<*>>
) : WmRotation
