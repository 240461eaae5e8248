/*
 * An unresolved entry point backed by a package manager ResolveInfo.
 */
package sos.extra.launcher.applist.activity

import android.content.pm.ResolveInfo

class ResolveInfoAppEntryPoint(val resolveInfo: ResolveInfo) : UnresolvedAppEntryPoint
