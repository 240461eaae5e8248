package sos.cc.ui.status

import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import sos.cc.ui.status.activity.R
import sos.cc.ui.status.activity.databinding.LayoutStatusLineStatusInlineBinding
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.merge

fun StatusActivity.onCreateStatus(
    viewLifecycle: LifecycleCoroutineScope,
    binding: LayoutStatusLineStatusInlineBinding
) {
    viewLifecycle.launch {
        // Every launchIn(this) collector below is cancelled when the activity leaves STARTED and
        // restarted on return, so broadcast receivers are registered only while started.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            serviceStatus
                .onEach { status ->
                    binding.name.text = "$status"
                }.launchIn(this)

            assignment
                .verificationFlow()
                .onEach { verification ->
                    binding.verification.text = "$verification"
                }.launchIn(this)

            assignment
                .names
                .onEach { name ->
                    lines.name.text = name
                }.launchIn(this)

            assignment
                .location
                .onEach { location ->
                    lines.location.text = location
                }.launchIn(this)

            // Inflating through the container's context gives the tag views that context's theme.
            val inflater = LayoutInflater.from(lines.deviceTagsContainer.context)
            assignment
                .tags
                .onEach { tags ->
                    setupTags(inflater, tags)
                }.launchIn(this)

            // Look up the OSD settings again whenever packages are added or removed.
            val packageFilter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_ADDED)
                // Package added and removed broadcasts carry a package data URI, so the filter
                // matches them only with this scheme.
                addDataScheme("package")
            }
            val handler = BackgroundThread.handler
            // The leading null runs the lookup once at start, before any package broadcast
            // arrives. The sequence stops at its first non-null candidate, and flowOn keeps the
            // package queries off the main thread.
            merge({ emit(null) }, broadcastFlow(packageFilter, handler))
                .map { queryOsdIntent() }
                .map { candidates -> candidates.firstOrNull { it != null } }
                .flowOn(Dispatchers.IO)
                .onEach { intent ->
                    osdIntent = intent
                }
                .launchIn(this)

            networkChecker
                .anyNetworkConnectedFlow()
                .map { connected ->
                    getColor(
                        if (connected) {
                            R.color.green
                        } else {
                            R.color.red
                        }
                    )
                }
                .onEach { color ->
                    lines.network.setTextColor(color)
                }
                .launchIn(this)

            // Refresh the date on clock ticks, time changes and time zone changes.
            val timeFilter = IntentFilter().apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            }
            val format = DateFormat.getDateInstance(DateFormat.FULL) as SimpleDateFormat
            // combine emits only after every source has emitted. The null seed lets the date show
            // as soon as the preferred NTP is known, instead of waiting for the first clock tick.
            combine(
                ntpManager.preferences.preferredNtp(),
                merge({ emit(null) }, broadcastFlow(timeFilter, handler))
            ) { ntpName, _ -> ntpName }
                .onEach { ntpName ->
                    showTime(ntpName, format.format(Date()))
                }
                .launchIn(this)
        }
    }
}

fun StatusActivity.riseAndShine() {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            displayPower
                .getScreenState()
                .collect { onOrOff ->
                    if (onOrOff) {
                        // The screen is kept on only while the display reports it is on.
                        window.addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        )
                    } else {
                        window.clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        )
                    }
                }
        }
    }
}

fun StatusActivity.setupApps(
    lifecycle: LifecycleCoroutineScope,
    apps: ResolvedActivityAdapter
) {
    lifecycle.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            lazyState
                .onEach { state ->
                    apps.items = state
                    apps.notifyDataSetChanged()
                    // The adapter is set only once; later emissions just refresh the existing
                    // adapter.
                    if (lines.applications.adapter != apps) {
                        lines.applications.adapter = apps
                    }
                }
                .launchIn(this)
        }
    }
}

/**
 * Candidates are listed in priority order. The sequence is lazy, so candidates after the first
 * non-null one are never queried.
 */
fun StatusActivity.queryOsdIntent() = sequence {
    yield(packageManager.getLaunchIntentForPackage("com.ifpdos.settings"))
    yield(
        Intent("com.hisense.settings.action.TV_SETTINGS").apply {
            component = resolveActivity(packageManager)
        }
    )
    yield(packageManager.getLaunchIntentForPackage("com.xbh.setting"))
}
