/*
 * Converts install options into the integer flag mask that installFile passes to installWithFlags.
 */
@file:JvmName("OptionsX")

package sos.control.pm.install.android

import android.os.Build
import sos.control.pm.install.Options

// Flag values: 2 = INSTALL_REPLACE_EXISTING, 4 = INSTALL_ALLOW_TEST, 0x100 = INSTALL_GRANT_RUNTIME_PERMISSIONS
fun Options.toInstallFlags(): Int {
   // Replace-existing (2) is always set, and allowTest adds 4, giving 6.
   val t =
      if (allowTest) {
         6
      } else {
         2
      }

   // For example, allowTest with grantRuntimePermissions on API 23+ gives 6 or 0x100 = 0x106.
   return if (Build.VERSION.SDK_INT >= 23 && grantRuntimePermissions) t or 0x100 else t
}
