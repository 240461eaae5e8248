package io.torronix.vendor.tpv.scalar;

/**
 * The empty body still lets code 2 reply without an exception, so the sender sees success.
 */
public abstract class PhilipsCallbackHelper {

    // The second transaction is accepted but its value is ignored.
    public static void dispatchTemperature(PhilipsQueryInfoCallback callback, int temperature) {
    }
}
