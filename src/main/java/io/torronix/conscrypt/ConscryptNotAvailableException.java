/*
 * A checked exception carrying a message and its cause; callers must catch or declare it.
 */
package io.torronix.conscrypt;

/**
 * The Conscrypt provider could not be installed from its companion package.
 */
public class ConscryptNotAvailableException extends Exception {
    public ConscryptNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
