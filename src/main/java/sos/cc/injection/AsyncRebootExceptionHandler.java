/*
 * Coroutine exception handler that reports a failure as an ERROR log tagged AsyncDeviceReboot,
 * with the exception attached. It does nothing else: it neither rethrows nor retries.
 */
package sos.cc.injection;

import android.util.Log;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;
import timber.log.Tree;

public final class AsyncRebootExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * The key passed here is the key the element is stored under in a coroutine context.
     */
    public AsyncRebootExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext context, Throwable exception) {
        Tree tree = Timber.INSTANCE.tagged("AsyncDeviceReboot");
        if (tree.isLoggable(Log.ERROR, (String) null)) {
            tree.rawLog(Log.ERROR, (String) null, exception, "Async reboot failed.");
        }
    }
}
