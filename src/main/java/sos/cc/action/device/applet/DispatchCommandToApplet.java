/*
 * Routes an "Applet.DispatchCommandToApplet" platform action to another action, and execute only
 * forwards to that delegate. Factory picks the delegate: a non-empty appletUid yields
 * Noop.INSTANCE; otherwise the nested "command" object becomes a new PlatformAction named by its
 * "type", created by the factory registered under that type in the injected map. MetroFactory
 * builds Factory from the map its MapFactory returns.
 */
package sos.cc.action.device.applet;

import dev.zacsweers.metro.internal.MapFactory;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import sos.cc.action.device.Noop;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.ResourceUtils;
import unnamed.ThrowHelper;

public final class DispatchCommandToApplet implements TypedAction {
    @Override
    public final Object execute(Continuation continuation) {
        return this.delegate.execute(continuation);
    }

    public DispatchCommandToApplet(TypedAction delegate) {
        // A null delegate fails here with NullPointerException.
        delegate.getClass();
        this.delegate = delegate;
    }

    public final TypedAction delegate;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}
    }

    public static final class Factory implements TypedAction.Factory<DispatchCommandToApplet> {
        @Override
        public final TypedAction create(PlatformAction action) {
            action.getClass();
            String actionName = action.name;
            // Any other action name goes to ThrowHelper.throwIllegalState with the message
            // "Unexpected action: " plus the name.
            if (!"Applet.DispatchCommandToApplet".equals(actionName)) {
                ThrowHelper.throwIllegalState(ResourceUtils.concatTwo("Unexpected action: ", actionName));
                return null;
            }

            String appletUid = action.getStringOrNull("appletUid");
            String uidOrEmpty = appletUid;
            // Null is replaced by "", so a missing and an empty appletUid take the same branch.
            if (appletUid == null) {
                String empty = "";
                uidOrEmpty = empty;
            }

            DispatchCommandToApplet dispatchCommandToApplet;
            // E.g. appletUid "a1" has length 2, so the command is never parsed; a missing
            // appletUid gives length 0 and falls through.
            if (uidOrEmpty.length() > 0) {
                dispatchCommandToApplet = new DispatchCommandToApplet(Noop.INSTANCE);
                return dispatchCommandToApplet;
            }

            JsonObject command = action.getJsonObject("command");
            String commandType = JsonElementKt.h((JsonElement) MapsKt.e(command, "type")).a();
            // The uid is optional: when absent or JSON null, commandUid stays null, so
            // {"type":"T"} yields an action named T with a null second argument.
            JsonElement element = (JsonElement) command.get("uid");
            String commandUid = null;
            if (element != null) {
                JsonPrimitive primitive = JsonElementKt.h(element);
                if ((primitive instanceof JsonNull) == false) {
                    JsonPrimitive primitive2 = primitive;
                    commandUid = primitive2.a();
                }
            }

            // The inner payload is derived from command by two MapsKt.i steps keyed on "type" and
            // "uid", and the factory is looked up by the command type.
            JsonObject filtered = new JsonObject(MapsKt.i(MapsKt.i(command, "type"), "uid"));
            TypedAction typedAction = ((TypedAction.Factory) MapsKt.e(this.factories, commandType)).create(
                new PlatformAction(commandType, commandUid, filtered)
            );

            dispatchCommandToApplet = new DispatchCommandToApplet(typedAction);
            return dispatchCommandToApplet;
        }

        public Factory(Map map) {
            this.factories = map;
        }

        /**
         * Keyed by action name; each value builds the action for commands of that type.
         */
        public final Map<String, TypedAction.Factory<TypedAction>> factories;

        public static final class MetroFactory
                implements dev.zacsweers.metro.internal.Factory<DispatchCommandToApplet.Factory> {
            @Override
            public final Object invoke() {
                // The map is taken from MapFactory on each invoke, and a new Factory is returned
                // every time.
                Map map = (Map) this.mapFactory.invoke();
                return new DispatchCommandToApplet.Factory(map);
            }

            public static final class Companion {
                private Companion() {}
            }

            public MetroFactory(MapFactory mapFactory) {
                this.mapFactory = mapFactory;
            }

            public final MapFactory mapFactory;

            public static final Companion Companion = new Companion();
        }
    }
}
