/*
 * Exposes one logging tree tagged "PackageUpdate" through the companion object, so all callers
 * share it.
 */
package sos.cc.injection

import timber.log.Timber
import timber.log.Tree

internal interface PackageUpdateModule {

    companion object {

        val log: Tree = Timber.tagged("PackageUpdate")

    }
}
