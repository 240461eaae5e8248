/*
 * Unchecked exception signalling an invalid model.
 */
package sos.id.brandmodel;

public final class InvalidModelException extends RuntimeException {
    public InvalidModelException() {
        super((String) null);
    }

    /**
     * The int is ignored and the message stays null.
     */
    public InvalidModelException(int flags) {
        super((String) null);
    }

    public InvalidModelException(String message) {
        super(message);
    }
}
