/*
 * Root runner that passes each command to su -c and always reports uid 0 and package name "root".
 * Every instance compares equal to every other.
 */
package sos.extra.root;

import sos.extra.cmd.runner.RunnerWithIdentity;

final class SuperSu implements RunnerWithIdentity {
    public static final SuperSu INSTANCE = new SuperSu();

    public SuperSu() {
    }

    @Override
    public final RunnerWithIdentity getRunner() {
        return this;
    }

    @Override
    public final Process exec(String command) {
        try {
            // The whole command is one argument after -c, so su hands it to its shell as a single
            // string. The null environment and directory inherit this process's.
            return Runtime.getRuntime().exec(new String[] {"su", "-c", command}, null, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getPackageName() {
        return "root";
    }

    @Override
    public final int getUid() {
        return 0;
    }

    @Override
    public boolean isRoot() {
        return Root.isRootAvailable();
    }

    @Override
    public String toString() {
        return "SuperSu";
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof SuperSu;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, since all SuperSu instances are
        // equal.
        return -1534950170;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
