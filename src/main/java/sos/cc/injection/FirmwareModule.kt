/*
 * Holds the Timber tree tagged "FirmwareDownloader" that the firmware HTTP client logs through.
 */
package sos.cc.injection

import timber.log.Timber
import timber.log.Tree

interface FirmwareModule {

    companion object {

        val log: Tree = Timber.tagged("FirmwareDownloader")
    }
}
