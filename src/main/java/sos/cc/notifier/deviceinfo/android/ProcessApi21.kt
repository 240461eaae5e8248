/*
 * Reports 64-bit by checking whether Build.CPU_ABI is listed in SUPPORTED_64_BIT_ABIS, evaluated
 * once per instance.
 */
package sos.cc.notifier.deviceinfo.android

import android.os.Build
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi

@RequiresApi(VERSION_CODES.LOLLIPOP)
internal class ProcessApi21 : ProcessApi {

  private val is64Bit = Build.SUPPORTED_64_BIT_ABIS.contains(Build.CPU_ABI)

  override fun is64Bit(): Boolean = is64Bit
}
