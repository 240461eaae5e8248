/*
 * Implements the audio shell command: BaseCommand.run calls onRun, which binds the audio service
 * and reads the subcommand. For set-stream-volume it parses three integers, forwards them to
 * setStreamVolume and prints a success line. Any other subcommand becomes an
 * IllegalArgumentException that run() reports.
 */
package sos.extra.toolkit.cmd;

import android.media.IAudioService;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.io.PrintStream;

/**
 * Shell command that sets a stream's volume through the audio service.
 */
public final class Audio extends BaseCommand {

    /**
     * Null until onRun binds it, so runSetStreamVolume must only run after that.
     */
    public IAudioService audioService;

    private Audio() {}

    public static void main(String[] args) {
        Audio command = new Audio();
        command.run(args);
    }

    @Override
    public final void onRun() throws RemoteException {
        audioService = IAudioService.Stub.asInterface(ServiceManager.getService("audio"));
        // showError prints the usage and the message, then onRun returns normally instead of
        // throwing.
        if (audioService == null) {
            showError("Error: Could not access the Audio Service. Is the system running?");
            return;
        }

        String command = nextArgRequired();
        if ("set-stream-volume".equals(command)) {
            runSetStreamVolume();
        } else {
            throw new IllegalArgumentException("unknown command '" + command + "'");
        }
    }

    @Override
    public final void onShowUsage(PrintStream out) {
        out.println("usage: audio [subcommand] [options]");
        out.println("\n" +
                "usage: adb shell audio set-stream-volume <stream type> <index> <flags>\n" +
                "\n" +
                "audio set-stream-volume 3 7 0: Set the music stream to index 7.\n");
    }

    public final void runSetStreamVolume() throws RemoteException {
        // The stream type, index and flags are AudioManager's values, passed through unchecked.
        int streamType = Integer.parseInt(nextArgRequired());
        // A non-number throws NumberFormatException, which is an IllegalArgumentException, so
        // run() prints the usage and the message; "set-stream-volume 3 x 0" fails here.
        int index = Integer.parseInt(nextArgRequired());
        int flags = Integer.parseInt(nextArgRequired());
        // The shell's package name is given as the calling package.
        audioService.setStreamVolume(streamType, index, flags, "com.android.shell");
        System.out.println("Success: Stream " + streamType + " volume set to " + index + ".");
    }

}
