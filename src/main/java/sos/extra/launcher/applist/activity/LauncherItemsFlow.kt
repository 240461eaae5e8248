/*
 * Cold flow that, when collected, collects the source and wraps the collector so each list is
 * resolved and sorted before delivery; nothing runs until collect is called.
 */
package sos.extra.launcher.applist.activity

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LauncherItemsFlow(
    private val source: Flow<List<UnresolvedAppEntryPoint>>,
    private val viewModel: AppEntryPointListViewModel,
    private val context: Context
) : Flow<List<ResolvedAppEntryPoint>> {

    override suspend fun collect(collector: FlowCollector<List<ResolvedAppEntryPoint>>) {
        source.collect(LauncherItemsCollector(collector, viewModel, context))
    }
}
