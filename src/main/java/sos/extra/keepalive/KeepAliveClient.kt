/*
 * Finds this app's keep-alive services, binds each one that runs outside the current process, and
 * reports a live map of component to bound status. bindServices builds a cold flow. It queries the
 * package manager on the Default dispatcher, turns each component into a status flow through
 * boundServiceFlow, and combines those flows into one map. The two async methods launch collection
 * in the caller's scope. One collects unconditionally, and the other collects only after the
 * marker's hasDataFlow emits true.
 */
package sos.extra.keepalive

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import sos.agenda.guard.DataMarker
import sos.cc.sdk.process.ProcessCompat
import sos.extra.binder.ktx.BindingDiedException
import sos.extra.binder.ktx.keepAliveBoundServiceFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import timber.log.Timber

/**
 * Binds to the keep-alive services declared in this app's package.
 */
class KeepAliveClient(val context: Context, val marker: DataMarker) {
  /** Logger using the `"KeepAlive"` tag. */
  private val logger = Timber.tagged("KeepAlive")

  /** Bind to the keep-alive service components and report which of them are bound. */
  fun bindServices(): Flow<Map<ComponentName, Boolean>> {
    // The same action is used for the query and for every bind, and setPackage limits matches to
    // this app.
    val keepAliveIntent = Intent("io.torronix.intent.action.KEEP_ALIVE")
      .setPackage(context.packageName)
    return flow {
      /* Services running in this very process are skipped. */
      val components = context.packageManager.queryIntentServices(keepAliveIntent, 0)
        .filter { it.serviceInfo.processName != ProcessCompat.getProcessName() }
        .map { ComponentName(it.serviceInfo.packageName, it.serviceInfo.name) }
      emit(components)
    }
      .flowOn(Dispatchers.Default)
      .transformLatest { components ->
        val statuses: List<Flow<Pair<ComponentName, Boolean>>> = components.map { component ->
          try {
            // Copying the template leaves keepAliveIntent unchanged while each copy gets its own
            // explicit component.
            val intent = Intent(keepAliveIntent)
              .setComponent(component)
            boundServiceFlow(this@KeepAliveClient, intent)
          } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic handler below does not log it as a bind
            // failure.
            throw e
          } catch (e: Exception) {
            if (logger.isLoggable(Log.ERROR, null)) {
              logger.rawLog(Log.ERROR, null, e, "Failed to bind ${component.className}.")
            }
            // A component whose flow cannot be built is reported as unbound, so it still appears
            // in the combined map.
            flowOf(component to false)
          }
        }
        // For example, if A is bound and B failed to bind, the emitted map is {A=true, B=false}.
        emitAll(combine(statuses) { it.toMap() })
      }
  }

  /**
   * Always bind to the keep-alive services.
   */
  fun bindServicesAlwaysAsync(scope: CoroutineScope) {
    scope.launch {
      if (logger.isLoggable(Log.DEBUG, null)) {
        logger.rawLog(Log.DEBUG, null, null, "Will bind services, always.")
      }
      // The values are discarded, and the coroutine only keeps the flow collected until the scope
      // is cancelled.
      bindServices().collect()
    }
  }

  /**
   * Bind to keep-alive services, if there is any data.
   */
  fun bindServicesWithDataAsync(scope: CoroutineScope) {
    scope.launch {
      // collectLatest cancels the running bindServices collection whenever hasDataFlow emits a new
      // value.
      marker.hasDataFlow.collectLatest {
        when (it) {
          true -> {
            if (logger.isLoggable(Log.DEBUG, null)) {
              logger.rawLog(Log.DEBUG, null, null, "Will bind services.")
            }
            bindServices().collect()
          }

          else -> if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "Won't bind services.")
          }
        }
      }
    }
  }

  private companion object {
    fun boundServiceFlow(
      client: KeepAliveClient, intent: Intent
    ): Flow<Pair<ComponentName, Boolean>> {
      // The assertion relies on bindServices always setting an explicit component.
      val component = intent.component!!
      val handler = BackgroundThread.HANDLER

      val connection = keepAliveBoundServiceFlow(client.context, intent, handler) {
        /* Any binder is accepted as is. */
        flowOf(it)
      }
        /* The binding may die at any later time. */
        .catch {
          // Only a died binding becomes a null status, and every other error propagates.
          if (it !is BindingDiedException) throw it
          emit(null)
        }
        .map { component to (it != null) }

      // distinctUntilChanged drops repeats, so a false start value followed by a false after the
      // binding dies is emitted only once.
      return mergeWithDelayedStart({ emit(component to false) }, connection).distinctUntilChanged()
    }
  }
}
