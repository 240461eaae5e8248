/*
 * Maps an upstream Intent flow into launcher lists lazily: nothing runs until collect is called.
 * Each collect subscribes to merge anew and wraps the downstream collector in a
 * LaunchersMapCollector. That collector is given the stored activity, context, package manager and
 * package name.
 */
package sos.cc.ui.status

import android.content.Intent
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
class LaunchersMapFlow(
    merge: Flow<Intent>,
    activity: StatusActivity,
    context: StatusActivity,
    packageManager: PackageManager?,
    packageName: String?
) : Flow<List<ResolvedActivityInfo>> {

    val activity = activity

    val context = context

    val packageManager = packageManager

    val packageName = packageName

    val merge = merge

    override suspend fun collect(collector: FlowCollector<List<ResolvedActivityInfo>>) {
        merge.collect(
            LaunchersMapCollector(
                collector,
                activity,
                context,
                packageManager,
                packageName
            )
        )
    }
}
