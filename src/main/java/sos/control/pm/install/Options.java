/*
 * Holds immutable install options copied from an OptionsBuilder; DEFAULT comes from an empty
 * builder, so grantRuntimePermissions and allowTest are both false.
 */
package sos.control.pm.install;

/**
 * Options when installing packages.
 */
public final class Options {
    public static final Companion Companion = new Companion();

    public static final Options DEFAULT = new Options(new OptionsBuilder());

    public final boolean grantRuntimePermissions;
    public final boolean allowTest;

    public Options(OptionsBuilder builder) {
        this.grantRuntimePermissions = builder.grantRuntimePermissions;
        this.allowTest = builder.allowTest;
    }

    public static final class Companion {
    }
}
