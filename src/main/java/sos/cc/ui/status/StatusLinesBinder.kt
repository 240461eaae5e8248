/*
 * Binds the status screen's views to several state flows while the activity is at least STARTED.
 * Each source (service status, verification, name, location, tags and connectivity) gets its own
 * collector launched in one lifecycle scope. All of them run concurrently and are cancelled
 * together when the activity drops below STARTED.
 */
package sos.cc.ui.status

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.chip.Chip
import io.torronix.cc.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sos.cc.net.AndroidNetworkChecker
import sos.cc.ui.status.activity.databinding.LayoutStatusLineStatusInlineBinding

internal suspend fun StatusActivity.observeStatusLines(
	statusLine: LayoutStatusLineStatusInlineBinding,
) {
	// Each return to STARTED runs this block again, so every flow is re-subscribed from its
	// current value.
	repeatOnLifecycle(Lifecycle.State.STARTED) {
		serviceStatus.onEach { status ->
			statusLine.textStatus.text = when (status) {
				StatusActivity.Status.READY_TO_VERIFY ->
					getString(R.string.status_ready_to_verify, BuildConfig.VERSION_NAME)
				StatusActivity.Status.NO_NETWORK ->
					getString(R.string.status_no_network)
				StatusActivity.Status.INVALID_VERIFICATION ->
					getString(R.string.status_invalid_verification)
				StatusActivity.Status.DEVICE_NOT_FOUND ->
					getString(R.string.status_device_not_found)
				StatusActivity.Status.UNEXPECTED_ERROR ->
					getString(R.string.status_unexpected_error)
				// A verified state and a missing status both clear the status text.
				StatusActivity.Status.VERIFIED, null ->
					null
			}
		}.launchIn(this)
		assignment.verification.distinctUntilChanged().onEach {
				when (it) {
					is Verification.Verified -> {
						statusLine.textCode.apply {
							hint = null
							// With a duration, the line shows the code divided by the duration,
							// then the duration; for example, code 120 with duration 4 gives 30
							// and 4, each formatted by NUMBER_FORMAT. Without a duration, the code
							// is converted to Long before it is formatted.
							val codeString = if (it.duration != null) {
								NUMBER_FORMAT.format(it.deviceCode / it.duration) + " / " +
									NUMBER_FORMAT.format(it.duration)
							} else {
								NUMBER_FORMAT.format(it.deviceCode.toLong())
							}
							text = codeString
						}
					}
					is Verification.Requested -> {
						statusLine.textCode.apply {
							// A pending request clears any code shown earlier and shows a prompt
							// hint instead; NoDevice leaves the field unchanged.
							setHint(R.string.status_please_enter_code)
							text = null
						}
					}
					is Verification.NoDevice -> {}
				}
			}.launchIn(this)
		assignment.displayName.distinctUntilChanged().onEach { displayName ->
				lines.textName.text = displayName ?: getString(R.string.status_device_name_set)
			}.launchIn(this)
		assignment.location.distinctUntilChanged().onEach { location ->
				lines.textLocation.visibility = if (location != null) View.VISIBLE else View.GONE
				// A null location hides the line; otherwise the line reads the location name, a
				// dash, then the address.
				lines.textLocation.text =
					location?.let { "${it.locationName} — ${it.address}" }
			}.launchIn(this)
		val inflater = LayoutInflater.from(lines.tagsContainer.context)
		assignment.tags.distinctUntilChanged().onEach { tags ->
				lines.layoutTags.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE
				// Chips are rebuilt on every emission, so the old views are removed first to keep
				// only the latest tags. An empty list hides the row.
				lines.tagsContainer.removeAllViews()
				tags.forEach { tag ->
					val chip = inflater.inflate(
						R.layout.item_chip_tag,
						lines.tagsContainer,
						false
					) as Chip
					chip.text = tag.name
					lines.tagsContainer.addView(chip)
				}
			}.launchIn(this)
		(networkChecker as AndroidNetworkChecker)
			.anyNetworkConnectedFlow()
			.map { collectNetworkInfo() }
			.onEach { networkInfo ->
				lines.textConnectivity.visibility = if (networkInfo.isNotEmpty()) View.VISIBLE else View.GONE
				// Each connectivity change re-reads collectNetworkInfo(), and an empty result
				// hides the line.
				lines.textConnectivity.text = networkInfo
			}
			.launchIn(this)
	}
}
