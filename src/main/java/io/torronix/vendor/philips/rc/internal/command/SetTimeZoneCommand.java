/*
 * A stateless command with a single shared instance and no added members.
 */
package io.torronix.vendor.philips.rc.internal.command;

public final class SetTimeZoneCommand extends Command {

    public static final SetTimeZoneCommand instance = new SetTimeZoneCommand();

    private SetTimeZoneCommand() {}
}
