/*
 * Root runner singleton that reads RootRunners.runner on each call and forwards exec, identity and
 * isRoot to it. runAs builds an OtherSu for any uid and package without consulting that runner.
 */
package sos.extra.root;

import sos.extra.cmd.runner.CanSwitchIdentityRunner;
import sos.extra.cmd.runner.RunnerWithIdentity;

public final class RootShell implements RunnerWithIdentity, CanSwitchIdentityRunner {
    public static final RootShell INSTANCE = new RootShell();

    public final RunnerWithIdentity runAs(int uid, String packageName){
        return new OtherSu(uid, packageName);
    }

    @Override
    public final Process exec(String command) {
        // A null command throws NullPointerException here, before _Platform.prepare runs or any
        // process starts.
        command.getClass();
        _Platform.prepare();
        return ((RunnerWithIdentity) RootRunners.runner.getValue()).exec(command);
    }

    @Override
    public final RunnerWithIdentity getRunner() {
        return this;
    }

    @Override
    public final String getPackageName() {
        return ((RunnerWithIdentity) RootRunners.runner.getValue()).getPackageName();
    }

    @Override
    public final int getUid() {
        return ((RunnerWithIdentity) RootRunners.runner.getValue()).getUid();
    }

    @Override
    public final boolean isRoot() {
        return ((RunnerWithIdentity)RootRunners.runner.getValue()).isRoot();
    }

    @Override
    public String toString() {
        // Example output: "RootShell(SuperSu)" when the SuperSu runner is the one held.
        return "RootShell(" + (RunnerWithIdentity)RootRunners.runner.getValue() + ")";
    }
}
