package sos.control.pm.permissions

/** API for setting package permissions. */
public interface PackagePermissions {
    /** Grants the given [permissions] for the given [packageName]. */
    public suspend fun grant(packageName: String, permissions: List<String>) {
        // Permissions are granted in list order, and the first failure stops the rest. An empty
        // list grants nothing.
        for (permission in permissions) grant(packageName, permission)
    }

    /** Grants the given [permission] for the given [packageName]. */
    public suspend fun grant(packageName: String, permission: String)

    /** True if development permissions can be granted; false otherwise. */
    public suspend fun canGrantDevelopment(): Boolean

    /** True if runtime permissions can be granted; false otherwise. */
    public suspend fun canGrantRuntime(): Boolean
}
