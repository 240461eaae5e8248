/*
 * Adapts a DataStore-backed developer options manager. Updates go straight to its DataStore. The
 * exposed flow first writes the default value of every given option that is not yet stored, then
 * shares the stored data.
 */
package sos.cc.dev

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import sos.dev.options.DeveloperOption
import sos.dev.options.DeveloperOptions
import sos.dev.options.manager.DeveloperOptionsManager
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import timber.log.Timber

internal class DeveloperOptionsManagerCompat(
	private val dataStoreManager: DataStoreDeveloperOptionsManager,
	private val options: Set<DeveloperOption<*>>,
) : DeveloperOptionsManager {

	private val logger = Timber.tagged("DeveloperOptions")

	override suspend fun updateDeveloperOptions(
		transform: suspend DeveloperOptions.() -> DeveloperOptions,
	): DeveloperOptions = dataStoreManager.dataStore.updateData(transform)

	/**
	 * Because sharing starts eagerly in GlobalScope, the onStart backfill runs once, when this
	 * object is built, rather than once per collector. With a replay of one, later collectors get
	 * the latest stored value at once.
	 */
	override val developerOptions: Flow<DeveloperOptions> = dataStoreManager
		.dataStore
		.data
		.onStart {
			// Stores the default value of every known option that is not stored yet.
			updateDeveloperOptions {
				val builder = builder()
				// The outer options are the given set, while this.options below holds the options
				// already stored, so only the missing ones get defaults.
				for (option in this@DeveloperOptionsManagerCompat.options) {
					if (option !in this.options) {
						val defaultValue = option.defaultValue()
						builder.options[option] = defaultValue
						logger.d { "Explicitly setting $option to the default value of $defaultValue..." }
					}
				}
				builder.build()
			}
		}
		.shareIn(GlobalScope, SharingStarted.Eagerly, replay = 1)
}
