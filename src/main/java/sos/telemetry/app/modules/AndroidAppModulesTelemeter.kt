/*
 * Reports whether two content providers are installed, and checks again each time a package is
 * added or removed. Package broadcasts, plus one blank intent at start, are mapped to
 * AppModulesData by package-manager queries on the IO dispatcher. The results are then buffered
 * and wrapped as APP_MODULES measurements.
 */
package sos.telemetry.app.modules

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_PACKAGE_ADDED
import android.content.Intent.ACTION_PACKAGE_REMOVED
import android.content.Intent.EXTRA_REPLACING
import android.content.IntentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class AndroidAppModulesTelemeter(
  private val context: Context,
) : Telemeter {

  override fun measurements(scope: CoroutineScope): Flow<Measurement<AppModulesData>> {
    return context
      .broadcastFlow(intentFilter, BackgroundThread.handler)
      // Ignore removals that are only part of an app update.
      .filter { it.action == ACTION_PACKAGE_ADDED || !it.getBooleanExtra(EXTRA_REPLACING, false) }
      .onStart { emit(Intent()) }
      .map {
        // A non-null resolution means a provider with that authority is installed, and flag 0 adds
        // no query options.
        val management =
          context.packageManager.resolveContentProvider("io.torronix.android", 0) != null
        val front = context.packageManager.resolveContentProvider("io.torronix.android.main", 0) != null
        AppModulesData(
          management = management,
          front = front,
        )
      }
      .flowOn(Dispatchers.IO)
      .buffer()
      .map { data ->
        Measurement(
          metric = Metrics.APP_MODULES,
          value = data,
          serializer = AppModulesData.serializer(),
        )
      }
  }

  companion object Metrics {

    val intentFilter =
      IntentFilter().apply {
        addAction(ACTION_PACKAGE_ADDED)
        addAction(ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry package: URIs, so without this scheme the filter would match
        // none of them.
        addDataScheme("package")
      }

    val APP_MODULES = Metric("APP_MODULES", "appModules", AndroidAppModulesTelemeter::class)
  }
}
