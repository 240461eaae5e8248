/*
 * Runs one of nine two-argument operations, picked by type, with context holding the object that
 * case needs: a bitmap, a queue, a predicate, a kiosk listener, a volume manager, a flow
 * collector, a middleware manager or a socket handler. Case 0 writes the bitmap as PNG to a file
 * descriptor, 1 queues an Integer wrapped in a Result, 2 maps a predicate's verdict to a list and
 * 3 and 4 forward kiosk notifications. Case 5 builds a named volume, 6 counts matching flow
 * context elements, 7 builds a middleware exchange and any other type processes a platform action.
 * Arguments must have the classes each case casts to, or a ClassCastException follows.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import io.torronix.cc.vendor.sharp.middleware.BackgroundThread;
import io.torronix.cc.vendor.sharp.middleware.SharpMiddlewareManager;
import io.torronix.cc.vendor.sharp.middleware.ipc.MiddlewareExchange;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import sos.cc.socket.IncomingActionProcessorImpl;
import sos.control.kiosk.KioskMode;
import sos.control.kiosk.aidl.IKioskListener;
import sos.control.kiosk.aidl.IKioskModeChangedListener;
import sos.control.kiosk.aidl.KioskManagerServiceDelegate$binder$1;
import sos.info.storage.Volume;
import sos.info.storage.android.ReadWriteAndroidVolumeManager;
import sos.platform.action.PlatformAction;
import sos.platform.socket.SosPlatformSocket;
import sos.platform.socket.handler.SocketHandler2;

import timber.log.Timber;
import timber.log.Tree;

public final class MultiTaskFunction2 implements Function2 {
    /**
     * Chooses the case, and so fixes which class context and both arguments must have.
     */
    public final int type;
    public final Object context;

    @Override
    public Object invoke(Object objectA, Object objectB) {
        switch (type) {
            case 0: {
                ParcelFileDescriptor out = (ParcelFileDescriptor) objectA;
                // Closing the buffered stream flushes it and closes the auto-close stream, which
                // closes the descriptor as well. PNG is lossless, so the quality argument 0 has no
                // effect.
                try (BufferedOutputStream stream = new BufferedOutputStream(
                        new ParcelFileDescriptor.AutoCloseOutputStream(out), 8 * 1024)) {
                    ((Bitmap) context).compress(Bitmap.CompressFormat.PNG, 0, stream);
                } catch (IOException e) {
                    // Rethrows the checked IOException without wrapping it, through sneakyThrow.
                    throw sneakyThrow(e);
                }
                break;
            }
            case 1: {
                LinkedBlockingQueue queue = (LinkedBlockingQueue) context;
                Integer i = (Integer) objectB;
                // objectA is not read here; only the Integer in objectB is offered. Offer does not
                // block the caller.
                queue.offer(new Result(i));
                break;
            }
            case 2: {
                Function2 handler = (Function2) context;
                // A true verdict gives the empty list and a false one gives CollectionsKt.L
                // applied to objectA. A null verdict fails when unboxed.
                return (Boolean) handler.invoke(objectA, objectB) ? (Object) EmptyList.INSTANCE : CollectionsKt.L(objectA);
            }
            case 3:
                // Passes the stored listener, the listener in objectA and the mode to the delegate
                // and returns its result.
                return KioskManagerServiceDelegate$binder$1.notifyKioskListener((IKioskListener) context,
                        (IKioskListener) objectA, (KioskMode) objectB);
            case 4:
                return KioskManagerServiceDelegate$binder$1.notifyKioskModeChangedListener((IKioskModeChangedListener) context,
                        (IKioskModeChangedListener) objectA, (KioskMode) objectB);
            case 5: {
                ReadWriteAndroidVolumeManager vm = (ReadWriteAndroidVolumeManager) context;
                Integer i = (Integer) objectA;
                File f = (File) objectB;
                // The directory comes from FilesKt.m on the given file and an empty string.
                File out = FilesKt.m(f, "");
                // The result of mkdirs is ignored; the directory and readability test below
                // decides the outcome, so a directory that already exists passes too.
                out.mkdirs();
                Pair pair;
                if (!(out.isDirectory() && out.canRead())) {
                    pair = null;
                    Timber log = Timber.INSTANCE;
                    if (log.isLoggable(Log.WARN, null)) {
                        log.log(Log.WARN, null, null, CodecUtils.appendFile(out, "Not a readable directory: "));
                    }
                } else {
                    // The key is "external" followed by the index, so index 2 gives "external2".
                    pair = new Pair(
                            StringBuilders.concatIntString(i, "external"),
                            new Volume(out, true, vm.volumeUuid(out))
                    );
                }
                // A directory that is not readable yields null after a warning, not an exception.
                return pair;
            }
            case 6: {
                SafeCollector collector = ((SafeCollector) context);
                // Running count of context elements that agree with the collector's own context,
                // returned to be fed into the next call.
                int index = (Integer) objectA;
                CoroutineContext.Element element = (CoroutineContext.Element) objectB;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collectElement = collector.y.get(key);
                // Job elements get a parent-chain check, not a plain equality test.
                if (key == Job.Key.c) {
                    Job collectJob = (Job) collectElement;
                    Job emittedJob = (Job) element;
                    Job parent = null;
                    // Skips scope coroutines to find the job that actually emitted.
                    while (emittedJob != null) {
                        // Scope coroutines are stepped over, so the walk stops at the collector's
                        // job or at the first job that is not a scope coroutine.
                        if (emittedJob == collectJob || !(emittedJob instanceof ScopeCoroutine)) {
                            parent = emittedJob;
                            break;
                        }
                        // A missing handle ends the walk with parent still null.
                        ChildHandle handle = (ChildHandle) JobSupport.d.get(emittedJob);
                        emittedJob = handle != null ? handle.getParent() : null;
                    }
                    // Emitting from any job other than the collector's throws. When both are null
                    // the check passes.
                    if (parent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + parent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // With no job in the collector's context the count is not raised for the Job
                    // element.
                    if (collectJob != null) {
                        index = index + 1;
                    }
                } else if (element != collectElement) {
                    // A non-job element that differs from the collector's gives Integer.MIN_VALUE,
                    // which sets this result apart from any count reached by adding one.
                    index = Integer.MIN_VALUE;
                } else {
                    // A matching element raises the count, so 3 becomes 4.
                    index = index + 1;
                }
                return index;
            }
            case 7: {
                IBinder binder = (IBinder) objectB;
                SharpMiddlewareManager manager = ((SharpMiddlewareManager) context);
                ComponentName name = (ComponentName) objectA;
                // A null name or binder throws NullPointerException before anything is built.
                Objects.requireNonNull(name);
                Objects.requireNonNull(binder);

                // The intent carries the service action aimed at the bound component, and the
                // binder is wrapped in a Messenger. Replies are handled on the background thread's
                // looper.
                MiddlewareExchange exchange = new MiddlewareExchange(
                        Objects.requireNonNull(new Intent(SharpMiddlewareManager.SERVICE_ACTION).setComponent(name)),
                        name,
                        new Messenger(binder),
                        Objects.requireNonNull(manager.context.getContentResolver()),
                        manager.context,
                        manager.exchangeOptions,
                        Objects.requireNonNull(BackgroundThread.INSTANCE.getLooper()),
                        manager.exchangeCallback
                );
                return exchange;
            }
            default: {
                final SocketHandler2 handler = ((SocketHandler2) context);
                SosPlatformSocket socket = (SosPlatformSocket) objectA;
                PlatformAction action = (PlatformAction) objectB;
                // The socket is only null-checked; processing uses the action alone.
                Objects.requireNonNull(socket);
                Objects.requireNonNull(action);

                try {
                    ((IncomingActionProcessorImpl) handler.incomingActionProcessor).process(action);
                } catch (Throwable t) {
                    Tree log = handler.logger;
                    if (log.isLoggable(Log.ERROR, null)) {
                        log.rawLog(Log.ERROR, null, t, "Error while processing action.");
                    }
                }
                break;
            }
        }

        // Cases 0, 1 and the default fall through to here and give Unit.
        return Unit.INSTANCE;
    }

    public MultiTaskFunction2(final int type, final Object context) {
        this.type = type;
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
