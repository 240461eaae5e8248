/*
 * Handles the "RemoteDesktop.SetRemoteDesktopSettings" action. Factory.create turns the action
 * payload into either an Enable setting (server URL and interval) or the Disable singleton, then
 * builds the command with a buffer, manager and filter taken from providers. execute first records
 * the request id in a shared filter and stops if the filter reports it as already seen. Otherwise
 * it starts remote desktop through the manager, or cancels and clears the active session, and then
 * enqueues the success action on the outgoing buffer. MetroFactory turns Metro providers into the
 * javax-style providers that Factory takes.
 */
package sos.cc.action.device.remotedesktop;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import okhttp3.HttpUrl;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.control.remotedesktop.DefaultRemoteDesktopManager;
import sos.control.remotedesktop.RemoteDesktopManager;
import sos.platform.action.Command;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PendingResult;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.JavaxFunction0Provider;
import unnamed.ResourceUtils;
import unnamed.ThrowHelper;

public final class SetRemoteDesktopSettings extends Command {
    public final RemoteDesktopManager remoteDesktopManager;
    public final SetRemoteDesktopSettingsFilter filter;
    public final Setting setting;
    public final String requestId;
    public final PendingResult pendingResult;

    public static final Companion Companion = new Companion();
    /**
     * Used when the payload has no integer frequencyMs; it is 500 ms stored as a kotlin Duration
     * in a long.
     */
    public static final long defaultInterval = DurationKt.toDuration(500, DurationUnit.MILLISECONDS);

    public SetRemoteDesktopSettings(
            OutgoingActionBuffer buffer,
            RemoteDesktopManager remoteDesktopManager,
            SetRemoteDesktopSettingsFilter filter,
            Setting setting,
            String requestId
    ) {
        super(buffer);
        this.remoteDesktopManager = remoteDesktopManager;
        this.filter = filter;
        this.setting = setting;
        this.requestId = requestId;
        // Pairs the success and failure action names with this request id; execute only ever sends
        // the success side.
        this.pendingResult = new PendingResult(
                "RemoteDesktop.SetRemoteDesktopSettingsSucceeded",
                "RemoteDesktop.SetRemoteDesktopSettingsFailed",
                requestId
        );
    }

    @Override
    public final PendingResult getPendingResult() {
        return this.pendingResult;
    }

    @Override
    public final Object execute(Continuation continuation) {
        // The cast requires the DefaultSetRemoteDesktopSettingsFilter implementation. Locking the
        // filter object serializes access to requestIds across all commands that share this
        // filter.
        DefaultSetRemoteDesktopSettingsFilter filter = (DefaultSetRemoteDesktopSettingsFilter) this.filter;
        boolean added;
        synchronized (filter) {
            // The result of add is kept because it decides, after trimming, whether this request
            // is applied at all.
            added = filter.requestIds.add(this.requestId);
            AbstractCollection requestIds = filter.requestIds;
            // Drop the oldest entries once the collection grows too large
            if (requestIds.size() >= 10) {
                Iterator iterator = requestIds.iterator();
                int i = 0;
                // The loop ends after five removals, or earlier if the iterator runs out.
                while (i < 5) {
                    try {
                        iterator.next();
                        iterator.remove();
                        i++;
                    } catch (NoSuchElementException e) {
                        break;
                    }
                }
            }
        }
        // A request id the filter has already accepted returns here without touching the manager
        // and without sending a result, so a redelivered command takes effect once.
        if (!added) {
            return Unit.INSTANCE;
        }
        Setting setting = this.setting;
        // The URL and interval go straight to the manager; the cast requires
        // DefaultRemoteDesktopManager.
        if (setting instanceof Enable) {
            Enable enable = (Enable) setting;
            ((DefaultRemoteDesktopManager) this.remoteDesktopManager).enableRemoteDesktop(
                    enable.url,
                    enable.interval
            );
        }
        else if (setting instanceof Disable) {
            // Cancel the running session and clear it
            MutableStateFlow activeSession = ((DefaultRemoteDesktopManager) this.remoteDesktopManager).activeSession;
            Object current;
            // Compare-and-set loop: it reads the session pair, cancels the pair's job if there is
            // one, and only clears the value if it is still the one read. If another thread
            // changed it in between, the loop runs again and cancels the newer job too. A null
            // pair or a null job simply leads to clearing.
            do {
                current = activeSession.getValue();
                Pair pair = (Pair) current;
                if (pair != null) {
                    Job job = (Job) pair.c;
                    if (job != null) {
                        job.cancel((CancellationException) null);
                    }
                }
            } while (!activeSession.compareAndSet(current, null));
        }
        else {
            // Any Setting other than Enable or Disable reaches throwNoWhenBranch and never reports
            // a result.
            ThrowHelper.throwNoWhenBranch();
            return null;
        }
        OutgoingActionBuffer buffer = this.buffer;
        // Success is reported for both enable and disable once the manager step returns; the
        // action's own name is used as the enqueue key.
        PlatformAction action = PendingResult.successAction(this.pendingResult);
        ((OutgoingActionBufferImpl) buffer).enqueue(action.name, action);
        return Unit.INSTANCE;
    }

