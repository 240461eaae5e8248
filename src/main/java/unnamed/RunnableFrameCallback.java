/*
 * Adapts a Runnable to a Choreographer frame callback, running it whenever a frame it was posted
 * for arrives; the frame time in nanoseconds is ignored.
 */
package unnamed;

import android.view.Choreographer;

public final class RunnableFrameCallback implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public RunnableFrameCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        this.runnable.run();
    }
}
