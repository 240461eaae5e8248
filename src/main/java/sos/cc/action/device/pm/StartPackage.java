/*
 * Turns an incoming "Device.Package.StartPackage" platform action into a command that launches the
 * named package and reports success. Factory.create checks the action type, reads
 * specs.packageName, and pulls a buffer and a package starter from javax-style providers.
 * MetroFactory builds those providers from Metro providers. The resulting StartPackage carries a
 * PendingResult tied to the request id. When execute starts the package, it enqueues that result's
 * succeeded action; otherwise it throws.
 */
package sos.cc.action.device.pm;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

import sos.cc.socket.OutgoingActionBufferImpl;
import sos.control.pm.start.Mode;
import sos.control.pm.start.PackageStarter;
import sos.control.pm.start.android.AndroidPackageStarter;
import sos.platform.action.Command;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.action.PendingResult;
import sos.platform.action.PlatformAction;
import sos.platform.action.TypedAction;

import unnamed.JavaxFunction0Provider;
import unnamed.Preconditions2;
import unnamed.ResourceUtils;
import unnamed.ThrowHelper;

public final class StartPackage extends Command {
    public static final Companion Companion = new Companion();

    public final PackageStarter starter;
    public final String packageName;
    /**
     * Pairs the success and failure message types with the incoming request id, so any reply can
     * be matched to the request.
     */
    public final PendingResult result;

    public StartPackage(OutgoingActionBuffer buffer, PackageStarter starter, String packageName, String requestId) {
        super(buffer);
        this.starter = starter;
        this.packageName = packageName;
        Companion.getClass();
        result = new PendingResult("Device.Package.StartPackageSucceeded","Device.Package.StartPackageFailed",requestId);
    }

    @Override
    public PendingResult getResult() {
        return result;
    }

    @Override
    public Object execute(Continuation continuation) {

        // The cast requires an AndroidPackageStarter. The package is started in Mode.ON_INSTALL,
        // and only a true return leads to the success message.
        if(((AndroidPackageStarter) starter).startPackage(packageName, Mode.ON_INSTALL)){
            // The succeeded action's own type is the enqueue key, so it goes out as
            // "Device.Package.StartPackageSucceeded".
            PlatformAction action = PendingResult.succeeded(result);
            String type = action.type;
            ((OutgoingActionBufferImpl) buffer).enqueue(type,action);
            return Unit.INSTANCE;
        }

        // A false return throws IllegalStateException("Check failed."), so the null return after
        // it is never reached and no success message is queued.
        Preconditions2.throwIllegalState("Check failed.");
        return null;
    }

    public static final class Factory implements TypedAction.Factory<StartPackage> {

        public final JavaxFunction0Provider starterProvider;

        public final JavaxFunction0Provider bufferProvider;

        public Factory(JavaxFunction0Provider starterProvider, JavaxFunction0Provider bufferProvider) {
            this.starterProvider = starterProvider;
            this.bufferProvider = bufferProvider;
        }

        @Override
        public TypedAction create(PlatformAction action) {
            action.getClass();
            String type = action.type;

            StartPackage create;
            // Any other type throws IllegalStateException with "Unexpected action: " followed by
            // the type.
            if ("Device.Package.StartPackage".equals(type)) {
                String requestId = action.getRequestId();
                // The getValue call on the specs map throws NoSuchElementException when the key is
                // absent, and getJsonPrimitive throws if the value is not a primitive. For
                // example, specs {} fails here, while specs {"packageName":null} gets past this
                // line.
                JsonPrimitive primitive = JsonElementKt.getJsonPrimitive((JsonElement) MapsKt.getValue(action.getObject("specs"), "packageName"));
                String packageName;
                // A JSON null becomes a Java null, which the next check rejects with
                // IllegalArgumentException("Missing key: packageName").
                if (primitive instanceof JsonNull) {
                    packageName = null;
                } else {
                    packageName = primitive.getContent();
                }
                if(packageName == null) {
                    Preconditions2.throwIllegalArgument("Missing key: packageName");
                    return null;
                }

                // The buffer is fetched before the starter, and each is null-checked before its
                // cast. Both are fetched only after packageName is known to be valid.
                Object obj = bufferProvider.get();
                obj.getClass();
                OutgoingActionBuffer buffer = (OutgoingActionBuffer) obj;

                Object obj2 = starterProvider.get();
                obj2.getClass();
                PackageStarter starter = (PackageStarter) obj2;

                create = new StartPackage(buffer, starter, packageName, requestId);

            } else {
                ThrowHelper.throwIllegalState(ResourceUtils.concatTwo("Unexpected action: ", type));
                create = null;
            }

            return create;
        }

        /**
         * Each invoke wraps both Metro providers as javax providers and returns a new
         * StartPackage.Factory around them.
         */
        public static final class MetroFactory implements dev.zacsweers.metro.internal.Factory<StartPackage.Factory> {

            public final Provider starterFactory;

            public final Provider bufferFactory;

            public static final Companion Companion = new Companion();

            /**
             * The starter side must be an AndroidPackageStarter.MetroFactory, which matches the
             * cast in execute.
             */
            public MetroFactory(AndroidPackageStarter.MetroFactory starterFactory, Provider bufferFactory) {
                this.starterFactory = starterFactory;
                this.bufferFactory = bufferFactory;
            }

            @Override
            public Factory invoke() {
                JavaxFunction0Provider starterProvider = JavaxInteropKt.asJavaxProvider(starterFactory);
                JavaxFunction0Provider bufferProvider = JavaxInteropKt.asJavaxProvider(bufferFactory);
                return new StartPackage.Factory(starterProvider, bufferProvider);
            }

            public static final class Companion {
            }
        }
    }

    public static final class Companion {}
}
