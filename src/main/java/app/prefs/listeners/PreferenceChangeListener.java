/*
 * Listener that passes each shared preference change to ChannelsKt.a together with the producer
 * scope. Kind 0 passes the changed key. Any other kind passes Unit, which carries only the fact
 * that something changed, not which key.
 */
package app.prefs.listeners;

import android.content.SharedPreferences;

import kotlin.Unit;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  public final int kind;
  public final ProducerScope scope;

  public PreferenceChangeListener(ProducerScope scope, int kind) {
    this.kind = kind;
    this.scope = scope;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    switch (kind) {
      case 0:
        ChannelsKt.a(scope, key);
        return;
      default:
        {
          Unit unit = Unit.INSTANCE;
          ChannelsKt.a(scope, unit);
          return;
        }
    }
  }
}
