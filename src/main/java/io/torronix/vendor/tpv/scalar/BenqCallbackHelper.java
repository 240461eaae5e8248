package io.torronix.vendor.tpv.scalar;

/**
 * The empty body still lets code 2 reply without an exception, so the sender sees success.
 */
public abstract class BenqCallbackHelper {

    // The second transaction is accepted but its value is ignored.
    public static void dispatchTemperature(BenqQueryInfoCallback callback, int temperature) {
    }
}
