/*
 * Holds one shared logger tagged "CustomScripts" for custom-script code.
 */
package sos.cc.injection

import timber.log.Timber
import timber.log.Tree

interface CustomScriptsModule {

    companion object {

        val logger: Tree = Timber.tagged("CustomScripts")
    }
}
