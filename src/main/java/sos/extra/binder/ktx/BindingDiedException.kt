package sos.extra.binder.ktx

import android.content.ComponentName
import android.os.DeadObjectException

/** Reported when the binding to [componentName] has died. */
class BindingDiedException(val componentName: ComponentName) : DeadObjectException() {
    /**
     * The message is the short flattened component name, so logs show which binding died.
     */
    override fun getLocalizedMessage(): String = componentName.flattenToShortString()
}
