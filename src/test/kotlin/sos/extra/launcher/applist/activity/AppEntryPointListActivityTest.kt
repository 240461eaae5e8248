package sos.extra.launcher.applist.activity

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.extra.launcher.applist.activity.partner.PartnerConfigurationManager

/** The app list shows the launchable apps of the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppEntryPointListActivityTest.App::class)
class AppEntryPointListActivityTest {

    class App : Application(), HasAndroidInjector {
        override fun androidInjector() = AndroidInjector<Any> {
            val activity = it as AppEntryPointListActivity
            val factory = object : AndroidAppEntryPointsProvider.Factory {
                override fun create(scope: CoroutineScope) = AndroidAppEntryPointsProvider(this@App, packageManager, scope)
            }
            activity.viewModelProvider = Provider { AppEntryPointListViewModel(factory) }
            activity.partnerConfigurationManager = Lazy { PartnerConfigurationManager(this) }
        }
    }

    @Test
    fun listsLaunchableApps() {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName("com.example.player", "com.example.player.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        for (name in listOf(component.packageName, app.packageName))
            shadowOf(app.packageManager).getInternalMutablePackageInfo(name).applicationInfo!!.publicSourceDir = "/data/app/$name.apk"

        val activity = Robolectric.buildActivity(AppEntryPointListActivity::class.java).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(io.torronix.cc.R.id.app_list)!!
        val adapter = list.adapter as AppEntryPointListAdapter
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.currentList.none { it.componentName == component } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(adapter.currentList.toString(), adapter.currentList.any { it.componentName == component })
    }
}
