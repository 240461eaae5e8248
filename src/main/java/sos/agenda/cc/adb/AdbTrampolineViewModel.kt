/*
 * Drives a connection from the app to its own ADB for setup screens. It computes the key
 * fingerprint to show, and turns each non-null preference written to preferFlow into enabling ADB,
 * recording the preference and restarting the self-ADB stream factory. Callers suspend on the
 * await methods until the connection state matches.
 */
package sos.agenda.cc.adb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.security.interfaces.RSAPublicKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import sos.adb.AdbKeyPairProvider
import sos.adb.crypto.AndroidPubkey
import sos.adb.manager.AdbManager
import sos.agenda.cc.adb.DynamicAdbAuthenticator.Control
import sos.agenda.cc.adb.DynamicAdbAuthenticator.Prefer
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager
import sos.extra.adb.manager.self.SingleSelfAdbStreamFactoryManager

internal class AdbTrampolineViewModel(
  private val self: SelfAdbStreamFactoryManager,
  private val adbKeyPairProvider: AdbKeyPairProvider,
  val adbManager: AdbManager,
  val control: Control,
) : ViewModel() {

  /**
   * The fingerprint is the uppercase MD5 hex of the first key pair's public key, which must be
   * RSA. The regex adds a colon after each pair of characters except the last, so "AB12CD" becomes
   * "AB:12:CD".
   */
  val rsaKeyFingerprint = viewModelScope.async(Dispatchers.Default) {
    AndroidPubkey.toAndroidPubkey(adbKeyPairProvider.getKeyPairs()[0].public as RSAPublicKey)
      .md5()
      .hex()
      .uppercase()
      .replace(Regex("..(?!$)"), "$0:")
  }

  /**
   * Null means no choice yet, and the transform ignores it.
   */
  val preferFlow = MutableStateFlow<Prefer?>(null)

  /** Suspends until self-ADB is Connected. */
  suspend fun awaitAdbConnected() {
    self.factoryManager.state.first(awaitAdbConnected)
  }

  /** Suspends until self-ADB is Connected or Terminated. */
  suspend fun awaitAdbConnectedOrTerminated() {
    self.factoryManager.state.first(awaitAdbConnectedOrTerminated)
  }

  init {
    // transformLatest cancels unfinished handling when a new preference arrives, and sharing
    // eagerly starts collecting at once in viewModelScope.
    preferFlow
      .transformLatest<Prefer?, Unit> { prefer ->
        if (prefer == null) return@transformLatest
        // This reads the current ADB setting once and enables it only if it is off.
        if (!adbManager.adbSettings.observe().first()) {
          adbManager.adbSettings.setEnabled(true)
        }
        when (prefer) {
          is Prefer.Unattended -> {
            control.setPrefer(Prefer.Unattended())
          }

          is Prefer.Interactive -> {
            control.setPrefer(Prefer.Interactive())
          }
        }
        // The cast requires self to be a SingleSelfAdbStreamFactoryManager, and otherwise it
        // throws.
        val selfAdbStreamFactoryManager = self as SingleSelfAdbStreamFactoryManager
        selfAdbStreamFactoryManager.apply {
          // Incrementing always produces a value different from the current one, so the state flow
          // emits on every preference.
          portState.apply { value += 1 }
          factoryManager.enabled.value = true
        }
      }
      .shareIn(viewModelScope, SharingStarted.Eagerly, 0)
  }
}
