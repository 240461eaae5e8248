/*
 * Exposes identity data to other processes through a Binder stub that checks a permission on every
 * transaction before normal dispatch. Each call fetches an IdentityManager from the provider and
 * runs the query through runOnMainContext. For the device UID, a failure is rethrown in a form
 * that can cross the Binder boundary.
 */
package sos.identity.aidl

import android.annotation.SuppressLint
import android.os.Parcel
import androidx.lifecycle.LifecycleCoroutineScope
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import sos.identity.IdentityManager
import timber.log.Timber
import javax.inject.Provider as JavaxFunction0Provider
import kotlin.coroutines.EmptyCoroutineContext

class IdentityManagerServiceDelegate(
    private val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
    private val identityManagerProvider: JavaxFunction0Provider<IdentityManager>
) {
    /**
     * The stub is created once per delegate and keeps a back reference to reach the permission
     * checker and the provider.
     */
    val binder: IIdentityManager.Stub = Binder(this)

    private class Binder(private val delegate: IdentityManagerServiceDelegate) : IIdentityManager.Stub() {

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Checking before super.onTransact covers every transaction code, including the ones
            // the generated stub handles itself.
            if (delegate.permissionChecker.checkPermission("io.torronix.cc.permission.READ_IDENTITY") != PermissionChecker.Result.GRANTED) {
                throw SecurityException("Neither user ${delegate.permissionChecker.uid} nor current process has io.torronix.cc.permission.READ_IDENTITY.")
            }
            return super.onTransact(code, data, reply, flags)
        }

        @SuppressLint("UnhandledCancellationException")
        override fun getDeviceUid(): String {
            try {
                return runOnMainContext(EmptyCoroutineContext) {
                    delegate.identityManagerProvider.get().getDeviceUid().value
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get device UID.")
                // Exceptions a Parcel cannot carry are sent as an encoded ExceptionProto instead.
                val parcel = Parcel.obtain()
                // The scratch parcel only tests whether writeException accepts this exception
                // type, and finally recycles it before either throw below.
                try {
                    parcel.writeException(e)
                } catch (unsupported: RuntimeException) {
                    throw IllegalStateException(e.toExceptionProto().encodeByteString().base64())
                } finally {
                    parcel.recycle()
                }
                // A Parcel can carry this type, so the original exception is rethrown unchanged.
                throw e
            }
        }

        override fun getApplicationType(): String = runOnMainContext(EmptyCoroutineContext) {
            delegate.identityManagerProvider.get().getApplicationType()
        }

        override fun getAutoVerification(): AutoVerificationProto? = runOnMainContext(EmptyCoroutineContext) {
            // A null from the identity manager becomes a null reply. Otherwise the domain object's
            // fields are copied into the parcelable proto.
            delegate.identityManagerProvider.get().getAutoVerification()?.let { autoVerification ->
                with(autoVerification) {
                    AutoVerificationProto(organizationUid, deviceName)
                }
            }
        }

        fun getInterfaceVersion(): Int = 1
    }
}
