/*
 * Sends a "Screen.SaveTakenScreenshot" action that describes a screenshot: its file path, upload
 * URL and metadata, under a request id. send wraps this command in a SwitchLambda as the payload
 * source and enqueues the action on the outgoing buffer under its name. Factory.Impl and
 * MetroFactory only hold a MetroFactory or a Provider.
 */
package sos.cc.action.device.screenshot;

import dev.zacsweers.metro.Provider;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.HttpUrl;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.SwitchLambda;

public final class SaveTakenScreenshot implements TypedAction {
    public final OutgoingActionBuffer buffer;
    public final String requestId;
    public final String filePath;
    public final HttpUrl uploadUrl;
    /**
     * The constructor takes a LinkedHashMap, so metadata entries keep their insertion order, even
     * though the field is typed as Map.
     */
    public final Map metadata;

    public static final Companion Companion = new Companion();

    public SaveTakenScreenshot(
            OutgoingActionBuffer buffer,
            String requestId,
            String filePath,
            HttpUrl uploadUrl,
            LinkedHashMap metadata
    ) {
        this.buffer = buffer;
        this.requestId = requestId;
        this.filePath = filePath;
        this.uploadUrl = uploadUrl;
        this.metadata = metadata;
    }

    @Override
    public final Object send(Continuation continuation) {
        // Unlike the notify actions, this one carries the caller's request id. The payload comes
        // from a SwitchLambda over this command instead of a prebuilt JsonObject.
        PlatformAction action = new PlatformAction(
                "Screen.SaveTakenScreenshot",
                this.requestId,
                new SwitchLambda(11, this)
        );
        ((OutgoingActionBufferImpl) this.buffer).enqueue("Screen.SaveTakenScreenshot", action);
        return Unit.INSTANCE;
    }

    public static final class Companion {}

    public interface Factory {
        final class Impl implements SaveTakenScreenshot.Factory {
            public static final Companion Companion = new Companion();
            public final MetroFactory factory;

            public Impl(MetroFactory factory) {
                this.factory = factory;
            }

            public static final class Companion {}
        }
    }

    public static final class MetroFactory {
        public static final Companion Companion = new Companion();
        public final Provider provider;

        public MetroFactory(Provider provider) {
            this.provider = provider;
        }

        public static final class Companion {}
    }

}
