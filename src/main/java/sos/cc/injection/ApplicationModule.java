/*
 * Provides the app's own ApplicationInfo, PackageInfo and package name from an injected Context.
 * The three factories sit inside the Companion and share one shape: each invoke reads the Context
 * from its InstanceFactory and queries it again, with no caching. Null results are rejected with
 * NullPointerException. The PackageInfo factory can also fail with the checked exception thrown by
 * getPackageInfo, which it lets through unwrapped.
 */
package sos.cc.injection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.util.Objects;

public abstract class ApplicationModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public static final class ApplicationInfoMetroFactory implements Factory<ApplicationInfo> {
            public static final FactoryCompanion Companion = new FactoryCompanion();
            public final InstanceFactory contextFactory;

            public ApplicationInfoMetroFactory(InstanceFactory contextFactory) {
                this.contextFactory = contextFactory;
            }

            @Override
            public final ApplicationInfo invoke() {
                Context context = (Context) this.contextFactory.invoke();
                return Objects.requireNonNull(context.getApplicationInfo());
            }

            public static final class FactoryCompanion {}
        }

        public static final class PackageInfoMetroFactory implements Factory<PackageInfo> {
            public static final FactoryCompanion Companion = new FactoryCompanion();
            public final InstanceFactory contextFactory;

            public PackageInfoMetroFactory(InstanceFactory contextFactory) {
                this.contextFactory = contextFactory;
            }

            @Override
            public final PackageInfo invoke() {
                // getPackageInfo declares a checked exception that invoke cannot declare. Catching
                // Throwable and passing it to rethrow lets that exception, and any runtime error,
                // escape without wrapping.
                try {
                    Context context = (Context) this.contextFactory.invoke();
                    return Objects.requireNonNull(
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    );
                } catch (Throwable thrown) {
                    // rethrow always throws. The leading throw only tells Java that the catch
                    // block cannot complete normally, so no return is needed after it.
                    throw rethrow(thrown);
                }
            }

            // Rethrows checked exceptions unchanged without declaring them.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // At the call site T is inferred as RuntimeException, so the erased cast does
                // nothing and the original Throwable leaves unchanged.
                throw (T) thrown;
            }

            public static final class FactoryCompanion {}
        }

        public static final class PackageNameMetroFactory implements Factory<String> {
            public static final FactoryCompanion Companion = new FactoryCompanion();
            public final InstanceFactory contextFactory;

            public PackageNameMetroFactory(InstanceFactory contextFactory) {
                this.contextFactory = contextFactory;
            }

            @Override
            public final String invoke() {
                Context context = (Context) this.contextFactory.invoke();
                return Objects.requireNonNull(context.getPackageName());
            }

            public static final class FactoryCompanion {}
        }

    }

}
