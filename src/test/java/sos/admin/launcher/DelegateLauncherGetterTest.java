/*
 * Tests which home activities DelegateLauncherGetter offers and which one it picks. Home
 * activities are registered in Robolectric's package manager, and the getter then fills a list
 * with the homes it offers and returns the chosen component. The getter's own component must never
 * be offered.
 */
package sos.admin.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DelegateLauncherGetterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();
    /**
     * The component the getter treats as itself, which it must leave out of the offered list.
     */
    private final ComponentName self = new ComponentName(app.getPackageName(), "sos.admin.launcher.DelegatingLauncherActivity");

    /**
     * Registers component as a home activity, so the package manager resolves HOME intents to it.
     */
    private void addHome(ComponentName component) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        // Implicit resolution only matches activities that declare CATEGORY_DEFAULT, so without it
        // the home would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity has to exist before an intent filter can be attached to it.
        shadowOf(pm).addActivityIfNotPresent(component);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void offersEveryOtherHomeAndPicksTheDefaultWhenItLeads() throws Exception {
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        addHome(self);
        addHome(other);

        ArrayList<ResolveInfo> offered = new ArrayList<>();
        // Fills offered with the candidate homes and returns the chosen one.
        ComponentName best = new DelegateLauncherGetter(pm, self).getDefaultHomeComponent(offered);

        // Two homes are registered but only one is offered, because self is left out.
        assertEquals(1, offered.size());
        assertEquals(other.getClassName(), offered.get(0).activityInfo.name);
        // The package manager resolves HOME to the one other home, which also leads the list.
        assertEquals(other, best);
    }

    @Test
    public void offersNothingWhenItIsTheOnlyHome() throws Exception {
        addHome(self);

        ArrayList<ResolveInfo> offered = new ArrayList<>();
        ComponentName best = new DelegateLauncherGetter(pm, self).getDefaultHomeComponent(offered);

        assertEquals(0, offered.size());
        // No other home means no pick, so the getter returns null.
        assertEquals(null, best);
    }
}
