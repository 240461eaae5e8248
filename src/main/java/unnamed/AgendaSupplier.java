/*
 * Zero-argument supplier bound to a GrantPermissionsAgenda, where kind picks the result: 0 returns
 * the agenda's collected permissions, and any other value builds a FakeActivity over the agenda's
 * context.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import sos.agenda.cc.permissions.FakeActivity;
import sos.agenda.cc.permissions.GrantPermissionsAgenda;

public final class AgendaSupplier implements Function0 {
    public final int kind;
    public final GrantPermissionsAgenda agenda;

    public AgendaSupplier(GrantPermissionsAgenda grantPermissionsAgenda, int i) {
        this.kind = i;
        this.agenda = grantPermissionsAgenda;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        GrantPermissionsAgenda grantPermissionsAgenda = this.agenda;
        switch (i) {
            case 0:
                return grantPermissionsAgenda.collectPermissions();
            default:
                // A fresh FakeActivity is built on every invoke; none is cached between calls.
                return new FakeActivity(grantPermissionsAgenda.context);
        }
    }
}
