/*
 * Exposes this device's identity, kiosk, debug and power settings and its assignment data to other
 * apps through a ContentProvider, using query rows, call bundles and a JSON pipe from openFile.
 * Each request first passes enforceAccess, then clears the Binder calling identity while it reads
 * the injected services, and always restores it in a finally block. onCreate starts coroutines in
 * the shared scope that watch the underlying flows and call notifyChange on the matching connector
 * URIs, so registered observers know to query again. shutdown cancels that scope, which stops
 * these watchers and any pipe writer still running.
 */
package sos.cc.api

import android.app.admin.DevicePolicyManager
import android.content.ContentProvider
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ApplicationInfo
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import dagger.android.AndroidInjection
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.encodeToStream
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import sos.assignment.ReadOnlyDeviceAssignment
import sos.assignment.datastore.DataStoreDeviceAssignment
import sos.cc.legal.eula.EulaManager
import sos.control.kiosk.KioskManager
import sos.control.pm.start.Mode
import sos.control.pm.start.PackageStarter
import sos.control.power.DisplayPower
import sos.control.power.content.ContentPower
import sos.control.power.content.InMemoryContentPower
import sos.debug.Debug
import sos.debug.InMemoryDebug
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.identity.IdentityManager

/**
 * All injected fields stay uninitialised until onCreate runs AndroidInjection.inject, so no member
 * that reads them may run before that.
 */
internal class PublicApiProvider : EmptyContentProvider() {

	@Inject internal lateinit var authHashFlow: Flow<String?>
	@Inject internal lateinit var debug: Debug
	@Inject internal lateinit var displayPower: DisplayPower
	@Inject internal lateinit var contentPower: ContentPower
	@Inject internal lateinit var identityManager: IdentityManager
	/**
	 * The concrete store is injected because onCreate collects its data flow; reads go through the
	 * read-only view below.
	 */
	@Inject internal lateinit var deviceAssignment: DataStoreDeviceAssignment
	@Inject internal lateinit var kioskManager: KioskManager
	@Inject internal lateinit var packageStarter: PackageStarter
	@Inject internal lateinit var eulaManager: EulaManager

	/**
	 * Set in attachInfo to the first declared authority; the matcher below does not read it.
	 */
	internal lateinit var authority: String

	private val assignment: ReadOnlyDeviceAssignment
		get() = deviceAssignment

	/**
	 * Maps each path to a numeric code. Code 2 is registered twice, so "settings/debug" and
	 * "debug" give the same result. Code 9 has no case in query, so it is served only by getType
	 * and openFile.
	 */
	private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
		addURI("io.torronix.android", "identity", 0)
		addURI("io.torronix.android", "settings/kiosk", 1)
		addURI("io.torronix.android", "settings/debug", 2)
		addURI("io.torronix.android", "debug", 2) // alias
		addURI("io.torronix.android", "settings/power", 3)

		addURI("io.torronix.android", "assignment/displayName", 5)
		addURI("io.torronix.android", "assignment/verification", 6)
		addURI("io.torronix.android", "assignment/tags", 7)
		addURI("io.torronix.android", "assignment/location", 8)
		addURI("io.torronix.android", "assignment", 9)

