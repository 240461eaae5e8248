package sos.admin.launcher

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import sos.cc.api.CcClient
import sos.extra.appswitches.AppSwitches
import sos.extra.launcher.persistent.PersistentLauncherManager
import sos.extra.task.TaskList

import timber.log.Timber
import timber.log.Tree

import unnamed.ReportTransformerAdapter

/** Home activity that delegates to another launcher. */
@SuppressLint("WrongConstant")
class DelegatingLauncherActivity : Activity() {
    @Inject
    lateinit var appSwitches: AppSwitches

    @Inject
    lateinit var taskList: TaskList

    @Inject
    lateinit var persistentLaunchers: PersistentLauncherManager

    /** The launchers getter. */
    private lateinit var delegateLaunchers: DelegateLauncherGetter

    /** The activity manager. */
    private lateinit var activityManager: ActivityManager

    /** The logger of this activity. */
    private val log: Tree = Timber.tagged("DelegatingLauncher")

    /** The handler for the main thread. */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /** Starts the home activity [component] without animation. */
    private fun startHomeActivity(component: ComponentName) {
        val intent: Intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .addCategory(Intent.CATEGORY_DEFAULT)
            .setComponent(component)
        startActivity(intent, ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle())
    }

    /** Initializes this activity. */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply injection.
        super.onCreate(savedInstanceState)
        // The injected fields are lateinit, so this must run before anything below reads them,
        // including the app switches update at the end of this method.
        AndroidInjection.inject(this)

        // The component of this activity.
        val selfComponent: ComponentName = getComponentName()

        // Create the launchers getter.
        val pm: PackageManager = getPackageManager()!!
        delegateLaunchers = DelegateLauncherGetter(pm, selfComponent)

        activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Update the app switches blocking.
        tryResumeAppSwitchesBlocking()
    }

    override fun onCreateDialog(id: Int, args: Bundle): Dialog {
        // Create the adapter.
        val pm: PackageManager = getPackageManager()!!
        val adapter: AppListAdapter = AppListAdapter(pm)

        // The resolve list.
        val query: List<ResolveInfo> = args.getParcelableArrayList<ResolveInfo>("query")!!

        // Set the items of the adapter.
        if (adapter.items != query) {
            adapter.items = query
            adapter.notifyDataSetChanged()
        }

        // Create the updater: loads the candidates and shows them on the main thread.
        val fetcher = object : Runnable {
            override fun run() {
                // This runs on the monitor's handler thread, so blocking here keeps the main
                // thread free. The adapter is changed only inside the post to the main handler.
                val query: List<ResolveInfo> = runBlocking {
                    ArrayList<ResolveInfo>().also { delegateLaunchers.getDefaultHomeComponent(it) }
                }
                handler.post {
                    if (adapter.items != query) {
                        adapter.items = query
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // Create and start the monitor.
        val monitor: PackageMonitor = object : PackageMonitor() {

        }
        run {
            val context: Context = this

            // The monitor runs on the background thread.
            val looper: Looper? = BackgroundThread.getHandler().getLooper()

            // Register only once.
            if (monitor.registeredContext == null) {
                monitor.registeredContext = context

                // Set the handler.
                monitor.registeredHandler = if (looper == null) BackgroundThread.getHandler() else Handler(looper)

                // Both filters share one receiver and one handler. The single unregisterReceiver
                // call in onDismiss removes both registrations.
                registerReceiver(monitor, PackageMonitor.packageFilter, null, monitor.registeredHandler)
                registerReceiver(monitor, PackageMonitor.nonDataFilter, null, monitor.registeredHandler)

                // Initial update, run in the background.
                monitor.registeredHandler!!.post(fetcher)
            } else {
                throw IllegalStateException("Already registered")
            }
        }

        // Create and show the list dialog for the user to pick a home or activity to set as home.
        val listener = object : DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // which is a position in the adapter's current items, and the fetcher may have
                // replaced them since the dialog opened.
                val r: ResolveInfo = adapter.items[which]

                val activity: ActivityInfo = r.activityInfo

                // Use the resolved activity as the component name.
                val component = ComponentName(activity.packageName, activity.name)

                // Call start home at the component.
                startHomeActivity(component)

                // Dismissing calls onDismiss below, which unregisters the monitor.
                dialog.dismiss()
            }

            override fun onDismiss(dialog: DialogInterface) {
                // Unregister the monitor.
                if (monitor.registeredContext != null) {
                    // This clears the flag, so a second dismiss throws instead of unregistering
                    // twice.
                    monitor.registeredContext!!.unregisterReceiver(monitor)
                    monitor.registeredContext = null
                    // Drop the managed dialog so the next showDialog creates and registers anew.
                    this@DelegatingLauncherActivity.removeDialog(0)
                } else throw IllegalStateException("Not registered")
            }
        }
        // One listener handles both clicks and dismissal, so the monitor's lifetime matches the
        // dialog's.
        return AlertDialog.Builder(this).setAdapter(adapter, listener).setOnDismissListener(listener).create()
    }

    /** Updates when the activity is visible. */
    override fun onResume() {
        super.onResume()

        // Update the app switches blocking.
        tryResumeAppSwitchesBlocking()
    }

    /** Starts the chosen launcher, or shows a picker. */
    override fun onStart() {
        super.onStart()

        // Update the app switches blocking.
        tryResumeAppSwitchesBlocking()

        // Get the shared CcClient.
        if (CcClient.instance == null) {
            // The check is repeated under the lock so that racing callers create only one shared
            // client.
            synchronized(CcClient::class.java) {
                if (CcClient.instance == null) {
                    CcClient.instance = CcClient(getContentResolver())
                }
            }
        }
        val ccClient: CcClient = CcClient.instance!!
        if (!ccClient.finalized.get()) {
            // Check if the kiosk mode is enabled. The dialog must not be shown in case the kiosk mode
            // is enabled.
            val uri: Uri = Uri.parse("content://" + "io.torronix.android" + "/" + "settings/kiosk")
            val cursor: Cursor = ccClient.contentResolver.query(uri, null, null, null, null)
                ?: throw IllegalStateException("No cursor: $uri")
            // use closes the cursor even when moveToFirst fails and the block throws.
            val isKioskModeEnabled = cursor.use {
                if (!it.moveToFirst()) throw IllegalStateException("Invalid cursor: $uri")
                val value: String? = it.getString(it.getColumnIndex("kioskModeEnabled"))
                // The string must be lower letters.
                "true".equals(value)
            }
            // In kiosk mode, the previous task is brought back instead of starting a launcher or
            // showing the picker.
            if (isKioskModeEnabled) {
                tryBringLastTaskToFrontBlocking()
                return
            }
        } else throw IllegalStateException("CcClient is shutdown.")

        // A stored persistent launcher takes precedence over the best-candidate search. first()
        // blocks the main thread until the store emits.
        val persistentLauncher: ComponentName? = runBlocking { persistentLaunchers.store.data.first() }

        // Start the persistent launcher.
        persistentLauncher?.let {
            startHomeActivity(it)
            return
        }

        // Candidates filled by the getter.
        val query: ArrayList<ResolveInfo> = ArrayList()
        // findBest fills query with the candidates even when it returns null, and the picker is
        // built from that list.
        val best: ComponentName? = runBlocking { delegateLaunchers.getDefaultHomeComponent(query) }

        best?.let {
            startHomeActivity(it)
            return
        }

        // Dialog arguments.
        val args = Bundle()
        // The key must match the one onCreateDialog reads. onCreateDialog ignores the dialog id.
        args.putParcelableArrayList("query", query)
        showDialog(0, args)
    }

    /** Brings the previous task in the recent list to foreground. */
    private fun tryBringLastTaskToFrontBlocking() = runBlocking<Unit> {
        if (!taskList.canGetRecentTasks()) {
            return@runBlocking
        }

        // Always use this activity to launch.
        val launcher: Activity = this@DelegatingLauncherActivity

        // Get recent tasks.
        val list: List<ActivityManager.RecentTaskInfo> =
            taskList.getRecentTasks(2, ActivityManager.RECENT_WITH_EXCLUDED or ActivityManager.RECENT_IGNORE_UNAVAILABLE).orEmpty()

        // Only the second entry is used, so fewer than two entries means there is no task to
        // return to.
        if (list.size > 1) {
            // Get the option for animating nothing.
            val options: ActivityOptions = ActivityOptions.makeCustomAnimation(launcher, 0, 0)

            // Get the second recent task.
            val top: ActivityManager.RecentTaskInfo = list[1]

            // Try moving the task to front.
            if (top.id >= 0) {
                // The id is valid, move the task instead of recreating the activity.
                if (log.isLoggable(Log.DEBUG, null)) {
                    log.rawLog(Log.DEBUG, null, null, "Moving task to front: ${ReportTransformerAdapter.getBaseIntent(top)}")
                }
                // MOVE_TASK_WITH_HOME keeps the home task behind the moved task.
                activityManager.moveTaskToFront(top.id, ActivityManager.MOVE_TASK_WITH_HOME, options.toBundle())
            } else try {
                // Recreate the task from its base intent.
                val intent: Intent = Intent(ReportTransformerAdapter.getBaseIntent(top)).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY).addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (log.isLoggable(Log.DEBUG, null)) log.rawLog(Log.DEBUG, null, null, "Restarting task: $intent")
                // The intent carries FLAG_ACTIVITY_NEW_TASK, which FLAG_ACTIVITY_TASK_ON_HOME
                // requires. Only RuntimeExceptions from the start are logged; other exceptions
                // propagate.
                startActivity(intent, options.toBundle())
            } catch (ex: RuntimeException) {
                // Don't catch all [Exception]s.
                if (log.isLoggable(Log.ERROR, null)) {
                    log.rawLog(Log.ERROR, null, ex, "Failed to restart task.")
                }
            }
        } else if (log.isLoggable(Log.DEBUG, null)) {
            log.rawLog(Log.DEBUG, null, null, "No running tasks.")
        }
    }

    /** Resumes app switches blocking. */
    private fun tryResumeAppSwitchesBlocking() {
        // This blocks the calling thread. It is called from onCreate, onStart and onResume, and
        // does nothing where app switches cannot be controlled.
        runBlocking {
            if (appSwitches.canControl()) {
                // Update the app switches.
                appSwitches.resumeAppSwitches()
            }
        }
    }
}
