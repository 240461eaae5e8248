/*
 * Hands ViewModelProvider the one view model that the injected provider builds.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes a screen's view model from the provider the graph injects (a generated *ViewModel_Factory).
 * The provider must yield the class asked for.
 */
class ViewModelFactory(private val provider: Provider<out ViewModel>) : ViewModelProvider.Factory {
    /**
     * cast throws ClassCastException when the provider yields a different class, and !! throws
     * when it yields null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(provider.get())!!
}