		addURI("io.torronix.android", "content/autoStart", 1000)
	}

	/**
	 * allowStructuredMapKeys lets maps with non-primitive keys encode as arrays, so the assignment
	 * snapshot written by openFile does not fail on such keys.
	 */
	@OptIn(ExperimentalSerializationApi::class)
	private val json = Json {
		allowStructuredMapKeys = true
	}

	/**
	 * The platform's ContentProvider.attachInfo calls onCreate itself, so authority is assigned
	 * before onCreate runs.
	 */
	override fun attachInfo(context: Context, info: ProviderInfo) {
		// Several authorities may be declared in one attribute separated by ';'; the first one is used.
		authority = info.authority.split(';').first()

		super.attachInfo(context, info)
	}

	override fun onCreate(): Boolean {
		AndroidInjection.inject(this)

		// Each watcher below ignores the values it receives and only notifies. CONFLATED keeps
		// just the newest pending value, so a burst of changes collapses into fewer notifications.
		val resolver = requireContextCompat().contentResolver
		with(scope) {
			launch(Dispatchers.IO) {
				// On an upstream error, catch logs it and sends one last notification, after which
				// this watcher stops. The kiosk watcher does the same.
				authHashFlow
					.buffer(CONFLATED)
					.catch {
						it.printStackTrace()
						resolver.notifyChange(PublicApiConnector.IDENTITY_URI, null)
					}
					.collect {
						resolver.notifyChange(PublicApiConnector.IDENTITY_URI, null)
					}
			}
			launch(Dispatchers.IO) {
				kioskManager.dataFlow()
					.buffer(CONFLATED)
					.catch {
						it.printStackTrace()
						resolver.notifyChange(PublicApiConnector.KIOSK_SETTINGS_URI, null)
					}
					.collect {
						resolver.notifyChange(PublicApiConnector.KIOSK_SETTINGS_URI, null)
					}
			}
			launch(Dispatchers.IO) {
				(debug as InMemoryDebug).enabledState
					.buffer(CONFLATED)
					.collect {
						resolver.notifyChange(PublicApiConnector.DEBUG_SETTINGS_URI, null)
					}
			}
			// One assignment change can affect every assignment view, so all five assignment URIs
			// are notified together.
			launch(Dispatchers.IO) {
				deviceAssignment.data
					.buffer(CONFLATED)
					.collect {
						resolver.notifyChange(PublicApiConnector.DISPLAY_NAME_URI, null)
						resolver.notifyChange(PublicApiConnector.VERIFICATION_URI, null)
						resolver.notifyChange(PublicApiConnector.TAGS_URI, null)
						resolver.notifyChange(PublicApiConnector.LOCATION_URI, null)
						resolver.notifyChange(PublicApiConnector.ASSIGNMENT_URI, null)
					}
			}
			launch(Dispatchers.IO) {
				displayPower.screenState
					.buffer(CONFLATED)
					.collect {
						resolver.notifyChange(PublicApiConnector.POWER_SETTINGS_URI, null)
					}
			}
			// Power settings combine screen and content state, so changes to either flow notify
			// the same URI.
			launch(Dispatchers.IO) {
				(contentPower as InMemoryContentPower).stateFlow
					.buffer(CONFLATED)
					.collect {
						resolver.notifyChange(PublicApiConnector.POWER_SETTINGS_URI, null)
					}
			}
		}
		return true
	}

	/**
	 * Cancelling the scope stops every watcher started in onCreate and any pipe writer still in
	 * progress.
	 */
	override fun shutdown() {
		scope.cancel()
	}

	/**
	 * Methods not listed here go to the superclass. "deviceowner.clear" checks its own conditions
	 * instead of calling enforceAccess and returns null when they are not met.
	 */
	override fun call(method: String, arg: String?, extras: Bundle?): Bundle? =
		when (method) {
			"identity.get" -> {
				enforceAccess("get identity", false, "io.torronix.android.permission.GET_IDENTITY")

				// Identity is cleared so the internal services are called as this app rather than
				// as the caller. It is restored in finally so an exception does not leave the
				// thread with the wrong identity.
				val ident = Binder.clearCallingIdentity()
				try {
					runOnMainContext(EmptyCoroutineContext) {
						Bundle().apply {
							putString("deviceUid", identityManager.getDeviceUid().value)
							putString("applicationType", identityManager.getApplicationType())
							putString("authHash", authHashFlow.first())
						}
					}
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			"eula.preconfirm" -> {
				// The first argument true lets system apps through without holding the
				// permissions.
				enforceAccess("preconfirm EULA", true, null)

				runOnMainContext(EmptyCoroutineContext) {
					// arg names the version to confirm; null or "latest" means the latest one.
					preconfirmEula(arg, this@PublicApiProvider)
				}
			}
			"deviceowner.clear" -> {
				val context = requireContextCompat()
				val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
				// Three conditions must all hold: API 21 or later, a debuggable build of this app,
				// and a shell or root caller. For example, shell on a release build gets null.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && debuggable && isTrustedCaller(callingPackage)) {
					val ident = Binder.clearCallingIdentity()
					try {
						// If the service is unavailable, policy is null and the call is skipped,
						// but Bundle.EMPTY is still returned.
						val policy = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?
						policy?.clearDeviceOwnerApp(context.packageName)
						Bundle.EMPTY
					} finally {
						Binder.restoreCallingIdentity(ident)
					}
				} else {
					null
				}
			}
			else -> super.call(method, arg, extras)
		}

	override fun getType(uri: Uri): String? =
		when (uriMatcher.match(uri)) {
			9 -> "application/json"
			else -> null
		}

	override fun query(
		uri: Uri,
		projection: Array<out String>?,
		selection: String?,
		selectionArgs: Array<out String>?,
		sortOrder: String?
	): Cursor? {
		// Every branch takes the caller's projection or a default column list. Any column name it
		// does not know becomes null. For example, a projection of ["deviceUid", "foo"] yields the
		// row [uid, null].
		return when (uriMatcher.match(uri)) {
			0 -> {
				enforceAccess("get identity", false, "io.torronix.android.permission.GET_IDENTITY")

				val ident = Binder.clearCallingIdentity()
				try {
					val defaultColumns = arrayOf("deviceUid", "applicationType", "authHash")
					runOnMainContext(EmptyCoroutineContext) {
						val columns = projection ?: defaultColumns
						// The first value of the flow is read once before the row is built, so all
						// columns come from the same snapshot.
						val authHash = authHashFlow.first()
						val row = columns.map { column ->
							when (column) {
								"deviceUid" -> identityManager.getDeviceUid().value
								"applicationType" -> identityManager.getApplicationType()
								"authHash" -> authHash
								else -> null
							}
						}
						MatrixCursor(columns, 1).apply {
							addRow(row)
						}
					}
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			1 -> { // kiosk settings
				enforceAccess("read settings", false, "io.torronix.android.permission.READ_SETTINGS")

				val ident = Binder.clearCallingIdentity()
				try {
					queryKioskSettings(projection)
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			2 -> { // debug settings
				enforceAccess("read settings", false, "io.torronix.android.permission.READ_SETTINGS")

				val ident = Binder.clearCallingIdentity()
				try {
					queryDebugSettings(projection)
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			3 -> { // power settings
				enforceAccess("read settings", false, "io.torronix.android.permission.READ_SETTINGS")

				val ident = Binder.clearCallingIdentity()
				try {
					queryPowerSettings(projection)
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			5 -> { // assignment/displayName
				enforceAccess("get assignment", false, "io.torronix.android.permission.GET_ASSIGNMENT")

				val ident = Binder.clearCallingIdentity()
				try {
					queryDisplayNameAssignment(projection)
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			6 -> { // assignment/verification
				enforceAccess("get assignment", false, "io.torronix.android.permission.GET_ASSIGNMENT")

				val ident = Binder.clearCallingIdentity()
				try {
					queryVerificationAssignment(projection)
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			7 -> { // assignment/tags
				enforceAccess("get assignment", false, "io.torronix.android.permission.GET_ASSIGNMENT")

				val ident = Binder.clearCallingIdentity()
				try {
					queryTagsAssignment(projection)
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			8 -> { // assignment/location
				enforceAccess("get assignment", false, "io.torronix.android.permission.GET_ASSIGNMENT")

				val ident = Binder.clearCallingIdentity()
				try {
					queryLocationAssignment(projection)
				} finally {
					Binder.restoreCallingIdentity(ident)
				}
			}
			1000 -> { // content/autoStart
				enforceAccess("auto start", false, "io.torronix.android.permission.AUTO_START")
				// The package being started is the caller itself, so this needs a caller package
				// name. The returned cursor has no columns and no rows; the start is the only
				// effect.
				val pkg = callingPackage
				if (pkg != null) {
					val ident = Binder.clearCallingIdentity()
					try {
						packageStarter.startPackage(pkg, Mode.AUTO_START)
						MatrixCursor(arrayOf<String>(), 0)
					} finally {
						Binder.restoreCallingIdentity(ident)
					}
				} else {
					throw IllegalArgumentException("callingPackage == null")
				}
			}
			else -> null
		}
	}

	/**
	 * Only code 9 opens a file. It is read-only, and any mode other than exactly "r", even "rw",
	 * throws.
	 */
	@Throws(FileNotFoundException::class)
	override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
		when (uriMatcher.match(uri)) {
			9 -> { // assignment
				enforceAccess("get assignment", false, "io.torronix.android.permission.GET_ASSIGNMENT")

				if (mode == "r") {
					openPipeHelper(uri, "application/json", null, null, pipeDataWriter)
				} else {
					throw IllegalArgumentException("mode != \"r\"")
				}
			}
			else -> super.openFile(uri, mode)
		}

	// Writes the pipe on the IO dispatcher of this provider's scope.
	override fun <T> openPipeHelper(
		uri: Uri,
		mimeType: String,
		opts: Bundle?,
		args: T?,
		func: ContentProvider.PipeDataWriter<T>
	): ParcelFileDescriptor {
		// The read end is returned at once while a coroutine fills the write end. Closing the
		// write end in finally gives the reader end-of-stream even if encoding fails.
		try {
			val fds = ParcelFileDescriptor.createPipe()
			scope.launch(Dispatchers.IO) {
				try {
					func.writeDataToPipe(fds[1], uri, mimeType, opts, args)
				} finally {
					fds[1].close()
				}
			}
			return fds[0]
		} catch (e: IOException) {
			// openFile can only declare FileNotFoundException, so a pipe creation failure is
			// wrapped in one with the IOException kept as its cause.
			throw FileNotFoundException("Failure making pipe").initCause(e)
		}
	}

	/**
	 * Runs on the IO dispatcher inside openPipeHelper. It reads one snapshot of the assignment and
	 * writes it as JSON; closing the AutoClose stream also closes the descriptor.
	 */
	private val pipeDataWriter = object : ContentProvider.PipeDataWriter<Void?> {
		@OptIn(ExperimentalSerializationApi::class)
		override fun writeDataToPipe(descriptor: ParcelFileDescriptor, uri: Uri, mimeType: String, opts: Bundle?, args: Void?) {
			val snapshot = runOnMainContext(EmptyCoroutineContext) { assignment.data.first() }
			ParcelFileDescriptor.AutoCloseOutputStream(descriptor).use { stream: OutputStream ->
				json.encodeToStream(serializer(), snapshot, stream)
			}
		}
	}

	/**
	 * Each requested column is read in its own call, so kiosk state can change between two columns
	 * of one row. The mode is returned as its toString text.
	 */
	private fun queryKioskSettings(projection: Array<out String>?): MatrixCursor {
		val columns = projection ?: arrayOf("kioskModeEnabled", "kioskMode", "lockMode")

		val row = columns.map { column ->
			when (column) {
				"kioskModeEnabled" -> runOnMainContext(EmptyCoroutineContext) {
					// "kioskMode" and "lockMode" report the same value.
					kioskManager.isKioskModeEnabled()
				}
				"kioskMode", "lockMode" -> {
					runOnMainContext(EmptyCoroutineContext) {
						kioskManager.currentKioskMode().toString()
					}
				}
				else -> null
			}
		}

		return MatrixCursor(columns, 1).apply {
			addRow(row)
		}
	}

	/**
	 * The value comes from currentDebugEnabled. The injected debug object is only used in
	 * onCreate, to watch for changes.
	 */
	private fun queryDebugSettings(projection: Array<out String>?): MatrixCursor {
		val columns = projection ?: arrayOf("enabled")
		val row = columns.map { column ->
			when (column) {
				"enabled" -> runOnMainContext(EmptyCoroutineContext) { currentDebugEnabled(this@PublicApiProvider) }
				else -> null
			}
		}
		return MatrixCursor(columns, 1).apply {
			addRow(row)
		}
	}

	/**
	 * Each column reads the first value of its own flow, which is the current state, and is not a
	 * combined snapshot.
	 */
	private fun queryPowerSettings(projection: Array<out String>?): MatrixCursor {
		val columns = projection ?: arrayOf("display_on", "content_on")

		val row = columns.map { column ->
			when (column) {
				"display_on" -> runOnMainContext(EmptyCoroutineContext) {
					displayPower.screenState.first()
				}
				"content_on" -> runOnMainContext(EmptyCoroutineContext) {
					(contentPower as InMemoryContentPower).stateFlow.first()
				}
				else -> null
			}
		}

		return MatrixCursor(columns, 1).apply {
			addRow(row)
		}
	}

	/**
	 * One snapshot gives both name columns, so deviceName and organizationTitle always come from
	 * the same assignment.
	 */
	private fun queryDisplayNameAssignment(projection: Array<out String>?): MatrixCursor {
		val displayName = runOnMainContext(EmptyCoroutineContext) {
			assignment.data.first().displayName
		}

		val columns = projection ?: arrayOf("deviceName", "organizationTitle")

		val row = columns.map { column ->
			when (column) {
				"deviceName" -> displayName.deviceName
				"organizationTitle" -> displayName.organizationTitle
				else -> null
			}
		}

		return MatrixCursor(columns, 1).apply {
			addRow(row)
		}
	}

	private fun queryVerificationAssignment(projection: Array<out String>?): MatrixCursor {
		val dataVerification = runOnMainContext(EmptyCoroutineContext) {
			assignment.data.first().verification
		}

		// The verification object is encoded to JSON and only its "type" field is kept as text.
		// getValue throws if the encoded object has no "type" key.
		val rowType = Json.encodeToJsonElement(dataVerification).jsonObject.getValue("type").jsonPrimitive.content
		val columns = projection ?: arrayOf("type")
		val row = columns.map { column ->
			when (column) {
				"type" -> rowType
				else -> null
			}
		}

		return MatrixCursor(columns, 1).apply {
			addRow(row)
		}
	}

	private fun queryTagsAssignment(projection: Array<out String>?): MatrixCursor {
		val dataTags = runOnMainContext(EmptyCoroutineContext) {
			assignment.data.first().tags
		}
		val columns = projection ?: arrayOf("name")
		// One row per tag, so an empty tag list gives a cursor with the requested columns and zero
		// rows.
		return MatrixCursor(columns, dataTags.size).apply {
			dataTags.forEach { tag ->
				val row = columns.map { column ->
					when (column) {
						"name" -> tag.name
						else -> null
					}
				}
				addRow(row)
			}
		}
	}

	private fun queryLocationAssignment(projection: Array<out String>?): MatrixCursor {
		val dataLocation = runOnMainContext(EmptyCoroutineContext) {
			assignment.data.first().location
		}
		val defaultColumns = arrayOf("customId", "name", "description")

		// A missing location gives a cursor with columns but no rows, not a row of nulls, so
		// callers must check the row count.
		return if (dataLocation == null) {
			MatrixCursor(projection ?: defaultColumns, 0)
		} else {
			val columns = projection ?: defaultColumns

			val row = columns.map { column ->
				when (column) {
					"customId" -> dataLocation.customId
					"name" -> dataLocation.name
					"description" -> dataLocation.description
					else -> null
				}
			}

			MatrixCursor(columns, 1).apply {
				addRow(row)
			}
		}
	}

	/**
	 * Checks run in order and the first match allows the call: the same process, then a shell or
	 * root caller, then a system app if allowSystemApp is true, then permissions. A third-party
	 * app reading "settings/kiosk" needs both ACCESS_API and READ_SETTINGS.
	 */
	private fun enforceAccess(callerName: String, allowSystemApp: Boolean = false, permission: String? = null) {
		if (Binder.getCallingPid() == android.os.Process.myPid()) return
		val pkg = callingPackage
		if (isTrustedCaller(pkg)) return

		if (allowSystemApp) {
			try {
				// When the caller package is null, requireNotNull throws. The exception is caught
				// and the check moves on to the permission step.
				val applicationInfo = requireContextCompat().packageManager.getApplicationInfo(requireNotNull(pkg), 0)
				if ((applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
					return
				}
			} catch (e: Exception) {
				// caller is not a resolvable system app, permissions are checked below
			}
		}

		val context = requireContextCompat()
		// A caller reporting this app's own package name skips both permission checks.
		if (context.packageName != pkg) {
			context.enforceCallingOrSelfPermission("io.torronix.android.permission.ACCESS_API", callerName)
			if (permission != null) {
				context.enforceCallingOrSelfPermission(permission, callerName)
			}
		}
	}

	/**
	 * Also called from call() for "deviceowner.clear". It reads Binder.getCallingUid, so it only
	 * gives a meaningful answer while an incoming Binder call is being handled.
	 */
	public companion object {
		@JvmStatic
		public fun isTrustedCaller(packageName: String?): Boolean {
			// For example, uid 2000 with "com.example" is false, and uid 0 is true whatever the
			// package.
			val uid = Binder.getCallingUid()
			// 2000 is the shell user, 0 is root
			return (uid == 2000 && packageName in listOf("com.android.shell", null)) || uid == 0
		}
	}

	/**
	 * The SupervisorJob keeps a failure in one watcher or pipe writer from cancelling the others.
	 * Children that do not name a dispatcher run on Dispatchers.Main.immediate.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
