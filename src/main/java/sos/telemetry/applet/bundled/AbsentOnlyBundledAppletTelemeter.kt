/*
 * Watches package install and removal broadcasts and reports a bundled-applet measurement whenever
 * the content provider for AUTHORITY cannot be resolved. One synthetic check at start and each
 * relevant broadcast become a resolve check on the IO dispatcher, and repeated results are dropped
 * so only changes to absent emit.
 */
package sos.telemetry.applet.bundled

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import dev.zacsweers.metro.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

/**
 * Detects when this device does NOT support bundled applets.
 */
@Inject
internal class AbsentOnlyBundledAppletTelemeter(
  private val context: Context,
) : Telemeter {

  override fun measurements(scope: CoroutineScope): Flow<Measurement<*>> {
    return context.broadcastFlow(packageFilter, BackgroundThread.handler).filter { intent ->
      // Ignore removals that are only part of a package update.
      intent.action == Intent.ACTION_PACKAGE_ADDED
        || !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
    }.onStart {
      // Check once right away, before any package broadcast arrives.
      emit(Intent())
    }.map {
      // The intent itself is ignored, so the synthetic empty Intent from onStart works like a real
      // broadcast.
      context.packageManager.resolveContentProvider(AUTHORITY, 0) != null
    }.distinctUntilChanged().transform {
      // Present results emit nothing but still reset distinctUntilChanged, so the sequence false,
      // true, false emits twice.
      if(!it) {
        BundledAppletTelemeter.emitMeasurement(this, metric)
      }
    }.flowOn(Dispatchers.IO)
  }

  companion object {

    private val metric = BundledAppletTelemeter.metric.let {
      // Reuses the bundled metric's name and description but attributes it to this class.
      Metric(it.name, it.description, AbsentOnlyBundledAppletTelemeter::class)
    }

    @Suppress("SpellCheckingInspection")
    private const val AUTHORITY = "io.torronix.android.main"

    private val packageFilter = IntentFilter().apply {
      addAction(Intent.ACTION_PACKAGE_ADDED)
      addAction(Intent.ACTION_PACKAGE_REMOVED)
      // Package broadcasts carry package: data URIs, so without this scheme the filter would match
      // none of them.
      addDataScheme("package")
    }
  }
}
