/*
 * Syncs a file to storage through android.system.Os on API 21 and later. The file is opened,
 * fsync'd and closed. When the path is a directory, the open fails with EISDIR, and the call falls
 * back to syncPath. Any other errno becomes a SyncFailedException whose message is the errno
 * number. Errors leave through rethrow unchecked.
 */
package sos.extra.androidx.datastore.core;

import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.io.FileDescriptor;
import java.io.SyncFailedException;

import unnamed.TransportCompatHelper;

class SyncCompatApi21 extends SyncCompatApi19
{
  public SyncCompatApi21(){}

  @Override public final void sync(File file){
    try
    {
      FileDescriptor fileDescriptor;
      try
      {
        fileDescriptor = Os.open(file.getPath(), 3, 0);
        try
        {
          Os.fsync(fileDescriptor);
        }
        finally
        {
          // Closing in finally releases the descriptor even when fsync fails.
          Os.close(fileDescriptor);
        }
      }
      catch(ErrnoException e)
      {
        int code = TransportCompatHelper.getErrnoCode(e);
        // The ErrnoException is kept as the cause, so the original error details are not lost.
        if(code != TransportCompatHelper.getEisdirErrno()) throw new SyncFailedException(String.valueOf(code)).initCause(e);
        //The path is a directory: sync it by path instead.
        syncPath(file.getPath());
        // Returning here skips nothing else. The fallback is the whole result for a directory.
        return;
      }
    }
    catch(Throwable throwable) { throw rethrow(throwable); }
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
  {
    // The erased cast lets SyncFailedException leave sync without a throws clause.
    throw (T)throwable;
  }
}
