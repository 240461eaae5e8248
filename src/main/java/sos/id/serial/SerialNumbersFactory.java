/*
 * Wraps a SerialNumbers source in a safe or immediate layer without stacking two layers of the
 * same kind.
 */
package sos.id.serial;

public abstract class SerialNumbersFactory {

    public static final SerialNumbers makeSafe(SerialNumbers serialNumbers) {
        // Safe input returns unchanged.
        return !(serialNumbers instanceof SafeSerialNumbersImpl) ? new SafeSerialNumbersImpl(serialNumbers) : serialNumbers;
    }

    public static final SerialNumbers makeImmediate(SerialNumbers serialNumbers, long timeout) {
        SerialNumbers result;
        if (serialNumbers instanceof ImmediateSerialNumbersImpl) {
            ImmediateSerialNumbersImpl immediate = (ImmediateSerialNumbersImpl) serialNumbers;
            // Re-wrap only when the timeout differs from the existing one.
            if (immediate.getTimeout() != timeout) {
                // Unwraps to the inner numbers first, so a timeout of 500 rewrapped with 1000
                // yields one layer with 1000, not two nested layers.
                return new ImmediateSerialNumbersImpl(immediate.getNumbers(), timeout);
            }

            result = immediate;
        } else {
            result = new ImmediateSerialNumbersImpl(serialNumbers, timeout);
        }

        return result;
    }
}
