/*
 * Tracks whether unknown sources are allowed and calls onSourcesStateChanged when the state is
 * first read and whenever it differs on resume. The last seen value survives in the saved instance
 * state, so a recreated activity restores it instead of firing the callback again.
 */
package sos.control.pm.install.android.interactive

import android.os.Bundle
import androidx.activity.ComponentActivity

abstract class BaseTrampolineActivity : ComponentActivity() {

  private var unknownSources: Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState === null) {
      unknownSources = isUnknownSourcesAllowed()
      onSourcesStateChanged()
    } else {
      unknownSources = savedInstanceState.getBoolean(STATE_KEY, unknownSources)
    }
  }

  /**
   * This also runs right after onCreate, but the value was just read there, so there is no second
   * callback unless the value changed.
   */
  final override fun onResume() {
    super.onResume()
    if (unknownSources != isUnknownSourcesAllowed()) {
      unknownSources = isUnknownSourcesAllowed()
      onSourcesStateChanged()
    }
  }

  final override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(STATE_KEY, unknownSources)
  }

  protected abstract fun isUnknownSourcesAllowed(): Boolean
  protected abstract fun onSourcesStateChanged()

  companion object {
    private const val STATE_KEY = "unknownSources"
  }
}
