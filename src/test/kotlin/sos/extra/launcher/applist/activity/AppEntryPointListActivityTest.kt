/*
 * Covers the launcher's app list from two sides: the activity started through Host in its own
 * process, and the launcherItems flow of AndroidAppEntryPointsProvider as packages appear. Both
 * wait for loading that runs asynchronously. The first test polls the adapter against a deadline,
 * and the second collects the flow until the expected entry shows up.
 */
package sos.extra.launcher.applist.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host

/** The app list, opened in the setup process, shows the launchable apps and starts the one tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.extra.launcher.applist.activity"]) // a class loader of its own: one process
class AppEntryPointListActivityTest {

    @Test
    fun listsLaunchableAppsAndStartsTheOneTapped() {
        // The ":setup" process's application supplies the package manager that is prepared below.
        val app = Host.startProcess(":setup")
        val component = ComponentName("com.example.player", "com.example.player.Main")
        // A MAIN intent filter with the LAUNCHER category makes the component count as launchable.
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The APK path is set on the listed package and on the app's own package, so both have a
        // source directory when the list is built.
        for (name in listOf(component.packageName, app.packageName))
            shadowOf(app.packageManager).getInternalMutablePackageInfo(name).applicationInfo!!.publicSourceDir = "/data/app/$name.apk"

        // Host.start returns the created activity, which is cast to its concrete type to reach the
        // list.
        val activity = Host.start(Intent(Intent.ACTION_MAIN).setClassName(app, AppEntryPointListActivity::class.java.name)) as AppEntryPointListActivity
        val list = activity.findViewById<RecyclerView>(io.torronix.cc.R.id.app_list)!!
        val adapter = list.adapter as AppEntryPointListAdapter
        // Loading is asynchronous, so the loop sleeps and drains the main looper until the
        // component appears or ten seconds pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.currentList.none { it.componentName == component } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val position = adapter.currentList.indexOfFirst { it.componentName == component }
        // If the component never appears, the message prints the whole list.
        assertTrue(adapter.currentList.toString(), position >= 0)

        // Measuring the RecyclerView and laying it out in a tall frame binds the rows, so a view
        // holder exists at that position to be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10_000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The click should start exactly the tapped component.
        assertEquals(component, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun appsInstalledOneAfterTheOtherBothStayListed() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The provider runs its work in the test's own runBlocking scope.
        val items = AndroidAppEntryPointsProvider(app, app.packageManager, this).launcherItems
        suspend fun install(component: ComponentName) {
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            // A PACKAGE_ADDED broadcast with a package: URI prompts the list to reload.
            app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:${component.packageName}")))
            // Waits for an emission that contains the new activity and fails after ten seconds.
            withTimeout(10_000) { items.first { list -> list.any { it.resolveInfo.activityInfo.name == component.className } } }
        }
        // Collecting once starts the provider before the test waits for its receiver.
        items.first()
        // The list follows package broadcasts once its receiver is up.
        while (shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED) }) delay(10)

        install(ComponentName("com.example.first", "com.example.first.Main"))
        install(ComponentName("com.example.second", "com.example.second.Main"))
        // The second install must not drop the first, so both activity names should be in the
        // latest list.
        val names = items.first().map { it.resolveInfo.activityInfo.name }
        assertTrue(names.toString(), names.containsAll(listOf("com.example.first.Main", "com.example.second.Main")))
        // The provider's work runs as children of this scope, and runBlocking returns only after
        // they are cancelled.
        coroutineContext.cancelChildren()
    }
}
