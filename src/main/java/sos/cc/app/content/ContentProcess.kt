/*
 * Serves as the application delegate for the content process: on application creation it loads a
 * custom WebView provider when needed, and it hands the framework an Android injector.
 * Dependencies sit behind a dagger Lazy and are resolved on the first get call. Any failure while
 * loading the provider is logged and swallowed, so startup goes on. Instances come from
 * ContentProcessComponent through create, and close cancels the coroutine scope.
 */
package sos.cc.app.content

import android.util.Log

import androidx.webkit.WebViewCompat

import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

import dev.zacsweers.metro.Inject

import io.torronix.webkit.WebViewFactory
import io.torronix.webkit.WebViewProviderException
import io.torronix.webkit.WebViewProviderInstaller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import sos.cc.SosApplication
import sos.cc.app.AppProcessDelegate
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector

import timber.log.Timber

internal class ContentProcess
@Inject constructor(
    private val dependenciesProvider: Lazy<Dependencies>
) : AppProcessDelegate, HasAndroidInjector, AutoCloseable {

    private val logger = Timber.tagged("ContentProcess")
    // SupervisorJob keeps one failing child from cancelling its siblings; the whole scope ends in
    // close.
    private val scope = CoroutineScope(SupervisorJob())

    class Dependencies
    @Inject constructor(
        val injector: MetroDispatchingAndroidInjector<Any>
    )

    override fun onApplicationCreated(application: SosApplication) {
        val dependencies = dependenciesProvider.get()
        try {
            // Load the custom provider only when it is not already the current WebView package.
            if (WebViewProviderInstaller.getInstalledPackage(application)?.packageName
                != WebViewCompat.getCurrentWebViewPackage(application)?.packageName
            ) {
                try {
                    WebViewFactory.loadProvider(application)
                } catch (e: Exception) {
                    // Any loading error is rewrapped as WebViewProviderException, which the outer
                    // catch then logs.
                    throw WebViewProviderException(e.toString(), e)
                }
            }
        } catch (e: Throwable) {
            // The outer catch takes Throwable, so Errors raised while loading are logged too, but
            // only when ERROR logging is enabled.
            if (logger.isLoggable(Log.ERROR, null)) {
                logger.rawLog(Log.ERROR, null, e, "Failed to install custom WebView.")
            }
        }
    }

    override fun close() {
        scope.cancel()
    }

    override fun androidInjector(): AndroidInjector<Any> {
        val dependencies = dependenciesProvider.get()

        // The same injector instance is returned on every call, since the Lazy resolves once.
        return dependencies.injector
    }

    companion object {

        fun create(application: SosApplication): ContentProcess {
            return ContentProcessComponent.factory()
                .create(application)
                .contentProcess
        }
    }
}
