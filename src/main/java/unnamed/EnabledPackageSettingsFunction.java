/*
 * Fills a list of JSON setting entries that mark packages as enabled, based on what is installed
 * on the device. Variant 0 collects installed package names and adds the app's own package, then
 * names passing two filters, then a fixed group of app packages. It finally adds per-package or
 * per-activity entries for known vendor packages that are present. Any other variant is the
 * predicate behind the second filter: it tests whether a package shares the platform's signature.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt___CollectionsKt$asSequence$$inlined$Sequence$1;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.FilteringSequence$iterator$1;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

import sos.vendor.sony.bravia.importexport.webapi.DangerousSettingsTransform;

public final class EnabledPackageSettingsFunction
        implements Function1 {

    /**
     * 0 fills the list passed to invoke and returns Unit; any other value treats the argument as a
     * package name and returns a Boolean.
     */
    public final int variant;
    public final DangerousSettingsTransform transform;

    public EnabledPackageSettingsFunction(
            DangerousSettingsTransform dangerousSettingsTransform, int i) {
        this.variant = i;
        this.transform = dangerousSettingsTransform;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                List list = (List) obj;
                Context context = this.transform.context;
                Iterable<PackageInfo> installedPackages =
                        context.getPackageManager().getInstalledPackages(512);
                // The list is presized to the collection's size; 10 is only the fallback when the
                // size is not known.
                ArrayList arrayList =
                        new ArrayList(
                                CollectionsKt.collectionSizeOrDefault(installedPackages, 10));
                for (PackageInfo packageInfo : installedPackages) {
                    arrayList.add(packageInfo.packageName);
                }
                // packageNames drives both the filtered listing and every contains check below.
                Set packageNames = CollectionsKt.s(arrayList);
                // The app's own package is added first, regardless of either filter.
                JsonObjectBuilder ownEntry = new JsonObjectBuilder();
                JsonElementBuildersKt.put(ownEntry, "packageName", context.getPackageName());
                JsonElementBuildersKt.put(ownEntry, "value", "enabled");
                list.add(ownEntry.build());
                // Installed packages that pass both filters are listed as enabled.
                CollectionsKt___CollectionsKt$asSequence$$inlined$Sequence$1 packageSequence = CollectionsKt.l(packageNames);
                // The first filter keeps names accepted by MultiCaseMapper(21); the second, a
                // variant-1 instance of this class, keeps names signed like the platform.
                FilteringSequence filtered = new FilteringSequence<>(packageSequence, true, new MultiCaseMapper(21));
                FilteringSequence systemSigned = new FilteringSequence<>(filtered, true,
                        new EnabledPackageSettingsFunction(this.transform, 1));
                // Sequences are lazy, so the signature check runs for a name only during iteration
                // and only after it passes the first filter.
                FilteringSequence$iterator$1 iterator = new FilteringSequence$iterator$1(systemSigned);
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    JsonObjectBuilder entry = new JsonObjectBuilder();
                    JsonElementBuildersKt.put(entry, "packageName", str);
                    JsonElementBuildersKt.put(entry, "value", "enabled");
                    list.add(entry.build());
                }
                // Each name in the result G yields for the installed set and the four fixed app
                // packages gets an enabled entry, in that result's iteration order.
                for (String str2 : (LinkedHashSet<String>) CollectionsKt.G(packageNames, SetsKt.h(new String[]{"io.torronix.open", "io.torronix.display", "io.torronix.kickstarter", "io.torronix.file.reader.external"}))) {
                    JsonObjectBuilder entry = new JsonObjectBuilder();
                    JsonElementBuildersKt.put(entry, "packageName", str2);
                    JsonElementBuildersKt.put(entry, "value", "enabled");
                    list.add(entry.build());
                }
                // Each vendor block adds entries only when its package is installed. Entries are
                // keyed either by a package/activity-class component name or by a bare package
                // name. The boolean is passed to addEntry as written for each entry.
                if (packageNames.contains("com.sony.dtv.b2b.promodetool")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.b2b.promodetool/com.sony.dtv.b2b.promodetool.ProModeToolActivity", false);
                }
                if (packageNames.contains("com.sony.dtv.b2b.hotelmode")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.b2b.hotelmode/com.sony.dtv.b2b.hotellanguage.HotelLanguageActivity", true);
                }
                if (packageNames.contains("com.google.android.apps.mediashell")) {
                    DangerousSettingsTransform.addEntry(list, "com.google.android.apps.mediashell", true);
                }
                // This package contributes three entries, one per activity: the first is flagged
                // false and the other two true.
                if (packageNames.contains("com.sony.dtv.b2b.promode")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.b2b.promode/com.sony.dtv.b2b.promode.launcher.ChangeToNormalModeActivity", false);
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.b2b.promode/com.sony.dtv.b2b.promode.DummyLanguageActivity", true);
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.b2b.promode/com.sony.dtv.b2b.promode.DummyTimeActivity", true);
                }
                if (packageNames.contains("com.sony.dtv.timers")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.timers", true);
                }
                if (packageNames.contains("com.sony.dtv.smartmediaapp")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.smartmediaapp", false);
                }
                if (packageNames.contains("com.sony.dtv.b2b.braviasimplesignage")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.b2b.braviasimplesignage", false);
                }
                if (packageNames.contains("com.sony.dtv.b2b.dicomsimplayer")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.b2b.dicomsimplayer", false);
                }
                if (packageNames.contains("com.sony.dtv.b2b.multidisplaysettings")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.b2b.multidisplaysettings", false);
                }
                if (packageNames.contains("com.sony.dtv.calibrationmonitor")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.calibrationmonitor", false);
                }
                if (packageNames.contains("com.sony.dtv.crestronxio")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.crestronxio", false);
                }
                if (packageNames.contains("com.sony.dtv.ecodashboard")) {
                    DangerousSettingsTransform.addEntry(list, "com.sony.dtv.ecodashboard", false);
                }
                // The list is changed in place; the return value carries no data.
                return Unit.INSTANCE;
            default:
                String str3 = (String) obj;
                // checkSignatures returns 0 (SIGNATURE_MATCH) only when both packages have
                // matching signing certificates, so this is true for packages signed like the
                // android system package.
                return Boolean.valueOf(this.transform.context.getPackageManager().checkSignatures(str3, "android") == 0);
        }
    }
}