    public static final class Companion {}

    /**
     * Stateless singleton: equals accepts any Disable instance, and the fixed hashCode keeps equal
     * instances hashing alike.
     */
    public static final class Disable extends Setting {
        public static final Disable INSTANCE = new Disable();

        @Override
        public final boolean equals(Object other) {
            return this == other || other instanceof Disable;
        }

        @Override
        public final int hashCode() {
            return 1216122144;
        }

        @Override
        public final String toString() {
            return "Disable";
        }
    }

    /**
     * Has no equals override, so two Enable values with the same url and interval are still
     * unequal.
     */
    public static final class Enable extends Setting {
        public final HttpUrl url;
        public final long interval;

        public Enable(HttpUrl url, long interval) {
            this.url = url;
            this.interval = interval;
        }
    }

    public static final class Factory implements TypedAction.Factory<SetRemoteDesktopSettings> {
        public final JavaxFunction0Provider bufferProvider;
        public final JavaxFunction0Provider managerProvider;
        public final JavaxFunction0Provider filterProvider;

        public Factory(
                JavaxFunction0Provider bufferProvider,
                JavaxFunction0Provider managerProvider,
                JavaxFunction0Provider filterProvider
        ) {
            this.bufferProvider = bufferProvider;
            this.managerProvider = managerProvider;
            this.filterProvider = filterProvider;
        }

        @Override
        public final TypedAction create(PlatformAction action) {
            JsonObject payload = action.payload;
            String name = action.name;
            // Only this action name is accepted; any other name falls through to throwIllegalState
            // with "Unexpected action: " followed by the name.
            if ("RemoteDesktop.SetRemoteDesktopSettings".equals(name)) {
                String requestId = action.getRequestId();
                Setting setting;
                // "enabled" must be present, because MapsKt.getValue throws on a missing key, and
                // it must be a boolean primitive. serverUrl is read only in the true branch, so a
                // disable payload does not need it.
                if (JsonElementKt.getBoolean(
                        JsonElementKt.getJsonPrimitive((JsonElement) MapsKt.getValue(payload, "enabled")))
                ) {
                    HttpUrl url = HttpUrl.Companion.c(action.getString("serverUrl"));
                    Integer frequency = null;
                    // frequencyMs is optional. For example, a payload with "frequencyMs": 1000
                    // gives a 1000 ms interval, while an absent value or one that is not an
                    // integer (getIntOrNull returns null) gives the 500 ms default.
                    JsonElement element = (JsonElement) payload.get("frequencyMs");
                    if (element != null) {
                        frequency = JsonElementKt.getIntOrNull(JsonElementKt.getJsonPrimitive(element));
                    }
                    long interval;
                    if (frequency != null) {
                        interval = DurationKt.toDuration(frequency, DurationUnit.MILLISECONDS);
                    }
                    else {
                        interval = SetRemoteDesktopSettings.defaultInterval;
                    }
                    setting = new Enable(url, interval);
                }
                else {
                    setting = Disable.INSTANCE;
                }
                // Dependencies are fetched for each created command and only after parsing, so a
                // payload that fails to parse never requests them.
                OutgoingActionBuffer buffer = (OutgoingActionBuffer) this.bufferProvider.get();
                RemoteDesktopManager manager = (RemoteDesktopManager) this.managerProvider.get();
                SetRemoteDesktopSettingsFilter filter = (SetRemoteDesktopSettingsFilter) this.filterProvider.get();
                return new SetRemoteDesktopSettings(buffer, manager, filter, setting, requestId);
            }
            ThrowHelper.throwIllegalState(ResourceUtils.concatTwo("Unexpected action: ", name));
            return null;
        }

        /**
         * Each invoke wraps the three Metro providers with JavaxInteropKt.a and builds a new
         * Factory from them.
         */
        public static final class MetroFactory
                implements dev.zacsweers.metro.internal.Factory<SetRemoteDesktopSettings.Factory> {
            public static final Companion Companion = new Companion();
            public final Provider bufferProvider;
            public final Provider managerProvider;
            public final Provider filterProvider;

            public MetroFactory(
                    Provider bufferProvider,
                    Provider managerProvider,
                    Provider filterProvider
            ) {
                this.bufferProvider = bufferProvider;
                this.managerProvider = managerProvider;
                this.filterProvider = filterProvider;
            }

            @Override
            public final Object invoke() {
                JavaxFunction0Provider bufferProvider = JavaxInteropKt.a(
                        this.bufferProvider);
                JavaxFunction0Provider managerProvider = JavaxInteropKt.a(this.managerProvider);
                JavaxFunction0Provider filterProvider = JavaxInteropKt.a(this.filterProvider);
                return new SetRemoteDesktopSettings.Factory(bufferProvider, managerProvider, filterProvider);
            }

            public static final class Companion {}
        }
    }

    /**
     * Base type for the two settings; execute chooses its branch by subtype.
     */
    public abstract static class Setting {}
}
