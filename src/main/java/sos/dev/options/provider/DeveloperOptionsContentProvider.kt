/*
 * Serves the developer options as one "options" table through a content provider, backed by the
 * DataStore held by the injected manager. Queries read one snapshot of that DataStore and build
 * rows of id, name and JSON value. Insert, update and delete first write to the DataStore, then
 * compare the old and new snapshots to find the options that changed. If any changed, the provider
 * logs them and broadcasts an action to registered receivers in its own package. The companion's
 * receiver handles that action by restarting the application, using a factory that must already be
 * set. A collector started in onCreate also notifies observers of the options URI on each later
 * DataStore change.
 */
package sos.dev.options.provider

import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log

import dagger.android.AndroidInjection

import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

import sos.dev.options.DeveloperOption
import sos.dev.options.DeveloperOptions
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.control.power.ApplicationRestarter
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class DeveloperOptionsContentProvider : ContentProvider() {
  @Inject internal lateinit var developerOptionsManager: DataStoreDeveloperOptionsManager
  @Inject lateinit var knownDeveloperOptions: List<DeveloperOption<*>>

  private val logger by lazy { Timber.tagged("DeveloperOptionsContentProvider") }
  private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }
  private lateinit var optionsContentUri: Uri

  override fun attachInfo(context: Context, info: ProviderInfo) {
    super.attachInfo(context, info)
    val authorities = info.authority
    if (authorities.contains(';'))
      throw IllegalArgumentException("Expected single authority: $authorities")
    optionsContentUri = Uri.parse("content://$authorities/$TABLE_OPTIONS")
  }

  /**
   * A LinkageError during injection is logged, and false is returned instead of letting the error
   * propagate.
   */
  override fun onCreate(): Boolean = try {
    injectDependencies(this)
    val contentResolver = checkNotNull(context) { "context == null" }.contentResolver
    // Collection runs on Dispatchers.Default rather than the scope's main dispatcher. It reads
    // optionsContentUri only when a change arrives after the first emission.
    scope.launch(Dispatchers.Default) {
      // Skip the current state, notify observers on every later change.
      developerOptionsManager.dataStore.data
        .drop(1)
        .collect { options ->
          contentResolver.notifyChange(optionsContentUri, null)
        }
    }
    true
  } catch (e: LinkageError) {
    Log.e("DeveloperOptions", "$e")
    false
  }

  override fun getType(uri: Uri): String? {
    val arguments = Arguments(uri, null, null, true)
    val table = arguments.table
    require(table == TABLE_OPTIONS) { "Unknown table: $table" }
    // When the parsed arguments carry a key, the result is an item type, otherwise a dir type. For
    // example, a URI without a key gives "vnd.android.cursor.dir/options".
    return if (arguments.key == null) "vnd.android.cursor.dir/$table"
      else "vnd.android.cursor.item/$table"
  }

  /**
   * Each option's value type is unknown here, so its serializer is cast to accept Any?.
   */
  @Suppress("UNCHECKED_CAST")
  private fun buildCursor(projection: Array<out String>?,
                          options: Map<Int, DeveloperOption<*>>): MatrixCursor {
    // A null projection selects all three columns. Any other projection must name only known
    // columns, or it fails with IllegalArgumentException.
    val columns = projection ?: developerOptionLabels
    projection?.forEach {
      require(it in developerOptionLabels) {
        "Unknown column $it. Valid columns: ${developerOptionLabels.joinToString()}."
      }
    }
    val response = MatrixCursor(columns, options.size)
    // Reads one DataStore snapshot for every row, blocking the calling thread until it arrives. An
    // unset option is encoded as its default.
    val data = runBlocking { developerOptionsManager.dataStore.data.first() }
    for ((index, option) in options) {
      val row = columns.map { column ->
        when (column) {
          // The id is the map key, which is the option's position in knownDeveloperOptions and not
          // a stored value.
          COL_ID -> index
          COL_NAME -> option.name
          COL_VALUE -> Json.encodeToString(option.serializer as SerializationStrategy<Any?>,
                                           data[option])
          else -> null
        }
      }
      response.addRow(row)
    }
    return response
  }

  override fun query(uri: Uri,
                     projection: Array<out String>?,
                     selection: String?,
                     selectionArgs: Array<out String>?,
                     sortOrder: String?
  ): Cursor? {
    // Any sort order is rejected.
    require(sortOrder == null) { "Sorting not supported" }
    val arguments = QueryArguments(uri, selection, selectionArgs)
    val table = arguments.table
    require(table == TABLE_OPTIONS) { "Unknown table: $table" }
    val selectArgs = arguments.projection
    val itemId = arguments.column
    // With no names from the arguments, every option is listed. With names but no item, only the
    // options with those names are listed. With an item, that one option is listed. For example,
    // with options [a, b, c] and item "c", the map is {2: c}, giving one row with _id 2.
    return when {
      selectArgs == null ->
        buildCursor(projection, knownDeveloperOptions.asIndexedMap())
      itemId == null ->
        knownDeveloperOptions
          .asIndexedMap()
          .filter { selectArgs.contains(it.value.name) }
          .let { buildCursor(projection, it) }
      else -> {
        val option = knownDeveloperOptions
          .findOption(itemId)
        // Uses the option's index in the full list so that its _id matches the one in a full
        // listing.
        val optionIndex = knownDeveloperOptions.indexOf(option)
        return buildCursor(projection, mapOf(optionIndex to option))
      }
    }
  }

  private fun updateOptions(newValues: Map<String, String?>): Int {
    val validatedOptions = arrayListOf<Pair<DeveloperOption<*>, Any?>>()
      .apply {
        // Every value is parsed before anything is written, so one unknown label or bad value
        // fails the whole call and stores nothing.
        for ((optionLabel, rawNewValue) in newValues) {
          val newValue = rawNewValue
          val option = knownDeveloperOptions.findOption(optionLabel)
          try {
            val newValueCast = option.parseValue(newValue)
            add(option to newValueCast)
          } catch (e: Exception) {
            throw IllegalArgumentException("Invalid value: $newValue", e)
          }
        }
      }
    val changedOptions: Set<Pair<DeveloperOption<*>, Any?>> =
      if (validatedOptions.isEmpty()) emptySet() else runBlocking {
        var originalState = DeveloperOptions.EMPTY
        val newState = developerOptionsManager.dataStore.updateData {
          // The state is captured inside the transform, so the diff compares against the exact
          // state that the write replaced.
          originalState = it
          it.builder().also { optionsBuilder ->
            for ((option, newValue) in validatedOptions) {
              optionsBuilder.options[option] = newValue
            }
          }.build()
        }
        // Options with their new values, where those differ from the original ones.
        knownDeveloperOptions.map { it to newState[it] }.toSet()
          .minus(knownDeveloperOptions
                   .map { it to originalState[it] }
                   .toSet())
      }
    maybeNotifyChange(changedOptions)
    // The count is the number of options whose value actually changed, not the number of keys
    // given. For example, setting a to 2 when it is already 2 counts 0.
    return changedOptions.size
  }

  private fun maybeNotifyChange(changedOptions: Set<Pair<DeveloperOption<*>, Any?>>) {
    if (changedOptions.isNotEmpty()) {
      // The change list is built only when INFO logging is enabled.
      if (logger.isLoggable(Log.INFO, null)) {
        val changedOptionsRepresentation =
          changedOptions.joinToString(separator = "\n") { (option, newValue) ->
            "${option.name} => $newValue"
          }
        logger.rawLog(Log.INFO, null, null,
                      "Updated ${changedOptions.size} developer options:\n" +
                      changedOptionsRepresentation)
      }
      scope.launch {
        val context = checkNotNull(context) { "context == null" }
        // The package is set and the receiver-registered-only flag is added, so only receivers
        // registered at runtime in this package receive the broadcast, such as the companion's
        // receiver.
        val intent = Intent(developerOptionsChangedAction)
          .setPackage(context.packageName)
          .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
        context.sendBroadcast(intent)
      }
    }
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    val arguments = UpdateArguments(uri, values, null, null)
    val table = arguments.table
    require(table == TABLE_OPTIONS) { "Unknown table: $table" }
    updateOptions(arguments.values)
    // The given URI is returned as it is, whatever changed.
    return uri
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
    val arguments = DeleteArguments(uri, selection, selectionArgs)
    val table = arguments.table
    require(table == TABLE_OPTIONS) { "Unknown table: $table" }
    val optionLabels = arguments.selectionArgs
    val changedOptions: Set<Pair<DeveloperOption<*>, Any?>> =
      if (optionLabels.isEmpty()) emptySet() else {
        // Each label is resolved before the write, so one unknown label fails the call before any
        // option is reset.
        val optionsToReset = optionLabels.map { knownDeveloperOptions.findOption(it) }
        runBlocking {
          var originalState = DeveloperOptions.EMPTY
          val newState = developerOptionsManager.dataStore.updateData {
            originalState = it
            it.builder()
              .apply {
                // Removing an entry makes the option read as its default. Deleting an option that
                // is unset, or whose stored value equals its default, counts 0.
                for (option in optionsToReset) options.remove(option)
              }
              .build()
          }
          // Options with their new values, where those differ from the original ones.
          knownDeveloperOptions.map { it to newState[it] }.toSet()
            .minus(knownDeveloperOptions
                     .map { it to originalState[it] }
                     .toSet())
        }
      }
    maybeNotifyChange(changedOptions)
    val rowsChanged = changedOptions.size
    return rowsChanged
  }

  override fun update(uri: Uri,
                      values: ContentValues?,
                      selection: String?,
                      selectionArgs: Array<out String>?
  ): Int {
    // Only the parsed values are used. The selection is passed to UpdateArguments but not read
    // here.
    val arguments = UpdateArguments(uri, values, selection, selectionArgs)
    val table = arguments.table
    require(table == TABLE_OPTIONS) { "Unknown table: $table" }
    return updateOptions(arguments.values)
  }

  override fun shutdown() {
    // Cancelling the scope stops the change collector and any broadcast not yet sent.
    scope.cancel()
  }

  companion object {
    private const val TABLE_OPTIONS = "options"
    private const val COL_ID = "_id"
    private const val COL_NAME = "name"
    private const val COL_VALUE = "value"

    /**
     * The action name is derived from the class name, so the sender and the intentFilter use the
     * same string.
     */
    val developerOptionsChangedAction = "${DeveloperOptionsContentProvider::class.java.name}" +
                                        ".intent.action.DEVELOPER_OPTIONS_CHANGED"
    val intentFilter = IntentFilter(developerOptionsChangedAction)
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // Throws if no factory is set, so restarterFactory must be assigned before this receiver
        // is registered. The main process restarts to take up the changed options.
        restarterFactory.get()!!().restartApplication(false)
      }
    }
    // Gives the restarter that receiver uses when the options change; set by the main process.
    val restarterFactory = AtomicReference<(() -> ApplicationRestarter)?>(null)
    private val developerOptionLabels = arrayOf(COL_ID, COL_NAME, COL_VALUE)
    val injectDependencies: DeveloperOptionsContentProvider.() -> Unit = {
      AndroidInjection.inject(this)
    }
  }
}

/**
 * Keys run from 0 to n-1 in iteration order. query and buildCursor use these keys as row ids.
 */
fun Iterable<DeveloperOption<*>>.asIndexedMap(): Map<Int, DeveloperOption<*>> =
  mapIndexed { index, option -> index to option }.toMap()

/**
 * Returns the first option with the given name. An unknown name throws IllegalArgumentException,
 * which update, insert, delete and query all pass on to their callers.
 */
private fun Iterable<DeveloperOption<*>>.findOption(optionLabel: String): DeveloperOption<*> =
  firstOrNull { it.name == optionLabel }
  ?: throw IllegalArgumentException("Unknown option: $optionLabel")

/** The value of an option whose type is not known here, its default when unset. */
@Suppress("UNCHECKED_CAST")
private operator fun DeveloperOptions.get(option: DeveloperOption<*>): Any? =
  get(option as DeveloperOption<Any?>)
