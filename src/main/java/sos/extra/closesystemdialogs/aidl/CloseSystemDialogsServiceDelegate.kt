/*
 * Exposes CloseSystemDialogs to other processes as an AIDL binder. Every incoming transaction
 * first passes a permission check in onTransact, and only a GRANTED result reaches the generated
 * Stub dispatch that calls canPerform or perform. Each of those calls gets the implementation from
 * dialogsProvider at call time and runs it through runOnMainContext.
 */
package sos.extra.closesystemdialogs.aidl

import android.os.Parcel
import android.os.RemoteException
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import sos.extra.closesystemdialogs.CloseSystemDialogs
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker

private const val CLOSE_SYSTEM_DIALOGS_PERMISSION = "io.torronix.cc.permission.CLOSE_SYSTEM_DIALOGS"

class CloseSystemDialogsServiceDelegate(

    private val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,

    private val dialogsProvider: javax.inject.Provider<CloseSystemDialogs>

) {


    val binder: ICloseSystemDialogs = object : ICloseSystemDialogs.Stub() {

        // The suspending canPerform is wrapped here so the binder method can return a plain
        // Boolean.
        override fun canPerform(): Boolean = runOnMainContext(EmptyCoroutineContext) {
            dialogsProvider.get().canPerform()
        }

        override fun perform() {
            runOnMainContext {
                dialogsProvider.get().perform()
            }
        }

        fun getInterfaceVersion(): Int = 1

        @Throws(RemoteException::class)
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (permissionChecker.check(CLOSE_SYSTEM_DIALOGS_PERMISSION)) {
                // Any other result throws SecurityException, naming the user from
                // permissionChecker, before the Stub dispatches anything.
                PermissionChecker.Result.GRANTED -> return super.onTransact(code, data, reply, flags)
                else -> throw SecurityException(
                    "Neither user ${permissionChecker.userName()} nor current process has $CLOSE_SYSTEM_DIALOGS_PERMISSION."
                )
            }
        }
    }
}
