/*
 * Unchecked exception for an invalid brand; the no-argument form carries a null message.
 */
package sos.id.brandmodel;

public final class InvalidBrandException extends RuntimeException {
    public InvalidBrandException() {
        super((String) null);
    }

    public InvalidBrandException(String message) {
        super(message);
    }
}
