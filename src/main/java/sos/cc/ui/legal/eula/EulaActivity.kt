/*
 * Shows the current licence agreement in a WebView and records the user's agreement. Onto the web
 * view and checkbox it attaches key, scroll and check listeners, which share the activity's
 * accepted flag and the accept button. The agreement to show is loaded asynchronously from the
 * injected view model in the lifecycle scope. Accepting locks the controls and then waits for the
 * view model to store the agreement before it finishes.
 */
package sos.cc.ui.legal.eula

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.eula.EulaCheckListener
import app.ui.eula.EulaDpadKeyListener
import app.ui.eula.EulaKeyListener
import app.ui.eula.EulaScrollListener
import dagger.android.AndroidInjection
import io.torronix.cc.R
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shows the licence agreement in force (opened by ACTION_VIEW with the EULA category). The accept
 * button is enabled once the checkbox is ticked; accepting stores the agreement and ends the
 * screen with RESULT_OK. Without an agreement to show it ends with RESULT_CANCELED.
 */
class EulaActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelProvider: Provider<EulaViewModel>

    /** Whether the checkbox is ticked (set by [EulaCheckListener]). */
    @JvmField
    var accepted = false

    /**
     * Built through a factory that ignores the requested class and returns the injected provider's
     * view model. ViewModelProvider keeps that model across configuration changes, so the provider
     * is asked only when no model is stored yet.
     */
    private val viewModel: EulaViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
        })[EulaViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelProvider is set before anything the
        // superclass restores could read the lazy view model.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eula)

        val webView = findViewById<WebView>(R.id.eulaWebView)!!
        val checkBox = findViewById<CheckBox>(R.id.eulaCheckBox)!!
        val button = findViewById<Button>(R.id.eulaAcceptButton)!!

        // accepted starts false, so the button starts disabled until the check listener, which
        // holds the button, changes it.
        button.isEnabled = accepted
        checkBox.setOnCheckedChangeListener(EulaCheckListener(this, button))
        webView.setOnKeyListener(EulaKeyListener(webView, checkBox))
        checkBox.setOnKeyListener(EulaDpadKeyListener(webView))
        webView.viewTreeObserver.addOnScrollChangedListener(EulaScrollListener(webView, checkBox, this))

        lifecycleScope.launch {
            try {
                webView.loadUrl(viewModel.latestEula().uri.toString())
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a coroutine cancelled by leaving the screen is
                // not treated as a missing agreement and does not set RESULT_CANCELED.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "No licence agreement to show.")
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        button.setOnClickListener { view ->
            // Disabled first, so a second tap cannot agree twice and the checkbox stays as it is.
            view.cancelPendingInputEvents()
            view.isEnabled = false
            checkBox.isEnabled = false
            lifecycleScope.launch {
                viewModel.agree()
                // The result is set only after agree returns, so a caller that sees RESULT_OK
                // knows the agreement has been stored.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
