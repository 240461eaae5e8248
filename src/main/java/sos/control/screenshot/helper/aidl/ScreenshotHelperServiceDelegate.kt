package sos.control.screenshot.helper.aidl

import android.os.Binder
import android.os.Bundle

import androidx.lifecycle.LifecycleCoroutineScope

import javax.inject.Provider

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper
import sos.cc.control.screenshot.helper.ScreenshotHelper
import sos.control.screenshot.ScreenshotMetadata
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
    public val binder: IScreenshotHelper = object : IScreenshotHelper.Stub() {

        /**
         * @see ScreenshotHelper.capture
         */
        override fun canTakeScreenshot(): Boolean = runBlocking { delegate.get().capture()?.also { it.decRef() } != null }

        /**
         * @see FlowableScreenshotHelper.screenshotFlow
         */
        override fun takeAndUploadScreenshot(remoteUrl: String?): Bundle = runBlocking {
            // Each call blocks the binder thread until the upload ends. A null or unparsable
            // remoteUrl uploads to the environment's upload URL.
            @Suppress("UNCHECKED_CAST")
            ((delegate.get() as FlowableScreenshotHelper)
                .screenshotFlow(remoteUrl?.toHttpUrlOrNull(), 0).first() as Pair<HttpUrl, ScreenshotMetadata>)
                .let { (outputUrl, metadata) -> Bundle().apply {
                    // The keys "url" and "metadata" are what remote callers read from this Bundle.
                    putString("url", outputUrl.toString())
                    putBundle("metadata", metadata.toBundle())
                } }
        }

        override fun getInterfaceVersion(): Int = 1

        /** The server Bundle carries the upload URL under "url", as the reply does. */
        override fun takeAndUploadScreenshot2(server: Bundle?): Bundle = takeAndUploadScreenshot(server?.getString("url"))
    }
}
