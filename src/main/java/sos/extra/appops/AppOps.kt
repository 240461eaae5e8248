/*
 * Abstracts setting an app-op mode and checking whether that is possible.
 */
package sos.extra.appops

public interface AppOps {
    public suspend fun setMode(op: String, uid: Int, pkg: String, mode: Int)

    public suspend fun canSetMode(): Boolean
}
