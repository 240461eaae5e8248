/*
 * Runs shell commands through su as a given uid, carrying that uid and a package name as its
 * identity. It serves as its own runner and compares by both fields.
 */
package sos.extra.root;

import sos.extra.cmd.runner.RunnerWithIdentity;

final class OtherSu implements RunnerWithIdentity {
    public final int uid;
    public final String packageName;

    public OtherSu(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public final RunnerWithIdentity getRunner() {
        return this;
    }

    @Override
    public final Process exec(String command) {
        try {
            // The command is one argv element handed to sh -c, so that shell parses it. The null
            // environment and directory make the child inherit this process's.
            return Runtime.getRuntime().exec(new String[] {"su", String.valueOf(uid), "sh", "-c", command}, null, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final int getUid() {
        return uid;
    }

    @Override
    public final boolean isRoot() {
        // This reports whether root is available at all, not whether this particular uid can be
        // switched to.
        return Root.isRootAvailable();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof OtherSu && uid == ((OtherSu) obj).uid && packageName.equals(((OtherSu) obj).packageName));
    }

    @Override
    public int hashCode() {
        // Example: uid 0 with packageName "root" hashes to "root".hashCode(). packageName must be
        // non-null here and in equals.
        int i = uid;
        return (i * 31) + packageName.hashCode();
    }

    @Override
    public String toString() {
        return "OtherSu(uid=" + uid + ", packageName=" + packageName + ")";
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
