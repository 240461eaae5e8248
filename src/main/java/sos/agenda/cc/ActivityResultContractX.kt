/*
 * Top-level factories, exposed to Java as ActivityResultContractX, that wrap the internal contract
 * classes so callers get plain ActivityResultContract types.
 */
@file:JvmName("ActivityResultContractX")

package sos.agenda.cc

import androidx.activity.result.contract.ActivityResultContract

fun lazyRequestMultiplePermissions(
    permissionsProvider: () -> Collection<String>,
): ActivityResultContract<Unit, Map<String, Boolean>> =
    LazyRequestMultiplePermissionsImpl(permissionsProvider)

/**
 * The list is captured once, and the lambda returns that same list on every call.
 */
fun RequestAllPermissions(
    permissions: List<String>,
): ActivityResultContract<Unit, Boolean> =
    RequestAllPermissionsImpl { permissions }

fun <I, O, R> ActivityResultContract<I, O>.map(transform: (O) -> R): ActivityResultContract<I, R> =
    MapActivityResultContract(this, transform)
