package sos.cc.injection

import androidx.datastore.migrations.SharedPreferencesView
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.android.toOrientation

// Takes over a user rotation stored in shared preferences, if there is one.
internal suspend fun migrateOrientation(sharedPrefsView: SharedPreferencesView, orientation: Orientation):
    Orientation {
  var currentData: Orientation = orientation
  val userRotationKey: String = "userRotation"
  // Without the key, the given orientation is returned unchanged. With it, the stored int becomes
  // a user-set orientation.
  if (sharedPrefsView.contains(userRotationKey)) {
    currentData = sharedPrefsView.getInt(userRotationKey, -1).toOrientation(userSet = true)
  }

  return currentData
}
