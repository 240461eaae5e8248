/*
 * Builds a device status screen with header buttons, information lines (build, OS and firmware,
 * WebView, connectivity, assignment, tags, date) and a list of other home apps. onCreate runs
 * injection first and binds the three sub-layouts. It then fills the static lines at once and
 * starts coroutines in lifecycleScope for values read on the IO dispatcher. The extension
 * functions at the end collect flows under repeatOnLifecycle(STARTED), so their collectors stop
 * when the activity stops and restart, re-reading their sources, when it starts again. Every
 * update goes through the header, lines and buttons bindings, so those must be assigned before any
 * collector or the osdIntent setter runs.
 */
package sos.cc.ui.status

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.webkit.WebViewCompat
import app.status.actions.StatusActionClickListener
import com.google.android.material.chip.Chip
import dagger.Lazy
import dagger.android.AndroidInjection
import io.torronix.cc.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sos.assignment.DeviceAssignment
import sos.assignment.Tag
import sos.cc.ui.status.activity.databinding.LayoutStatusBinding
import sos.cc.ui.status.activity.databinding.LayoutStatusButtonsBinding
import sos.cc.ui.status.activity.databinding.LayoutStatusHeaderBinding
import sos.cc.ui.status.activity.databinding.LayoutStatusLineStatusInlineBinding
import sos.cc.ui.status.activity.databinding.LayoutStatusLinesBinding
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment
import sos.control.kiosk.KioskManager
import sos.control.power.DisplayPower
import sos.control.time.ntp.NtpManager
import sos.extra.android.build.compat.BuildCompat
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.merge
import sos.net.NetworkChecker

class StatusActivity : AppCompatActivity() {

    companion object {
        /**
         * The superuser button is shown only when this package has a launch intent on the device.
         */
        const val superuserPackage = "eu.chainfire.supersu"

        /**
         * Serves both as the query for home activities and as the template each listed entry
         * copies before its class name is set.
         */
        val homeIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
    }

