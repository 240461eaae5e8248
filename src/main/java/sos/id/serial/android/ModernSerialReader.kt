/*
 * Reads the serial through Build.getSerial and, if that throws, falls back to the ro.serialno
 * system property. If both throw, the first error is rethrown with the second attached as
 * suppressed.
 */
package sos.id.serial.android

import android.Manifest.permission.READ_PHONE_STATE
import android.content.Context
import android.os.Build
import android.os.Process
import sos.extra.android.hidden.os.SystemPropertiesH
import sos.extra.android.permission.PermissionX

public class ModernSerialReader(private val context: Context) : SerialReader {

   override fun readSerial(): String? = try {
      readBuildSerial()
   } catch (e: Throwable) {
      try {
         SystemPropertiesH.get("ro.serialno")
      } catch (androidException: Throwable) {
         e.addSuppressed(androidException)
         throw e
      }
   }

   /**
    * Reads [Build.getSerial], failing like the platform does when the app may not access device identifiers.
    */
   public fun readBuildSerial(): String {
      val serial = Build.getSerial()
      // Only an UNKNOWN result on SDK 28 or later is checked. An app targeting below 28 without
      // READ_PHONE_STATE gets a SecurityException, which readSerial answers with the property
      // fallback. Otherwise UNKNOWN is returned as the serial.
      return if (serial == Build.UNKNOWN && Build.VERSION.SDK_INT >= 28) {
         val app = context.applicationInfo
         if (app.targetSdkVersion < 28 && !PermissionX.check(context, READ_PHONE_STATE)) {
            throw SecurityException("getSerial: The user ${Process.myUid()} does not meet the requirements to access device identifiers.")
         }

         serial
      } else serial
   }
}
