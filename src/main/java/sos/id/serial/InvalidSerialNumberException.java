/*
 * Unchecked exception signalling an invalid serial number.
 */
package sos.id.serial;

public final class InvalidSerialNumberException extends RuntimeException {
    public InvalidSerialNumberException() {
        super((String) null);
    }

    /**
     * The int is ignored; the message is null, same as the no-argument constructor.
     */
    public InvalidSerialNumberException(int flags) {
        super((String) null);
    }

    public InvalidSerialNumberException(String message) {
        super(message);
    }
}
