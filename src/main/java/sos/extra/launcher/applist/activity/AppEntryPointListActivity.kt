/*
 * Shows a launcher list of app entry points. On create it injects dependencies, picks banner or
 * icon view holders depending on whether the device reports the leanback feature, and feeds the
 * adapter from the view model's launcherItems flow while the activity is at least STARTED. On
 * leanback devices it also sets up a TV panel with settings, inputs, notifications and
 * partner-widget buttons; each system button is shown only when an activity resolves for its
 * intent. Launches from list items and panel buttons go through startActivitySafely, so a failed
 * start is logged and toasted instead of crashing the activity.
 */
package sos.extra.launcher.applist.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import dagger.Lazy
import dagger.android.AndroidInjection
import io.torronix.cc.R
import javax.inject.Inject
import javax.inject.Provider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import sos.extra.launcher.applist.activity.databinding.ApplistActivityBinding
import sos.extra.launcher.applist.activity.partner.PartnerConfigurationManager
import timber.log.Timber

internal class AppEntryPointListActivity : ComponentActivity()
{
    @Inject
    internal lateinit var viewModelProvider: Provider<*>

    @Inject
    internal lateinit var partnerConfigurationManager: Lazy<PartnerConfigurationManager>

    /**
     * The factory's initializer only runs on first access to viewModel, which happens inside the
     * collecting coroutine after injection, so viewModelProvider is already set by then.
     */
    private val viewModel: AppEntryPointListViewModel by viewModels { viewModelFactory { initializer { viewModelProvider.get() as AppEntryPointListViewModel } } }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Injection must happen before anything reads viewModel or partnerConfigurationManager
        // below.
        AndroidInjection.inject(this)

        val binding = ApplistActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Below Lollipop the device always counts as non-leanback, so the icon item layout is used
        // there.
        val isLeanback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

        // Leanback devices show app banners, other devices show icon items.
        val viewHolderFactory = if (isLeanback)
            BannerViewHolder.Factory::create
        else
            ItemViewHolder.Factory::create

        val adapter = AppEntryPointListAdapter(
            { startActivitySafely(it.intent) },
            viewHolderFactory,
        )

        binding.appList.apply {
            this.adapter = adapter
            // A zero change duration makes items updated by submitList redraw at once instead of
            // cross-fading.
            itemAnimator?.changeDuration = 0
        }

        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on start, calling launcherItems again
            // each time; flowOn moves upstream work off the main thread while submitList still
            // runs on it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.launcherItems(this@AppEntryPointListActivity)
                    .flowOn(Dispatchers.Default)
                    .collect(adapter::submitList)
            }
        }

        binding.tvPanel.run {

            visibility = if (isLeanback) View.VISIBLE else View.GONE

            // On non-leanback devices the setup ends here, so the Lazy partner manager is never
            // resolved.
            if (!isLeanback) return@run

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.labelApps.run {
                    clipToOutline = true
                    outlineProvider = CornerOutlineProvider()
                }
            }

            val actionSettings = Intent(Settings.ACTION_SETTINGS)
            // resolveActivity yields null when nothing handles the action; storing the result
            // makes the intent explicit and drives the button's visibility.
            actionSettings.component = actionSettings.resolveActivity(packageManager)

            binding.buttonSettings.run {
                visibility = if (actionSettings.component != null) View.VISIBLE else View.GONE
                setOnClickListener { startActivitySafely(actionSettings) }
            }

            val actionInputs = Intent("com.android.tv.action.VIEW_INPUTS")
            actionInputs.component = actionInputs.resolveActivity(packageManager)
            binding.buttonInputs.run {
                visibility = if (actionInputs.component != null) View.VISIBLE else View.GONE
                setOnClickListener { startActivitySafely(actionInputs) }
            }

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    with(partnerConfigurationManager.get()) {
                        // combine emits a pair only after both flows have emitted, then again on
                        // every later emission of either; collectLatest drops a stale update when
                        // a newer one arrives.
                        combine(partnerWidget, inputsVisible) { widget, visible -> widget to visible }
                    }.collectLatest { (partnerConfiguration, isVisible) ->

                        binding.tvPanel.visibility = if (isVisible) View.VISIBLE else View.GONE

                        // With no partner configuration the icon, description and click listener
                        // are cleared so nothing from an earlier configuration stays on the hidden
                        // button.
                        binding.buttonPartnerWidget.run {
                            if (partnerConfiguration != null) {
                                setImageDrawable(partnerConfiguration.icon)
                                contentDescription = partnerConfiguration.title
                                setOnClickListener { startActivitySafely(partnerConfiguration.action) }
                            } else {
                                setImageDrawable(null)
                                contentDescription = null
                                setOnClickListener(null)
                            }

                            visibility = if (partnerConfiguration != null) View.VISIBLE else View.GONE
                        }
                    }
                }
            }

            // Older TV builds only know the second action name.
            val actionNotifications = Intent("com.android.tv.NOTIFICATIONS_PANEL")
            actionNotifications.component = actionNotifications.resolveActivity(packageManager)
            // Retried with the other action only when the first one resolves to no activity.
            if (actionNotifications.component == null) {
                actionNotifications.action = "com.android.tv.action.OPEN_NOTIFICATIONS_PANEL"
                actionNotifications.component = actionNotifications.resolveActivity(packageManager)
            }

            binding.buttonNotifications.run {
                visibility = if (actionNotifications.component != null) View.VISIBLE else View.GONE
                setOnClickListener { startActivitySafely(actionNotifications) }
            }

            binding.appList.run {
                // Only the top padding is zeroed; the other sides keep their layout values.
                setPadding(paddingLeft, 0, paddingRight, paddingBottom)

                // Raises the label above the list once the list is scrolled.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    private val appBarElevation = this@AppEntryPointListActivity.resources.getDimension(R.dimen.applist_appbar_elevation)
                    private var lastElevation = 0f

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Offset 0 gives 0f and any positive offset gives the dimension value;
                        // scrolling from offset 0 to 5 to 10 animates once, because the
                        // lastElevation check skips equal values.
                        val newElevation = if (recyclerView.computeVerticalScrollOffset() > 0) appBarElevation else 0f
                        if (newElevation == lastElevation) return
                        lastElevation = newElevation

                        binding.labelApps
                            .animate()
                            .translationZ(newElevation)
                            .setDuration(100)
                            .start()
                    }
                })
            }
        }
    }

    internal fun startActivitySafely(intent: Intent)
    {
        try {
            startActivity(intent)
        } catch (ex: Exception) {
            // Catches any exception from startActivity, such as no matching activity or a denied
            // permission, and shows its text to the user.
            Timber.e(ex)
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0b0
    }
}
