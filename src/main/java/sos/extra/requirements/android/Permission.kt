/*
 * Models an Android permission as a Requirement that can be checked once or observed as a flow.
 * The flow reads the permission's protection details from the package manager and branches on
 * them: runtime-grantable permissions are re-checked at the start and after each grant attempt,
 * while other permissions give a single result.
 */
package sos.extra.requirements.android

import android.content.Context
import android.content.pm.PermissionInfo
import android.os.Build

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import sos.extra.android.permission.isGranted
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.requirements.Requirement
import sos.extra.requirements.Requirements
import sos.extra.requirements.Satisfaction

class Permission(
	private val context : Context,
	private val attempts: PermissionGrantAttempts,
	private val permissionName: String,
) : Requirement
{
	override suspend fun isSatisfied() = context.isGranted(permissionName)

	override fun satisfactionFlow(): Flow<Satisfaction> =
		flow { emit(context.packageManager.getPermissionInfo(permissionName, 0)) }
			.flatMapLatest { info ->
				val level  = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.protection      else info.protectionLevel and PermissionInfo.PROTECTION_MASK_BASE
				// Before API 28 the level and the flags share protectionLevel, so the base mask
				// splits them; for example, 0x21 gives level 0x1 (dangerous) and flags 0x20
				// (development).
				val flags  = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.protectionFlags else info.protectionLevel and PermissionInfo.PROTECTION_MASK_BASE.inv()

				if (level == PermissionInfo.PROTECTION_DANGEROUS||(flags and 0x20 /*PermissionInfo.PROTECTION_FLAG_DEVELOPMENT*/) != 0)
				{
					// Grantable at runtime: re-check now and after every grant attempt.
					mergeWithDelayedStart(
						{ emit(Unit) },
						attempts.grantAttempts
					).map { Requirements.toSatisfaction(isSatisfied()) }
				}
				else
				{
					// Not grantable at runtime: it must already be granted.
					if (isSatisfied())
						// An already-granted permission that cannot be granted at runtime emits
						// once and is never re-checked.
						flowOf(Satisfaction.SATISFIED)
					else
						throw IllegalStateException("Permission not granted: $permissionName")
				}
			}
			.flowOn(Dispatchers.IO)
			.catch {
				// This sits after flowOn, so it catches upstream failures as well: an unknown
				// permission name thrown from getPermissionInfo, and the IllegalStateException for
				// an ungranted permission.
				emit(Satisfaction.FAILED)
			}
			.onEach {
			}

	interface Factory {
		fun create(permissionName: String): Permission
	}

	// For example, "android.permission.CAMERA" becomes "Permission(CAMERA)"; names without this
	// prefix are kept whole.
	override fun toString() = "Permission(${permissionName.removePrefix("android.permission.")})"
}
