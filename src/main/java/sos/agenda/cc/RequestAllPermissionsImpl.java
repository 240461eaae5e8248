/*
 * Permission contract that reduces a multi-permission request to one Boolean, true only when every
 * permission in its fixed list is granted. It first asks for a synchronous result from the current
 * grant state; if one comes back, no launch is needed, otherwise the dialog's result is parsed by
 * c with the same all-granted rule.
 */
package sos.agenda.cc;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import unnamed.ListSupplier;

final class RequestAllPermissionsImpl extends ActivityResultContract<Unit, Boolean> {
    public final ListSupplier permissionList;
    public final ActivityResultContracts.RequestMultiplePermissions requestContract;

    public RequestAllPermissionsImpl(ListSupplier listSupplier) {
        this.permissionList = listSupplier;
        this.requestContract = new ActivityResultContracts.RequestMultiplePermissions();
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Intent a(Context context, Unit obj) {
        // Null check on the Unit input: a null input throws before any intent is built.
        obj.getClass();
        return ActivityResultContracts.RequestMultiplePermissions.d(context, (String[]) permissionList.list.toArray(new String[0]));
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final ActivityResultContract.SynchronousResult b(Context context, Unit obj) {
        Boolean bool;
        obj.getClass();
        String[] strArr = (String[]) permissionList.list.toArray(new String[0]);
        // An empty permission list is reported as granted at once, without asking the system.
        if (strArr.length == 0) {
            return new ActivityResultContract.SynchronousResult(Boolean.TRUE);
        }
        ActivityResultContract.SynchronousResult synchronousResultE = ActivityResultContracts.RequestMultiplePermissions.e(context, strArr);
        // A null synchronous result means the request has to be launched, and c parses its
        // outcome.
        if (synchronousResultE != null) {
            Map permissionsResult = (Map) synchronousResultE.a;
            // True only if every requested permission is already granted.
            bool = Boolean.TRUE;
            // An empty map keeps true; e.g. {CAMERA=true, RECORD_AUDIO=false} stops at the first
            // false entry and gives false.
            if (!permissionsResult.isEmpty()) {
                Iterator<Map.Entry> it = permissionsResult.entrySet().iterator();
                while (it.hasNext()) {
                    if (!((Boolean) it.next().getValue()).booleanValue()) {
                        bool = Boolean.FALSE;
                        break;
                    }
                }
            }
            return new ActivityResultContract.SynchronousResult(bool);
        }
        return null;
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Boolean c(int i, Intent intent) {
        // requestContract turns the result code and Intent into a map from permission name to
        // granted flag.
        Map map = requestContract.c(i, intent);
        // Same all-granted rule as b: the first false value returns false, and an empty map
        // returns true.
        if (!map.isEmpty()) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                    return Boolean.FALSE;
                }
            }
        }

        return true;
    }
}
