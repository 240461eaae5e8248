/*
 * Serializes a NotifyInstalledPackages action to JSON in two steps chosen by kind. Kind 0 fills
 * the top-level object with applicationType and a "packages" array, handing the array's filling to
 * a new kind-1 instance over the same action. Any other kind fills that array with one object per
 * installed package. Each object holds buildHash and a nested specs object written by
 * InstalledPackageJsonBuilder.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonArrayBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

import okio.ByteString;

import sos.cc.action.device.packages.NotifyInstalledPackages;
import sos.info.packages.InstalledPackage;

public final class InstalledPackagesSerializer implements Function1 {
    public final int kind;
    public final NotifyInstalledPackages action;

    public InstalledPackagesSerializer(NotifyInstalledPackages action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        NotifyInstalledPackages action = this.action;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                JsonObjectBuilder buildJsonObject = (JsonObjectBuilder) obj;
                JsonElementBuildersKt.put(buildJsonObject, "applicationType", action.applicationType);
                // The resulting shape is {"applicationType": ..., "packages": [{"buildHash": ...,
                // "specs": {...}}, ...]}.
                JsonElementBuildersKt.putJsonArray(buildJsonObject, "packages", new InstalledPackagesSerializer(action, 1));
                return unit;
            default:
                JsonArrayBuilder buildJsonArray = (JsonArrayBuilder) obj;
                // Packages keep their list order, and an empty list gives an empty array. The
                // unchecked cast fails here if the list holds elements of another type.
                for (InstalledPackage record : (List<InstalledPackage>) action.packages) {
                    String packageName = record.packageName;
                    long j = record.versionCode;
                    String versionName = record.versionName;
                    ByteString apkSha256 = record.apkSha256;
                    EnumSet flags = record.flags;
                    JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
                    // buildHash and specs.apkSha256 are both derived from the same apkSha256
                    // value.
                    JsonElementBuildersKt.put(jsonObjectBuilder, "buildHash", apkSha256.f());
                    JsonElementBuildersKt.putJsonObject(jsonObjectBuilder, "specs", new InstalledPackageJsonBuilder(packageName, j, versionName, apkSha256, flags));
                    // Each entry is built in its own builder and then appended directly to the
                    // array builder's content list.
                    JsonObject json = jsonObjectBuilder.build();
                    buildJsonArray.content.add(json);
                }
                return unit;
        }
    }
}
