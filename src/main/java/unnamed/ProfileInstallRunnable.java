/*
 * Runnable pair that writes an app profile away from the calling thread. Kind 0 creates a pool of
 * at most one thread and queues a kind 1 instance on it. Kind 1 calls
 * ProfileInstaller.writeProfile with a DirectExecutor, so any work handed to that executor runs on
 * the pool thread.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallRunnable implements Runnable {
    public final int kind;
    public final Context context;

    public ProfileInstallRunnable(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Context context = this.context;
        switch (i) {
            case 0:
                // A core size of 0 with a keep-alive of 0 lets the single worker end once the
                // queue is empty.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                threadPoolExecutor.execute(new ProfileInstallRunnable(context, 1));
                return;
            default:
                ProfileInstaller.writeProfile(context, new DirectExecutor(), ProfileInstaller.a, false);
                return;
        }
    }
}
