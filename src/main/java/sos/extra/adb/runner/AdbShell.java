/*
 * Runs shell commands through an ADB connection to the device itself, taking the stream factory
 * from the current connection state of the SelfAdbStreamFactoryManager. run logs the command at
 * verbose level, requires a Connected state and then calls sos.adb.shell.AdbShell.exec. The runner
 * reports a fixed identity and timeout and defers availability to the manager.
 */
package sos.extra.adb.runner;

import android.util.Log;
import sos.adb.AdbStream;
import sos.extra.adb.manager.Connection;
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager;
import sos.extra.adb.manager.self.SingleSelfAdbStreamFactoryManager;
import sos.extra.cmd.runner.RunnerWithIdentity;

import timber.log.Timber;

import unnamed.Preconditions2;

public final class AdbShell implements RunnerWithIdentity {
    public final SelfAdbStreamFactoryManager manager;

    public AdbShell(SelfAdbStreamFactoryManager manager) {
        this.manager = manager;
    }

    @Override
    public final Process run(String command) {
        // Rejects a null command with NullPointerException before anything is logged.
        command.getClass();
        Timber timber = Timber.INSTANCE;
        AdbStream.Factory adbStreamFactory = null;
        if (timber.isLoggable(Log.VERBOSE, null)) {
            timber.log(2, null, null, command);
        }
        // The cast means only a SingleSelfAdbStreamFactoryManager is supported; another manager
        // implementation fails here with ClassCastException.
        Connection connection = ((SingleSelfAdbStreamFactoryManager) this.manager).connectionState.getValue();
        // Any state other than Connected maps to null and takes the error branch below.
        Connection.Connected connected = connection instanceof Connection.Connected ? (Connection.Connected) connection : null;
        if (connected != null) {
            adbStreamFactory = connected.streamFactory;
        } else {
            // Reached whenever the connection is not in the Connected state at the moment of the
            // call.
            Preconditions2.throwIllegalState("ADB stream factory isn't available.");
        }
        return sos.adb.shell.AdbShell.exec(adbStreamFactory, command);
    }

    @Override
    public final RunnerWithIdentity getRunner() {
        return this;
    }

    @Override
    public final String getIdentity() {
        // Names the Android shell package as the identity under which commands run.
        return "com.android.shell";
    }

    @Override
    public final int getTimeout() {
        // A constant 2000, the same for every command.
        return 2000;
    }

    @Override
    public final boolean isAvailable() {
        // Availability comes from the manager, not from the current connection state that run
        // reads.
        return ((SingleSelfAdbStreamFactoryManager) this.manager).isAvailable();
    }

    public final String toString() {
        return "AdbShell";
    }
}
