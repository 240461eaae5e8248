/*
 * Holds the argument cursor for one command run: run() stores the arguments, resets the cursor and
 * calls onRun(), and subclasses then pull options and arguments in order. nextOption() can leave
 * glued option data pending, and the next nextArg() must take it before another option is read. An
 * IllegalArgumentException from onRun() means bad input and is shown with the usage; any other
 * exception ends the process with status 1.
 */
package sos.extra.toolkit.cmd;

import java.io.PrintStream;

/**
 * A shell command run through app_process: main() calls run(args), which calls onRun(); onRun()
 * reads its arguments with nextOption(), nextArg() and nextArgRequired().
 */
public abstract class BaseCommand {

    private String[] args = new String[0];
    /**
     * Index of the next unread argument; both nextOption and nextArg advance it.
     */
    private int nextArgIndex;
    /**
     * Non-null while the glued data of a short option waits for nextArg.
     */
    private String currentOptionData;

    /** Runs the command; without arguments it prints the usage. */
    public void run(String[] args) {
        if (args.length < 1) {
            onShowUsage(System.out);
            return;
        }
        this.args = args;
        // Clears cursor state left by an earlier run() on this instance.
        nextArgIndex = 0;
        currentOptionData = null;
        try {
            onRun();
        } catch (IllegalArgumentException e) {
            showError("Error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            System.exit(1);
        }
    }

    /** Prints the usage, then message, to standard error. */
    public void showError(String message) {
        onShowUsage(System.err);
        System.err.println();
        System.err.println(message);
    }

    /**
     * The next option ("-x" or "--name"), or null when the next argument is no option; "--" ends
     * the options. The data glued to a short option ("-xDATA") is what the next nextArg() returns.
     */
    public String nextOption() {
        // Pending data must be taken first: after "-p7", calling nextOption again throws an error
        // that names "-p7".
        if (currentOptionData != null) {
            throw new IllegalArgumentException("No argument expected after \"" + args[nextArgIndex - 1] + "\"");
        }
        if (nextArgIndex >= args.length) return null;
        String arg = args[nextArgIndex];
        if (!arg.startsWith("-")) return null;
        nextArgIndex++;
        if (arg.equals("--")) return null;
        // Only single-dash options longer than two characters are split: "-p7" returns "-p" with
        // data "7", while "--name" is returned whole.
        if (arg.length() > 2 && arg.charAt(1) != '-') {
            currentOptionData = arg.substring(2);
            return arg.substring(0, 2);
        }
        return arg;
    }

    /** The next argument, or null when there is none. */
    public String nextArg() {
        if (currentOptionData != null) {
            String data = currentOptionData;
            currentOptionData = null;
            return data;
        }
        if (nextArgIndex < args.length) return args[nextArgIndex++];
        return null;
    }

    /** The next argument; its absence is an IllegalArgumentException, which run() reports. */
    public String nextArgRequired() {
        String arg = nextArg();
        if (arg == null) {
            // Names the last consumed argument, or "command" when none has been consumed.
            String previous = nextArgIndex > 0 ? args[nextArgIndex - 1] : "command";
            throw new IllegalArgumentException("Argument expected after \"" + previous + "\"");
        }
        return arg;
    }

    public abstract void onRun() throws Exception;

    public abstract void onShowUsage(PrintStream out);
}
