package sos.control.pm.download

import okhttp3.MediaType
import timber.log.Timber

internal val apkMediaType: MediaType = PackageDownloader.Companion.apkMediaType

/** Debug log of the download classes, built only when debug logging is on. */
internal object logger {
    inline fun debug(message: () -> String) = Timber.d(message = message)
}
