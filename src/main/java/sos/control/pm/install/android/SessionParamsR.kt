package sos.control.pm.install.android

import android.annotation.SuppressLint
import android.content.pm.PackageInstaller
import java.lang.reflect.Field

@SuppressLint("DiscouragedPrivateApi")
internal object SessionParamsR {
   /**
    * Looked up once on first use. A failed lookup throws there, and installSource catches it.
    */
   @JvmField
   val installFlags: Field =
      PackageInstaller.SessionParams::class.java.getField("installFlags")

}
