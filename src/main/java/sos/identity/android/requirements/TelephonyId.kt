/*
 * Decides whether the app can read the telephony device ID. It first checks three alternative
 * permission and SDK combinations, then calls deviceId after repeating that API's own permission
 * check. A SecurityException or a null ID counts as unsatisfied. satisfactionFlow emits UNKNOWN
 * and then one final verdict.
 */
package sos.identity.android.requirements

import android.Manifest.permission.READ_PHONE_STATE
import android.content.Context
import android.os.Binder
import android.os.Build
import android.telephony.TelephonyManager
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import sos.extra.android.permission.PermissionX
import sos.extra.requirements.Requirement
import sos.extra.requirements.Requirements
import sos.extra.requirements.Satisfaction
import sos.extra.requirements.android.IsDeviceOwner
import sos.extra.requirements.android.Permission
import sos.extra.requirements.android.SdkInt
import timber.log.Timber

@Inject
internal class TelephonyId(
    private val context: Context,
    private val telephonyManager: TelephonyManager,
    permissionFactory: Permission.Factory,
    isDeviceOwner: IsDeviceOwner
) : Requirement {

  private companion object {
    private const val READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE"

    /**
     * Plain READ_PHONE_STATE counts only up to P, the privileged permission from O on, and the
     * device-owner route from Q on.
     */
    private val readPhoneStateSdk = SdkInt(max = Build.VERSION_CODES.P)
    private val privilegedPhoneStateSdk = SdkInt(min = Build.VERSION_CODES.O)
    private val deviceOwnerSdk = SdkInt(min = Build.VERSION_CODES.Q)
  }

  /**
   * Any one branch is enough. For example, on Q, READ_PHONE_STATE alone passes only together with
   * device ownership.
   */
  private val requirement = Requirements.anyOf(
      Requirements.allOf(readPhoneStateSdk, permissionFactory.create(READ_PHONE_STATE)),
      Requirements.allOf(deviceOwnerSdk, isDeviceOwner, permissionFactory.create(READ_PHONE_STATE)),
      Requirements.allOf(privilegedPhoneStateSdk, permissionFactory.create(READ_PRIVILEGED_PHONE_STATE))
  )

  override suspend fun isSatisfied(): Boolean {
    // Because of the short-circuit, deviceId is queried only after the requirement passes.
    return requirement.isSatisfied() && try {
      enforcePermission()
      telephonyManager.deviceId
    } catch (e: SecurityException) {
      null
    } != null
  }

  override fun satisfactionFlow(): Flow<Satisfaction> = flow {
    emit(Satisfaction.UNKNOWN)
    emit(
        requirement.satisfactionFlow()
            .catch {
              Timber.e(it)
              // FAILED goes downstream to firstOrNull, which skips it. The flow then ends with
              // null, and the result falls back to FAILED.
              emit(Satisfaction.FAILED)
            }
            .firstOrNull { it == Satisfaction.SATISFIED }
            ?.let {
              try {
                enforcePermission()
                telephonyManager.deviceId
              } catch (e: SecurityException) {
                null
              } != null
            }
            ?.takeIf { it }
            ?.let { Satisfaction.SATISFIED }
            ?: Satisfaction.FAILED
    )
  }

  /**
   * Replicates the permission check of the deprecated [TelephonyManager.getDeviceId] API.
   */
  private fun enforcePermission() {
    // Below Q, no check is done here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return

    // Only apps targeting below Q that lack the privileged permission must hold READ_PHONE_STATE.
    // If it is missing, the call throws a SecurityException, which both callers treat as
    // unsatisfied.
    if (context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.Q &&
        !PermissionX.isGranted(context, READ_PRIVILEGED_PHONE_STATE)
    ) {
      context.enforceCallingOrSelfPermission(
          READ_PHONE_STATE,
          "getDeviceId: The user ${Binder.getCallingUid()} does not meet the requirements to access device identifiers."
      )
    }
  }
}
