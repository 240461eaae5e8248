/*
 * A member-less singleton: one INSTANCE, and a private constructor blocking others.
 */
package sos.cc.control.plugin.helper;

public final class ShellPluginsModule {
    public static final ShellPluginsModule INSTANCE = new ShellPluginsModule();

    private ShellPluginsModule() {
    }
}