    /**
     * Built fresh on each read. On a leanback device it first tries the leanback settings category
     * and pins the resolved activity as the component. If nothing resolves, or the device is not
     * leanback, it falls back to the generic settings action.
     */
    internal val settingsIntent: Intent
        get() {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                val leanbackSettingsIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_SETTINGS)
                leanbackSettingsIntent.component = leanbackSettingsIntent.resolveActivity(packageManager)
                if (leanbackSettingsIntent.component != null) {
                    return leanbackSettingsIntent
                }
            }
            return Intent(Settings.ACTION_SETTINGS)
        }

    /**
     * Its anyNetworkConnectedFlow colours the network line green or red.
     */
    @Inject
    lateinit var networkChecker: NetworkChecker

    /**
     * Appended after the version code on the build line.
     */
    @Named("buildType")
    @Inject
    lateinit var buildType: String

    /**
     * Source of the verification, names, location and tags flows that onCreateStatus collects.
     */
    @Inject
    lateinit var deviceAssignment: DeviceAssignment

    @Inject
    lateinit var deviceInfo: Lazy<Any>

    /** The service's state (identity, network, socket, assignment), shown in the status line. */
    @Inject
    lateinit var statusFlow: Flow<ServiceStatus>

    /**
     * screenOn is called once per onCreate, and screenState drives the keep-screen-on flag in
     * riseAndShine.
     */
    @Inject
    lateinit var displayPower: DisplayPower

    /**
     * isKioskModeEnabled is read once per onCreate and toggles the kiosk icon in the header.
     */
    @Inject
    lateinit var kioskManager: KioskManager

    /**
     * Its collected entries become the connectivity line, one per line, through
     * collectNetworkInfo.
     */
    @Inject
    internal lateinit var networkInfoCollector: NetworkInfoCollector

    /** The NTP server shown under the date; the line shows the date alone without one. */
    @JvmField
    var ntpManager: NtpManager? = null

    /** The display settings of the device's vendor, looked up again as packages change. */
    internal var osdIntent: Intent? = null
        set(value) {
            // The button visibility follows the value, so header must already be bound when this
            // setter runs.
            field = value
            header.buttonOsd.isVisible = value != null
        }

    /** The HOME activities other than this one, listed as buttons. */
    internal val lazyState: Flow<List<ResolvedActivityInfo>> = flow {
        // The flow is cold, so this query runs again on every collection, and setupApps collects
        // it anew each time the activity starts. Entries from this app's own package are dropped.
        val infos = packageManager.queryIntentActivities(homeIntent, 0)
            .filter { it.activityInfo.packageName != packageName }
            .map {
                // A copy of homeIntent is made so that setting the class name does not change the
                // shared companion instance.
                val intent = Intent(homeIntent).setClassName(it.activityInfo.packageName, it.activityInfo.name)
                ResolvedActivityInfo(intent, it.loadLabel(packageManager), it.loadIcon(packageManager))
            }
        emit(infos)
    }.flowOn(Dispatchers.IO)

    /**
     * Called before super.onCreate, because the fields injected here are read throughout onCreate.
     */
    private fun onInject() {
        // Allow vector drawables referenced from resources on all API levels
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Edge-to-edge must be enabled before setContentView. The insets listener in onCreate then
        // pads the content back inside the system bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(0x80000000.toInt()),
        )
        AndroidInjection.inject(this)
    }

    /**
     * Starts collecting when onCreate, after injection, first subscribes. Until the first result
     * arrives, the connectivity line shows the placeholder failure's message. A thrown error is
     * caught and its message shown instead.
     */
    private val stateFlow = flow { emit(runCatching { collectNetworkInfo() }) }
        .stateIn(lifecycleScope, SharingStarted.Lazily, Result.failure(Exception("TBD")))

    private val isLeanback by lazy { packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) }

    private val inflater by lazy(LazyThreadSafetyMode.NONE) { layoutInflater }

    /**
     * Assigned in onCreate from the status layout binding; reading any of them earlier throws.
     */
    internal lateinit var header: LayoutStatusHeaderBinding
    internal lateinit var lines: LayoutStatusLinesBinding
    internal lateinit var buttons: LayoutStatusButtonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        onInject()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_status)

        // The root is padded by the system bar insets, and the insets are consumed so nested views
        // do not apply them a second time.
        val statusBinding = LayoutStatusBinding.bind(findViewById<View>(R.id.layoutStatus)!!)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            statusBinding.root.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        header = statusBinding.layoutHeader
        lines = statusBinding.layoutLines
        buttons = statusBinding.layoutButtons

        lifecycleScope.launch {
            val webViewPackage = withContext(Dispatchers.IO) {
                WebViewCompat.getCurrentWebViewPackage(this@StatusActivity)
            }
            // A null package leaves the text empty; otherwise it reads as package name, a space,
            // then version name.
            lines.textWebViewPackage.text = webViewPackage?.let { "${it.packageName} ${it.versionName}" }
        }

        val applicationLabel = packageManager.getApplicationLabel(applicationInfo)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)

        // For example, label "App", versionName "1.2", versionCode 12 and buildType "release" give
        // "App" on one line and "1.2 (12) release" on the next.
        lines.textBuild.text = "$applicationLabel\n$versionName ($versionCode) $buildType"

        // Emits nothing until both sources have emitted once. Kiosk state is read only once
        // per activity. flowOn moves only the upstream work to IO; the onEach view updates run in
        // lifecycleScope.
        combine(
            flow { emit(kioskManager.isKioskModeEnabled()) },
            stateFlow,
        ) { isKiosk, networkInfo ->
            Pair(isKiosk, networkInfo)
        }
            .flowOn(Dispatchers.IO)
            .onEach { (isKiosk, networkInfo) ->
                header.imageKioskMode.isVisible = isKiosk
                // A success shows the joined network lines, and a failure shows its exception
                // message. Before the first result, that is the placeholder failure.
                lines.textConnectivity.text = networkInfo.getOrElse { it.message }
            }
            .launchIn(lifecycleScope)

        // The OS name is shown at once; the coroutine below rewrites the line with the firmware
        // string added on a second line.
        val osName = "Android ${BuildCompat.release}"
        lines.textOsAndFw.text = osName

        lifecycleScope.launch {
            val firmware = withContext(Dispatchers.IO) { Build.DISPLAY }
            lines.textOsAndFw.text = "$osName\n$firmware"
        }

        // Each click launches the clicked entry's own intent, which setupApps fills from
        // lazyState.
        val adapter = ResolvedActivityAdapter(emptyList()) { startActivity(it.intent) }
        setupApps(lifecycleScope, adapter)

        val superuserIntent = packageManager.getLaunchIntentForPackage(superuserPackage)
        header.buttonSuperuser.isVisible = superuserIntent != null
        header.buttonSuperuser.setOnClickListener { it.context.startActivity(superuserIntent) }

        // The vendor's display settings (see queryOsdIntent) are looked up in onCreateStatus. When
        // nothing resolves, osdIntent is null and the button stays hidden.
        header.buttonOsd.isVisible = false
        header.buttonOsd.setOnClickListener { v -> osdIntent?.let { v.context.startActivity(it) } }

        header.buttonSettings.setOnClickListener { startActivity(settingsIntent) }

        // Debuggable builds are detected from the application flag bit, and only they show this
        // button.
        val isDebuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        buttons.buttonDangerous.isVisible = isDebuggable

        buttons.buttonDangerous.setOnClickListener(StatusActionClickListener(this, 3))

        // Bound to this activity's lifecycle. When TroubleshootingDialogFragment posts a result
        // under this key, the setup wizard category is launched; the result bundle is ignored.
        supportFragmentManager.setFragmentResultListener(
            "sos.cc.ui.troubleshooting.TroubleshootingDialogFragment.KEY_SETUP_WIZARD",
            this,
        ) { _, _ ->
            startActivity(Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.SETUP_WIZARD"))
        }
        // Shown without a tag, so opening it again adds another instance.
        buttons.buttonTroubleshooting.setOnClickListener {
            TroubleshootingDialogFragment().show(supportFragmentManager, null)
        }
        buttons.buttonDevOptions.setOnClickListener(StatusActionClickListener(this, 1))

        // Suspending call, launched once per onCreate and not repeated on restart.
        lifecycleScope.launch {
            displayPower.screenOn()
        }

        // Binds the inline status views from the same root view as lines, so both bindings address
        // one layout.
        val statusInline = LayoutStatusLineStatusInlineBinding.bind(lines.root)

        // Both functions launch their own repeating collectors, so their order here does not
        // matter for the data they show.
        onCreateStatus(lifecycleScope, statusInline)
        riseAndShine()

        // Scroll indicators: handled by the platform on API 23+, otherwise only the top one is kept and updated manually
        val contentPanel = statusBinding.contentPanel
        val indicatorUp = contentPanel.findViewById<View>(R.id.scrollIndicatorUp)
        val indicatorDown = contentPanel.findViewById<View>(R.id.scrollIndicatorDown)
        val scrollView = statusBinding.scrollView
        // On API 23 and above the platform draws the top indicator, so both indicator views are
        // removed.
        if (Build.VERSION.SDK_INT >= 23) {
            ViewCompat.setScrollIndicators(scrollView, ViewCompat.SCROLL_INDICATOR_TOP, ViewCompat.SCROLL_INDICATOR_TOP)
            if (indicatorUp != null) {
                contentPanel.removeView(indicatorUp)
            }
            if (indicatorDown != null) {
                contentPanel.removeView(indicatorDown)
            }
        } else {
            // Below API 23 only the top indicator stays. It updates on every scroll, and once
            // after the first layout via post, when canScrollVertically can give a real answer.
            if (indicatorDown != null) {
                contentPanel.removeView(indicatorDown)
            }
            if (indicatorUp != null) {
                scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
                    updateScrollIndicator(v, indicatorUp)
                })
                scrollView.post { updateScrollIndicator(scrollView, indicatorUp) }
            }
        }
    }

    /**
     * Each collected entry is formatted with this activity and placed on its own line; an empty
     * collection gives an empty string.
     */
    private suspend fun collectNetworkInfo(): String =
        networkInfoCollector.collect().joinToString("\n") { it.format(this) }

    /** The top indicator shows while the content can scroll further up. */
    private fun updateScrollIndicator(scrollView: View, indicatorUp: View) {
        // A negative direction asks about scrolling up. INVISIBLE keeps the indicator's space so
        // the layout does not shift.
        indicatorUp.visibility = if (scrollView.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
    }

    /** One chip a tag; the tag line shows only while there are tags. */
    internal fun setupTags(inflater: LayoutInflater, tags: List<Tag>) {
        // Old chips are removed first, so each emission replaces the set rather than appending to
        // it; an empty list also hides the whole tag line.
        lines.layoutTags.isVisible = tags.isNotEmpty()
        lines.deviceTagsContainer.removeAllViews()
        tags.forEach { tag ->
            val chip = inflater.inflate(R.layout.item_chip_tag, lines.deviceTagsContainer, false) as Chip
            chip.text = tag.name
            lines.deviceTagsContainer.addView(chip)
        }
    }

    /** The date, then the NTP server the time comes from, if one is set. */
    internal fun showTime(ntpName: String?, date: String) {
        // Null entries are dropped. With ntpName null only the date shows; otherwise it reads as
        // the date, a line break, then the server name.
        lines.dateTimeT.text = listOfNotNull(date, ntpName).joinToString("\n")
    }
}

