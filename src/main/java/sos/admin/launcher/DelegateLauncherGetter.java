/*
 * Lists the home-screen activities installed besides this app's own and reports whether the
 * system's default home is the first of them. The constructor fixes the MAIN/HOME intent and query
 * flags; getDefaultHomeComponent queries all matching activities, drops the own component, appends
 * the rest to the caller's list, then compares the resolved default against the first remaining
 * entry.
 */
package sos.admin.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DelegateLauncherGetter {

    public static final Companion Companion = new Companion();

    public final PackageManager packageManager;
    public final ComponentName ownComponent;
    public final Intent homeIntent;
    public final int queryFlags;

    public DelegateLauncherGetter(PackageManager packageManager, ComponentName ownComponent) {
        Intent intentAddCategory;
        this.packageManager = packageManager;
        this.ownComponent = ownComponent;
        Intent intentAction = new Intent("android.intent.action.MAIN");
        intentAddCategory = intentAction.addCategory("android.intent.category.HOME");
        // getClass only forces a null check on the intent returned by addCategory.
        intentAddCategory.getClass();
        homeIntent = intentAddCategory;
        // The same flags go to both queryIntentActivities and resolveActivity, so the two lookups
        // match activities the same way.
        queryFlags = 65536;
    }

    // Adds all home activities except our own to the list; returns the default home
    // component if it is the first of them, else null.
    public final ComponentName getDefaultHomeComponent(AbstractList results) {
        PackageManager packageManager = this.packageManager;
        Intent homeIntent = this.homeIntent;
        int flags = this.queryFlags;
        List<ResolveInfo> listQueryIntentActivities = packageManager.queryIntentActivities(homeIntent, flags);
        listQueryIntentActivities.getClass();
        // Linear search for the own component: index ends at its position, or is set to -1 when
        // the iterator runs out without a match.
        Iterator<ResolveInfo> it = listQueryIntentActivities.iterator();
        ComponentName defaultComponent = null;
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            ActivityInfo activityInfo = it.next().activityInfo;
            activityInfo.getClass();
            ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
            if (componentName.equals(this.ownComponent)) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0) {
            // Removing by index keeps the own activity out of the results and out of the default
            // comparison; e.g. [A, own, B] becomes [A, B].
            listQueryIntentActivities.remove(index);
        }
        // results receives the filtered candidates on every call, including calls that return
        // null.
        results.addAll(listQueryIntentActivities);
        // If resolveActivity returns null, defaultComponent stays null and the method returns
        // null.
        ResolveInfo resolveInfoResolveActivity = packageManager.resolveActivity(homeIntent, flags);
        ActivityInfo defaultActivityInfo = resolveInfoResolveActivity != null ? resolveInfoResolveActivity.activityInfo : null;
        if (defaultActivityInfo != null) {
            defaultComponent = new ComponentName(defaultActivityInfo.packageName, defaultActivityInfo.name);
        }
        // The default counts only if it is the first remaining candidate: with candidates [A, B]
        // and default A the result is A; with default B, or no candidates, it is null.
        if (defaultComponent != null && !listQueryIntentActivities.isEmpty()) {
            List<ResolveInfo> resolveInfo = listQueryIntentActivities;
            ActivityInfo activityInfo2 = ((ResolveInfo) CollectionsKt.first(resolveInfo)).activityInfo;
            activityInfo2.getClass();
            ComponentName componentName3 = new ComponentName(activityInfo2.packageName, activityInfo2.name);
            if (defaultComponent.equals(componentName3)) {
                return defaultComponent;
            }
        }
        return null;
    }
    public static final class Companion {
    }
}
