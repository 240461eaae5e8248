/*
 * Static factories for the activity-result contracts in this package: permission requests whose
 * list is fixed or read from a supplier on each use, and wrappers that transform or observe
 * another contract's result.
 */
package sos.agenda.cc;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.AgendaSupplier;
import unnamed.LambdaDispatcher;
import unnamed.ListSupplier;

public abstract class ActivityResultContractX {


    /**
     * Nothing is read from the supplier here; the permissions are fetched each time the contract
     * builds an intent or checks for a synchronous result.
     */
    public static final ActivityResultContract lazyRequestMultiplePermissions(AgendaSupplier agendaSupplier) {
        return new LazyRequestMultiplePermissionsImpl<>(agendaSupplier);
    }

    public static final ActivityResultContract requestAllPermissions(List permissions) {
        // The list is null-checked now, when the contract is built, and wrapped in a ListSupplier
        // that RequestAllPermissionsImpl reads on each use.
        permissions.getClass();
        return new RequestAllPermissionsImpl(new ListSupplier(0, permissions));
    }

    /**
     * The contract and function are passed through without any null check.
     */
    public static final ActivityResultContract map(ActivityResultContract contract, Function1 function) {
        return new MapActivityResultContract<>(contract, function);
    }

    public static final ActivityResultContract onEach(SimpleActivityResultContract contract, LambdaDispatcher callback) {
        return new OnEachActivityResultContract<>(contract, callback);
    }

}
