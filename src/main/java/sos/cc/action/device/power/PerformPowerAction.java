/*
 * Turns an incoming "Device.Power.PerformPowerAction" platform action into a command that runs one
 * PowerAction. Factory.create maps the numeric powerType to a PowerAction.Type entry, then looks
 * up that entry's provider in an injected map to get the concrete action. Bad input does not fail
 * at creation. Instead it is swapped for a placeholder action that throws when the command
 * executes. The command also carries a PendingResult keyed by the request id. Its execute hands a
 * ThunkDispatcher bound to the command to the chosen action's perform.
 */
package sos.cc.action.device.power;

import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import java.util.Map;
import java.util.NoSuchElementException;

import javax.inject.Provider;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import sos.platform.action.Command;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PendingResult;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.JavaxFunction0Provider;
import unnamed.ResourceUtils;
import unnamed.ThrowHelper;
import unnamed.ThunkDispatcher;

public final class PerformPowerAction extends Command {
    public static final Companion Companion = new Companion();

    public final PowerAction powerAction;
    public final PendingResult result;

    public PerformPowerAction(OutgoingActionBuffer buffer, PowerAction powerAction, String requestId) {
        super(buffer);
        this.powerAction = powerAction;
        // The success type is spelled "Device.Power.PerformPowerActionSucceed" and the failure
        // type "Device.Power.PerformPowerActionFailed", and both are tied to requestId.
        result = new PendingResult("Device.Power.PerformPowerActionSucceed","Device.Power.PerformPowerActionFailed",requestId);
    }

    @Override
    public PendingResult getResult() {
        return result;
    }

    @Override
    public Object execute(Continuation continuation) {
        // The dispatcher is bound to this command and passed as the block. The shown actions
        // invoke it only after their own work is done.
        ThunkDispatcher dispatcher = new ThunkDispatcher(21, this);
        // Whatever perform returns is returned unchanged.
        return powerAction.perform(dispatcher,continuation);
    }

    public static final class UnsupportedPowerAction implements PowerAction {
        public final int powerType;

        public UnsupportedPowerAction(int powerType) {
            this.powerType = powerType;
        }

        @Override
        public Object perform(ThunkDispatcher block, Continuation continuation) {
            // Thrown only when execute runs, with the numeric powerType as the message.
            throw new UnsupportedOperationException(String.valueOf(powerType));
        }
    }

    public static final class UnrecognizedPowerAction implements PowerAction {
        public final int powerType;

        public UnrecognizedPowerAction(int powerType) {
            this.powerType = powerType;
        }

        @Override
        public Object perform(ThunkDispatcher block, Continuation continuation) {
            // Also deferred to execute. For example, a powerType of -1 or of a value past the end
            // of the entries list ends here as IllegalArgumentException("-1").
            throw new IllegalArgumentException(String.valueOf(powerType));
        }
    }

    public static final class Companion {}

    public static final class Factory implements TypedAction.Factory<PerformPowerAction> {

        /**
         * Yields a Map from PowerAction.Type to javax.inject.Provider of PowerAction, read on
         * every create.
         */
        public final JavaxFunction0Provider actionProviders;

        public final JavaxFunction0Provider bufferProvider;

        public Factory(JavaxFunction0Provider actionProviders, JavaxFunction0Provider bufferProvider) {
            this.actionProviders = actionProviders;
            this.bufferProvider = bufferProvider;
        }

        @Override
        public TypedAction create(PlatformAction action) {
            action.getClass();
            String type = action.type;

            PerformPowerAction create;
            if ("Device.Power.PerformPowerAction".equals(type)) {
                // Read as an int and used directly as a list index into PowerAction.Type.entries.
                int powerType = action.getInt("powerType");
                String requestId = action.getRequestId();

                // An unknown index is unrecognized; a known type without a bound action is unsupported.
                PowerAction trialCreate;
                try {
                    // The get call throws IndexOutOfBoundsException when powerType is negative or
                    // too large.
                    PowerAction.Type checkedType = (PowerAction.Type) PowerAction.Type.entries.get(powerType);
                    Object obj = actionProviders.get();
                    obj.getClass();
                    // The getValue call throws NoSuchElementException when the type has no entry
                    // in the map. A NoSuchElementException from the provider's own get below would
                    // also end up as Unsupported.
                    Provider providerFactory = (Provider) MapsKt.getValue((Map) obj, checkedType);
                    Object obj2 = providerFactory.get();
                    trialCreate = (PowerAction) obj2;
                } catch (IndexOutOfBoundsException e) {
                    trialCreate = new UnrecognizedPowerAction(powerType);
                } catch (NoSuchElementException e) {
                    trialCreate = new UnsupportedPowerAction(powerType);
                }


                // The buffer is fetched after the action is chosen, and whatever was chosen is
                // wrapped the same way.
                Object bufferObj = bufferProvider.get();
                bufferObj.getClass();
                OutgoingActionBuffer buffer = (OutgoingActionBuffer) bufferObj;

                // Null check: a bound provider that returns null throws NullPointerException here.
                trialCreate.getClass();

                create = new PerformPowerAction(buffer, trialCreate, requestId);

            } else {
                // Any other action type throws IllegalStateException with "Unexpected action: "
                // plus the type.
                ThrowHelper.throwIllegalState(ResourceUtils.concatTwo("Unexpected action: ", type));
                create = null;
            }

            return create;
        }

        public static final class MetroFactory implements dev.zacsweers.metro.internal.Factory<PerformPowerAction.Factory> {

            public final dev.zacsweers.metro.Provider actionProviders;

            public final dev.zacsweers.metro.Provider bufferFactory;

            public static final Companion Companion = new Companion();

            public MetroFactory(dev.zacsweers.metro.Provider actionProviders, dev.zacsweers.metro.Provider bufferFactory) {
                this.actionProviders = actionProviders;
                this.bufferFactory = bufferFactory;
            }

            @Override
            public Factory invoke() {
                // The map provider is wrapped with the JavaxFunction0Provider constructor, while
                // the buffer provider goes through asJavaxProvider.
                JavaxFunction0Provider actionProviders = new JavaxFunction0Provider(this.actionProviders);
                JavaxFunction0Provider bufferProvider = JavaxInteropKt.asJavaxProvider(bufferFactory);
                return new PerformPowerAction.Factory(actionProviders, bufferProvider);
            }

            public static final class Companion {
            }
        }
    }
}
