/*
 * Flushes a file to storage by running the external sync command on its path and waiting for it to
 * finish. The API 21 subclass also uses this as its fallback for directories.
 */
package sos.agenda.guard;

import java.io.File;
import java.io.SyncFailedException;

class SyncCompatApi19
{
    public SyncCompatApi19()
    {
    }

    public void syncFile(File file)
    {
        String target = file.getPath();
        target.getClass();
        runSyncCommand(target);
    }

    public static void runSyncCommand(String target)
    {
        try
        {
            // Blocks until the process exits. A nonzero exit status becomes a SyncFailedException
            // whose message is that status; exit 1 gives the message "1".
            Process process = Runtime.getRuntime().exec(new String[] {"sync", target});
            int waitCode = process.waitFor();
            if (waitCode != 0)
            {
                SyncFailedException e = new SyncFailedException(String.valueOf(waitCode));
                throw e;
            }
        }
        catch (Throwable thrown)
        {
            // Exceptions from exec, waitFor or the exit-status check are rethrown unchanged but
            // unchecked, so callers need not declare them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
