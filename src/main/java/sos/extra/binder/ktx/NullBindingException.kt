/*
 * Signals a null binding, naming the component in the message.
 */
package sos.extra.binder.ktx

import android.content.ComponentName

class NullBindingException(componentName: ComponentName) :
    NullPointerException(componentName.flattenToShortString())
