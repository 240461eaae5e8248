/*
 * Parses one fixed service component name once, throwing at initialization if parsing fails.
 */
package sos.agenda.vendor.sony

import android.content.ComponentName

object IdleTvStandbyService {

    @JvmStatic
    val componentName: ComponentName = ComponentName.unflattenFromString(
        "com.sony.dtv.timers/.idletvstandby.IdleTvStandByService"
    )!!
}