/**
 * Everything inside repeatOnLifecycle is launched in its scope, so every collector is cancelled
 * together when the activity stops and started again on the next start.
 */
fun StatusActivity.onCreateStatus(
    viewLifecycle: LifecycleCoroutineScope,
    binding: LayoutStatusLineStatusInlineBinding
) {
    // The repeating block belongs to the activity's lifecycle, since the activity is the implicit
    // receiver here.
    viewLifecycle.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            statusFlow
                .onEach { status ->
                    binding.name.text = "$status"
                }.launchIn(this)

            deviceAssignment
                .verificationFlow()
                .onEach { verification ->
                    binding.verification.text = "$verification"
                }.launchIn(this)

            deviceAssignment
                .names
                .onEach { name ->
                    lines.name.text = name
                }.launchIn(this)

            deviceAssignment
                .location
                .onEach { location ->
                    lines.location.text = location
                }.launchIn(this)

            // The inflater is created once per start and reused for every tag emission.
            val inflater = LayoutInflater.from(lines.deviceTagsContainer.context)
            deviceAssignment
                .tags
                .onEach { tags ->
                    setupTags(inflater, tags)
                }.launchIn(this)

            // Look up the OSD settings again whenever packages are added or removed.
            val packageFilter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addDataScheme("package")
            }
            // Package and time broadcasts are both received through BackgroundThread.handler.
            val handler = BackgroundThread.handler
            // The emit(null) source gives an immediate first value, so the lookup runs once on
            // start before any package broadcast arrives.
            merge<Intent?>({ emit(null) }, broadcastFlow(this@onCreateStatus, packageFilter, handler))
                .map { queryOsdIntent() }
                .map { candidates -> candidates.firstOrNull { it != null } }
                .flowOn(Dispatchers.IO)
                .onEach { intent ->
                    osdIntent = intent
                }
                .launchIn(this)

            // Only connection changes matter here: true maps to green and false to red for the
            // network line's text colour.
            networkChecker
                .anyNetworkConnectedFlow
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
            // Date-only full format, created once per start. The line therefore changes only when
            // the day, clock or time zone changes it, and refreshes on each tick.
            val format = DateFormat.getDateInstance(DateFormat.FULL) as SimpleDateFormat
            // Emits only once both sources have emitted. The immediate null from the broadcast
            // side, together with flowOf(null) when ntpManager is unset, shows the date right
            // away. The broadcast value itself is ignored; only the server name passes through.
            combine(
                ntpManager?.observeNtpServer() ?: flowOf(null),
                merge<Intent?>({ emit(null) }, broadcastFlow(this@onCreateStatus, timeFilter, handler))
            ) { ntpName, _ -> ntpName }
                .onEach { ntpName ->
                    showTime(ntpName, format.format(Date()))
                }
                .launchIn(this)
        }
    }
}

