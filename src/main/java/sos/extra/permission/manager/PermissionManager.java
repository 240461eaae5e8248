package sos.extra.permission.manager;

/**
 * Procedures to grant or revoke runtime permissions.
 */
public interface PermissionManager
{
}
