package sos.cc.ui.status

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewScrollIndicatorsCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat
import dagger.Lazy
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import io.torronix.cc.R
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sos.assignment.datastore.DataStoreDeviceAssignment
import sos.cc.ui.status.activity.databinding.LayoutStatusBinding
import sos.cc.ui.status.activity.databinding.LayoutStatusButtonsBinding
import sos.cc.ui.status.activity.databinding.LayoutStatusHeaderBinding
import sos.cc.ui.status.activity.databinding.LayoutStatusLineStatusInlineBinding
import sos.cc.ui.status.activity.databinding.LayoutStatusLinesBinding
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment
import sos.control.kiosk.KioskManager
import sos.control.power.DisplayPower
import sos.control.time.ntp.PreferredNtpManager
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
import sos.extra.android.build.compat.BuildCompat
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector
import sos.net.NetworkChecker

class StatusActivity : AppCompatActivity(), HasAndroidInjector {

    companion object {
        const val superuserPackage = "eu.chainfire.supersu"

        val homeIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
    }

    private val settingsIntent: Intent
        get() {
            // On TV devices the leanback settings screen is preferred. resolveActivity returns
            // null when nothing handles it, and then the standard settings action is used.
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                val leanbackSettingsIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_SETTINGS)
                leanbackSettingsIntent.component = leanbackSettingsIntent.resolveActivity(packageManager)
                if (leanbackSettingsIntent.component != null) {
                    return leanbackSettingsIntent
                }
            }
            return Intent(Settings.ACTION_SETTINGS)
        }

    @Inject
    lateinit var androidInjector: MetroDispatchingAndroidInjector

    @Inject
    lateinit var networkChecker: NetworkChecker

    @Named("buildType")
    @Inject
    lateinit var buildType: String

    @Inject
    lateinit var deviceAssignment: DataStoreDeviceAssignment

    @Inject
    lateinit var deviceInfoFlow: Flow<Any>

    @Inject
    lateinit var displayPower: DisplayPower

    @Inject
    lateinit var kioskManager: KioskManager

    @Inject
    lateinit var networkInfoCollector: NetworkInfoCollector

    @Inject
    lateinit var preferredNtpManager: PreferredNtpManager

    @Inject
    lateinit var systemServerTime: Lazy<SystemServerTime>

    @Inject
    lateinit var demoMode: SynchronizedDataStoreListDemoMode

    private fun onInject() {
        // Allow vector drawables referenced from resources on all API levels
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(0x80000000.toInt()),
        )
        AndroidInjection.inject(this)
    }

    /**
     * Starts collecting as soon as the activity is constructed. Until the first result arrives,
     * the connectivity line shows the placeholder failure's message. A thrown error is caught and
     * its message shown instead.
     */
    private val stateFlow = flow { emit(runCatching { collectNetworkInfo() }) }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, Result.failure(Exception("TBD")))

    private val isLeanback by lazy { packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) }

    private val inflater by lazy(LazyThreadSafetyMode.NONE) { layoutInflater }

    private lateinit var header: LayoutStatusHeaderBinding
    private lateinit var lines: LayoutStatusLinesBinding
    private lateinit var buttons: LayoutStatusButtonsBinding

    override fun androidInjector() = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and edge-to-edge setup run before super.onCreate, so injected fields,
        // including androidInjector, are set before any fragment restored there asks for them.
        onInject()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_status)

        val statusBinding = LayoutStatusBinding.bind(findViewById(R.id.layoutStatus))
        // The system bar insets become padding on the status root. CONSUMED stops the child views
        // from applying them again.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            statusBinding.root.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        header = statusBinding.layoutHeader
        lines = statusBinding.layoutLines
        buttons = statusBinding.layoutButtons

        lifecycleScope.launch {
            // Looked up off the main thread. A null package leaves the text empty.
            val webViewPackage = withContext(Dispatchers.IO) {
                WebViewCompat.getCurrentWebViewPackage(this@StatusActivity)
            }
            lines.textWebViewPackage.text = webViewPackage?.let { "${it.packageName} ${it.versionName}" }
        }

        val applicationLabel = packageManager.getApplicationLabel(applicationInfo)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)

        lines.textBuild.text = "$applicationLabel\n$versionName ($versionCode) $buildType"

        // Emits nothing until all three sources have emitted once. Kiosk state is read only once
        // per activity. flowOn moves only the upstream work to IO; the onEach view updates run in
        // lifecycleScope.
        combine(
            flow { emit(kioskManager.isEnabled()) },
            stateFlow,
            demoMode.observe().map { it.isNotEmpty() }.distinctUntilChanged(),
        ) { isKiosk, networkInfo, isDemo ->
            Triple(isKiosk, networkInfo, isDemo)
        }
            .flowOn(Dispatchers.IO)
            .onEach { (isKiosk, networkInfo, isDemo) ->
                header.imageKioskMode.isVisible = isKiosk
                // On failure the exception message is shown, which may be null.
                lines.textConnectivity.text = networkInfo.getOrElse { it.message }
                lines.layoutTags.isVisible = isDemo
            }
            .launchIn(lifecycleScope)

        // The OS name is shown at once. The firmware string is appended when the background read
        // finishes.
        val osName = "Android ${BuildCompat.versionName()}"
        lines.textOsAndFw.text = osName

        lifecycleScope.launch {
            val firmware = withContext(Dispatchers.IO) { Build.DISPLAY }
            lines.textOsAndFw.text = "$osName\n$firmware"
        }

        val adapter = ResolvedActivityAdapter { startActivity(it) }
        lifecycleScope.launch {
            // The adapter is attached first, so the list fills in place once the home activities
            // are resolved.
            lines.listLaunchers.adapter = adapter
            adapter.submitList(withContext(Dispatchers.IO) { packageManager.queryIntentActivities(homeIntent, 0) })
        }

        // Without a launch intent for this package the button is hidden, so the click listener
        // never fires with a null intent.
        val superuserIntent = packageManager.getLaunchIntentForPackage(superuserPackage)
        header.buttonSuperuser.isVisible = superuserIntent != null
        header.buttonSuperuser.setOnClickListener { it.context.startActivity(superuserIntent) }

        // The display settings intent is kept only if an activity resolves it. When nothing does,
        // osdIntent is null and the button stays hidden.
        val osdIntent = sequence<Intent?> {
            yield(Intent(Settings.ACTION_DISPLAY_SETTINGS).apply { component = resolveActivity(packageManager) })
        }
            .filterNotNull()
            .firstOrNull { it.component != null }
        header.buttonOsd.isVisible = osdIntent != null
        header.buttonOsd.setOnClickListener { it.context.startActivity(osdIntent) }

        header.buttonSettings.setOnClickListener { startActivity(settingsIntent) }

        // The dangerous button appears only in debuggable builds.
        val isDebuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        buttons.buttonDangerous.isVisible = isDebuggable

        buttons.buttonDangerous.setOnClickListener { startActivity(homeIntent) }

        // The listener is tied to this activity's lifecycle. A result sent while the activity is
        // stopped is delivered when it starts again.
        supportFragmentManager.setFragmentResultListener(
            "sos.cc.ui.troubleshooting.TroubleshootingDialogFragment.KEY_SETUP_WIZARD",
            this,
        ) { _, _ ->
            startActivity(Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.SETUP_WIZARD"))
        }
        buttons.buttonTroubleshooting.setOnClickListener {
            TroubleshootingDialogFragment().show(supportFragmentManager, null)
        }
        buttons.buttonDevOptions.setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
        }

        lifecycleScope.launch {
            // The display is powered on whenever this screen is created.
            displayPower.turnOn()
        }

        // The inline status views live inside the lines layout, so they are bound from its root.
        val statusInline = LayoutStatusLineStatusInlineBinding.bind(lines.root)

        lifecycleScope.launch {
            deviceAssignment.observe().collect { assignment ->
                statusInline.textStatus.text = assignment.status
                statusInline.textVerificationCode.text = assignment.verificationCode
            }
        }

        // Scroll indicators: handled by the platform on API 23+, otherwise only the top one is kept and updated manually
        val contentPanel = statusBinding.contentPanel
        val indicatorUp = contentPanel.findViewById<View>(R.id.scrollIndicatorUp)
        val indicatorDown = contentPanel.findViewById<View>(R.id.scrollIndicatorDown)
        val scrollView = statusBinding.scrollView
        // On API 23 and up both manual indicator views are removed. Only the top indicator is
        // requested from the platform.
        if (Build.VERSION.SDK_INT >= 23) {
            ViewCompat.setScrollIndicators(scrollView, ViewCompat.SCROLL_INDICATOR_TOP, ViewCompat.SCROLL_INDICATOR_TOP)
            if (indicatorUp != null) {
                contentPanel.removeView(indicatorUp)
            }
            if (indicatorDown != null) {
                contentPanel.removeView(indicatorDown)
            }
        } else {
            if (indicatorDown != null) {
                contentPanel.removeView(indicatorDown)
            }
            if (indicatorUp != null) {
                scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
                    ViewScrollIndicatorsCompat.a(v, indicatorUp, null)
                })
                // Posted so the call also runs once after the first layout, before the user has
                // scrolled.
                scrollView.post { ViewScrollIndicatorsCompat.a(scrollView, indicatorUp, null) }
            }
        }
    }

    private suspend fun collectNetworkInfo(): String =
        networkInfoCollector.collect().joinToString("\n") { it.format(this) }
}
