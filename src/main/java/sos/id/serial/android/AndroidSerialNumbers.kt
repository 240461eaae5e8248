/*
 * Describes when this device's serial number may be read, as alternative combinations of SDK range
 * and permissions, and pairs that with a reader picked by SDK level. Both go into a
 * SimpleSerialNumbers, to which await and canRead delegate.
 */
package sos.id.serial.android

import android.Manifest.permission.READ_PHONE_STATE
import android.content.Context
import android.os.Build
import dev.zacsweers.metro.Inject
import sos.extra.requirements.Requirements
import sos.extra.requirements.android.AppOp
import sos.extra.requirements.android.IsDeviceOwner
import sos.extra.requirements.android.Permission
import sos.extra.requirements.android.PermissiveSeLinux
import sos.extra.requirements.android.SdkInt
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import sos.id.serial.SimpleSerialNumbers

@Inject internal class AndroidSerialNumbers(
   context: Context, permissionFactory: Permission.Factory,
   appOpFactory: AppOp.Factory, deviceOwner: IsDeviceOwner
) : SerialNumbers {

   internal val numbers: SimpleSerialNumbers =
      SimpleSerialNumbers(
         // Any one of these alternatives is enough to read the serial number.
         requirement = Requirements.anyOf(
            sdkUpTo25,
            Requirements.allOf(sdkUpTo28, permissionFactory.create(READ_PHONE_STATE)),
            Requirements.allOf(sdkFrom26, permissionFactory.create("android.permission.READ_PRIVILEGED_PHONE_STATE")),
            Requirements.allOf(sdkFrom26, PermissiveSeLinux),
            Requirements.allOf(sdkFrom29, appOpFactory.create()),
            Requirements.allOf(sdkFrom29, deviceOwner, permissionFactory.create(READ_PHONE_STATE))
         ),
         serialReader = (if (Build.VERSION.SDK_INT >= 26) ModernSerialReader(context)
         else LegacySerialReader).let { reader -> { reader.readSerial() ?: throw InvalidSerialNumberException(null) } }
      )

   override suspend fun await(): SerialNumber = numbers.await()
   override suspend fun canRead(): Boolean = numbers.canRead()

   private companion object {
      // These shared ranges are built once and reused by several alternatives.
      val sdkUpTo25 = SdkInt(max = 25)
      val sdkUpTo28 = SdkInt(max = 28)
      val sdkFrom26 = SdkInt(min = 26)
      val sdkFrom29 = SdkInt(min = 29)
   }
}
