/*
 * Permission checker singleton that grants every permission to every caller and reports uid 0,
 * whatever the calling process.
 */
package sos.extra.permission.manager;

public final class UnsafePermissionChecker implements PermissionChecker {
    public static final UnsafePermissionChecker INSTANCE = new UnsafePermissionChecker();

    @Override
    public final int getUid() {
        return 0;
    }

    @Override
    public final Result checkPermission(String permission) {
        return Result.GRANTED;
    }

}
