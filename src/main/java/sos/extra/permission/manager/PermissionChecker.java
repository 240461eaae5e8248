/*
 * Two abstract methods, getUid and checkPermission, carry all the behaviour. Every other method is
 * a default that forwards unchanged to one of them, so an implementation needs only those two.
 */
package sos.extra.permission.manager;

/**
 * Decides whether the caller of a bound service holds a permission, and names that caller (by uid)
 * in the SecurityException of a refused call.
 */
public interface PermissionChecker {

    /**
     * There are only two outcomes; a refused check is DENIED.
     */
    enum Result {
        GRANTED,
        DENIED,
    }

    /** The uid of the caller being checked. */
    int getUid();

    /**
     * This is the decision that the check, checkCallingOrSelfPermission and invoke aliases all
     * return.
     */
    Result checkPermission(String permission);

    // Other names callers use for checkPermission.
    default Result check(String permission) {
        return checkPermission(permission);
    }

    default Result checkCallingOrSelfPermission(String permission) {
        return checkPermission(permission);
    }

    default Result invoke(String permission) {
        return checkPermission(permission);
    }

    // Other names callers use for getUid.
    default int getCallingUid() {
        return getUid();
    }

    default int callingUid() {
        return getUid();
    }

    default int uid() {
        return getUid();
    }

    default int calleeUid() {
        return getUid();
    }

    default int getMyUid() {
        return getUid();
    }

    /**
     * Like every alias below, this returns the numeric uid from getUid unchanged.
     */
    default int getCallingUser() {
        return getUid();
    }

    default int callingUser() {
        return getUid();
    }

    default int getUserName() {
        return getUid();
    }

    default int userName() {
        return getUid();
    }

    default int currentUserName() {
        return getUid();
    }

    default int describeCaller() {
        return getUid();
    }

    default int getCallerName() {
        return getUid();
    }
}
