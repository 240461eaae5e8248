/*
 * Chooses once, at class load from Build.BRAND, which vendor's temperature callback stub to build,
 * and exposes that choice through current. BenQ selects Benq, Philips selects Philips and the
 * all-caps PHILIPS selects TpvSignageCore; any other brand, including null, makes static
 * initialisation fail. Each subclass wraps the caller's Float function in a Binder stub whose
 * onUpdateTemperature passes the reading to that function as a float. The returned object is an
 * IInterface, so it can be handed to a callback registration that takes one.
 */
package io.torronix.vendor.tpv.scalar;

import android.os.Build;
import android.os.IInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class Platform {

    public static Platform current;

    static {
        final String brand = Build.BRAND;
        // Each match breaks out of the labelled block and so skips the throw; only a brand that
        // falls out of the switch reaches it.
        platformCheck: {
            // Switching on a null String would throw NullPointerException, so this check sends
            // null to the unsupported-platform error instead.
            if (brand != null) {
                switch (brand) {
                case "BenQ":
                    current = Benq.instance;
                    break platformCheck;
                case "Philips":
                    current = Philips.instance;
                    break platformCheck;
                // String matching in a switch is case sensitive, so PHILIPS and Philips select
                // different stubs with different descriptors and argument types.
                case "PHILIPS":
                    current = TpvSignageCore.instance;
                    break platformCheck;
                }
            }
            // Thrown from a static initialiser, this surfaces as ExceptionInInitializerError on
            // first use of Platform, and later uses fail with NoClassDefFoundError.
            throw new IllegalStateException("Unsupported platform: " + brand);
        }
    }

    public static final class TpvSignageCore extends Platform {

        public static final TpvSignageCore instance = new TpvSignageCore();

        private TpvSignageCore() {
        }

        @Override
        public IInterface createTemperatureCallback(Function1<? super Float, Unit> function) {
            return new TpvSignageCoreQueryInfoCallbackStub() {
                @Override
                public void onUpdateTemperature(int temperature) {
                    // The int reading is widened to a float and boxed, so 42 arrives as 42.0.
                    function.invoke(((float) temperature));
                }
            };
        }
    }

    public static final class Benq extends Platform {

        public static final Benq instance = new Benq();

        private Benq() {

        }

        @Override
        public IInterface createTemperatureCallback(Function1<? super Float, Unit> function) {
            return new BenqQueryInfoCallback.Stub() {
                @Override
                public void onUpdateTemperature(int temperature) {
                    // Same widening as the signage core stub: an int of 37 reaches the function as
                    // 37.0.
                    function.invoke(((float) temperature));
                }
            };
        }
    }

    public static final class Philips extends Platform {

        public static final Philips instance = new Philips();

        private Philips() {

        }

        @Override
        public IInterface createTemperatureCallback(Function1<? super Float, Unit> function) {
            return new PhilipsQueryInfoCallback.Stub() {
                @Override
                public void onUpdateTemperature(float temperature, float charging) {
                    // Only the first float reaches the function; the second argument is dropped.
                    function.invoke(temperature);
                }
            };
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * With a private constructor, only the nested subclasses can extend Platform.
     */
    private Platform() {

    }

    public abstract IInterface createTemperatureCallback(Function1<? super Float, Unit> function);

    public static final class Companion {

        private Companion() { }
    }
}
