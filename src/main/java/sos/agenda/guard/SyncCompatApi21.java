/*
 * Flushes a file with fsync on a descriptor opened through android.system.Os, which is available
 * from API 21. The descriptor is closed in a finally block whether or not fsync succeeds. An
 * ErrnoException whose code matches getEisdirErrno hands the path to the parent class's sync
 * command. Any other errno becomes a SyncFailedException with the errno number as its message and
 * the ErrnoException as its cause.
 */
package sos.agenda.guard;

import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.io.FileDescriptor;
import java.io.SyncFailedException;

import unnamed.TransportCompatHelper;

class SyncCompatApi21 extends SyncCompatApi19
{
    public SyncCompatApi21()
    {
    }

    @Override
    public final void syncFile(File file)
    {
        try
        {
            try
            {
                String path = file.getPath();
                path.getClass();
                FileDescriptor fd = Os.open(path, 3, 0);
                try
                {
                    fd.getClass();
                    Os.fsync(fd);
                }
                finally
                {
                    // Closing in finally keeps the descriptor from leaking when fsync throws. An
                    // error from close is also an ErrnoException and goes through the same errno
                    // check.
                    Os.close(fd);
                }
                return;
            }
            catch (ErrnoException e)
            {
                int code = TransportCompatHelper.getErrnoCode(e);
                int eisdir = TransportCompatHelper.getEisdirErrno();
                // Any other errno, such as an I/O error, is reported as a SyncFailedException with
                // the numeric errno as its message, keeping the ErrnoException as its cause.
                if (code != eisdir)
                {
                    SyncFailedException failure = new SyncFailedException(String.valueOf(TransportCompatHelper.getErrnoCode(e)));
                    Throwable causedFailure = failure.initCause(e);
                    causedFailure.getClass();
                    throw causedFailure;
                }
                // A directory can't be opened this way, fall back to the sync command
                String dirPath = file.getPath();
                dirPath.getClass();
                SyncCompatApi19.runSyncCommand(dirPath);
                return;
            }
        }
        catch (Throwable thrown)
        {
            // Checked exceptions from either branch reach the caller unchecked, as in the API 19
            // class.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