/**
 * While started, the keep-screen-on flag follows screenState: set when the screen is on, cleared
 * when it is off. It keeps its last value while the activity is stopped.
 */
fun StatusActivity.riseAndShine() {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            displayPower
                .screenState
                .collect { onOrOff ->
                    if (onOrOff) {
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

/**
 * Replaces the adapter's items on every emission of lazyState and redraws them in full. The
 * adapter is attached at the first emission, so the list stays unset until data exists.
 */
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
                    // This guard keeps the adapter from being reattached on later starts, which
                    // would reset the list.
                    if (lines.applications.adapter != apps) {
                        lines.applications.adapter = apps
                    }
                }
                .launchIn(this)
        }
    }
}

/**
 * A lazy sequence of candidates in a fixed order: a launch intent for one settings package, an
 * action intent kept only when it resolves to an activity, then a launch intent for another
 * package. Any candidate may be null. Because firstOrNull stops at the first non-null candidate,
 * later lookups do not run once one matches; for example, if the first package has no launch
 * intent, the action intent is tried next.
 */
fun StatusActivity.queryOsdIntent() = sequence {
    yield(packageManager.getLaunchIntentForPackage("com.ifpdos.settings"))
    yield(
        Intent("com.hisense.settings.action.TV_SETTINGS").apply {
            component = resolveActivity(packageManager)
        }.takeIf { it.component != null }
    )
    yield(packageManager.getLaunchIntentForPackage("com.xbh.setting"))
}
