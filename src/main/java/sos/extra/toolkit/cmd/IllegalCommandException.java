/*
 * Subclasses IllegalArgumentException, so BaseCommand.run()'s catch of that type handles it, with
 * no stack trace and no exit status 1.
 */
package sos.extra.toolkit.cmd;

/** A command line the command does not understand; BaseCommand.run() prints it with the usage. */
public class IllegalCommandException extends IllegalArgumentException {

    public IllegalCommandException(String message) {
        super(message);
    }

    public IllegalCommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
