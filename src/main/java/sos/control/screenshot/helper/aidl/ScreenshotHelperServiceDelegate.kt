package sos.control.screenshot.helper.aidl

import android.os.Binder
import android.os.Bundle

import androidx.lifecycle.LifecycleCoroutineScope

import javax.inject.Provider

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import sos.cc.control.screenshot.helper.ScreenshotHelper
import sos.control.screenshot.android.toBundle
import sos.extra.kotlinx.coroutines.runBlocking

/**
 * Base implementation for a remotable interface.
 */
@Suppress("MaxLineLength")
public class ScreenshotHelperServiceDelegate(
        lifecycleScope: LifecycleCoroutineScope,
        internal val delegate: Provider<ScreenshotHelper>,
) {

    /**
     * Binder forwarding remote calls to the [ScreenshotHelper].
     */
    public val binder: Binder = object : IScreenshotHelper.Stub() {

        /**
         * @see ScreenshotHelper.capture
         */
        override fun canTakeScreenshot(): Boolean = runBlocking { delegate.get().capture() }

        /**
         * @see ScreenshotHelper.download
         */
        override fun takeAndUploadScreenshot(remoteUrl: String?): Bundle = runBlocking {
            // Each call blocks the binder thread until the upload ends. A null or unparsable
            // remoteUrl reaches download as null.
            delegate.get()
                .download(remoteUrl?.toHttpUrlOrNull())
                .let { (outputUrl, metadata) -> Bundle().apply {
                    // The keys "url" and "metadata" are what remote callers read from this Bundle.
                    putString("url", outputUrl.toString())
                    putBundle("metadata", metadata.toBundle())
                } }
        }
    }
}
