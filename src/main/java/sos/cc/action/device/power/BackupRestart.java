/*
 * Power action that fires the backup-restart trigger and then runs the block it is given.
 * MetroFactory takes the control-side BackupRestart from a provider, null-checks it, and wraps it.
 */
package sos.cc.action.device.power;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sos.control.power.backuprestart.BackupRestart2;
import sos.extra.kotlinx.coroutines.PingKt;

import unnamed.ThunkDispatcher;

public final class BackupRestart implements PowerAction {
    public final sos.control.power.backuprestart.BackupRestart backupRestart;

    public BackupRestart(sos.control.power.backuprestart.BackupRestart backupRestart) {
        this.backupRestart = backupRestart;
    }

    @Override
    public Object perform(ThunkDispatcher block, Continuation continuation) {

        // The cast requires a BackupRestart2 instance, or perform throws ClassCastException.
        BackupRestart2 backupRestart = (BackupRestart2) this.backupRestart;
        // The trigger is pinged before the block runs, so the block always sees the restart
        // already requested.
        PingKt.ping(backupRestart.trigger);
        block.invoke();
        // Returns Unit directly, without suspending.
        return Unit.INSTANCE;
    }

    public static final class MetroFactory implements Factory<BackupRestart> {

        public static final Companion Companion = new Companion();

        public final Provider provider;

        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        @Override
        public BackupRestart invoke() {
            sos.control.power.backuprestart.BackupRestart backupRestart = (sos.control.power.backuprestart.BackupRestart) provider.invoke();
            // Null check: a provider that yields null throws NullPointerException here.
            backupRestart.getClass();
            return new BackupRestart(backupRestart);
        }

        public static final class Companion {
        }
    }
}
