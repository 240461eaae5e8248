package sos.control.screenshot.dm

import android.hardware.display.DisplayManager
import android.os.DeadObjectException

import io.torronix.dm.platform.PlatformClient2

import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.control.screenshot.Screenshooter
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.android.createDisplayMetadata

import timber.log.Timber

/**
 * Screenshooter specific for Device Manager.
 *
 * @see PlatformClient2
 */
public class DmScreenshooter(
    private val client: PlatformClient2,
    private val displays: DisplayManager,
) : Screenshooter {

    /**
     * Any failure, including a remote or binder error, is logged and reported as false instead of
     * being thrown to the caller.
     */
    override suspend fun canTakeScreenshot(): Boolean = withContext(Dispatchers.IO) {
        try {
            client.whitelist.isWhitelisted(client.whitelist.packageName)
        } catch (exception: Throwable) {
            Timber.w(exception.message ?: exception.javaClass.simpleName)
            false
        }
    }

    override suspend fun streamScreenshotWithMetadata(): Pair<InputStream, ScreenshotMetadata> = withContext(Dispatchers.IO) {
        // Capture the display metadata.
        val metadata = displays.createDisplayMetadata()
        // Get the screenshot client.
        val screenshotClient = client.screenshotClient
        // Open an asset file to retrieve the stream.
        val contentUri = screenshotClient.screenshotUri
        val contentResolverUid = screenshotClient.uidClient
        val providerClient = contentResolverUid.acquireProviderClient()
        // Only DeadObjectException triggers a retry, and only once. A null descriptor or any other
        // error propagates.
        val inputStream = try {
            (providerClient.openAssetFile(contentUri, "r") ?: error("Provider returned null."))
                .createInputStream()
        } catch (rde: DeadObjectException) {
            // The cached provider client is dead; drop it and retry with a freshly acquired one.
            synchronized(contentResolverUid) {
                // Release and clear happen together under the lock on contentResolverUid.
                contentResolverUid.cachedProviderClient?.release()
                contentResolverUid.cachedProviderClient = null
            }
            // This client is acquired directly rather than through the cache. A missing authority
            // is reported as ClassNotFoundException.
            val provider = contentResolverUid.contentResolver
                .acquireContentProviderClient("io.torronix.dm.platform.api")
                ?: throw ClassNotFoundException("No provider found for authority 'io.torronix.dm.platform.api'. Server app isn't installed.")
            try {
                (provider.openAssetFile(contentUri, "r") ?: error("Provider returned null."))
                    .createInputStream()
            } finally {
                // Released whether opening succeeds or throws.
                provider.release()
            }
        }
        // Nothing here closes the stream; the caller owns it.
        inputStream to metadata
    }
}
