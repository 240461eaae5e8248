/*
 * Permission-request contract whose permission list is not fixed at build time: the launch intent
 * and the synchronous check both read the agenda's requiredPermissions at call time, so the
 * agenda's current list is used on each launch. The contract input is ignored, and result parsing
 * is left to a stock RequestMultiplePermissions instance.
 */
package sos.agenda.cc;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

import unnamed.AgendaSupplier;

final class LazyRequestMultiplePermissionsImpl<I> extends ActivityResultContract<I, Map<String, ? extends Boolean>> {
    public final AgendaSupplier permissionsProvider;
    public final ActivityResultContracts.RequestMultiplePermissions requestContract;

    public LazyRequestMultiplePermissionsImpl(AgendaSupplier agendaSupplier) {
        this.permissionsProvider = agendaSupplier;
        this.requestContract = new ActivityResultContracts.RequestMultiplePermissions();
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Intent a(Context context, Object obj) {
        // The list is copied into a fresh String array on every call; an empty list gives an empty
        // array.
        return ActivityResultContracts.RequestMultiplePermissions.d(context, (String[]) permissionsProvider.agenda.requiredPermissions().toArray(new String[0]));
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final ActivityResultContract.SynchronousResult b(Context context, Object obj) {
        // The SynchronousResult from e is returned without changes, so its per-permission map
        // reaches the caller.
        return ActivityResultContracts.RequestMultiplePermissions.e(context, (String[]) permissionsProvider.agenda.requiredPermissions().toArray(new String[0]));
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Map c(int i, Intent intent) {
        // Only parsing uses the instance; the other two steps use the static d and e helpers.
        return requestContract.c(i, intent);
    }
}
