/*
 * Fills a JSON object builder with one installed package's fields: package name, version code,
 * version name, the APK hash passed through ByteString's f(), and a flags array filled by
 * JsonArrayLambda. InstalledPackagesSerializer uses it to write the "specs" object of each package
 * entry.
 */
package unnamed;

import java.util.EnumSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

import okio.ByteString;

public final class InstalledPackageJsonBuilder implements Function1 {
    public final String packageName;
    public final long versionCode;
    public final String versionName;
    public final ByteString apkSha256;
    public final EnumSet flags;

    public InstalledPackageJsonBuilder(String str, long j, String str2, ByteString byteString, EnumSet enumSet) {
        this.packageName = str;
        this.versionCode = j;
        this.versionName = str2;
        this.apkSha256 = byteString;
        this.flags = enumSet;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        JsonObjectBuilder buildJsonObject = (JsonObjectBuilder) obj;
        JsonElementBuildersKt.put(buildJsonObject, "packageName", this.packageName);
        JsonElementBuildersKt.put(buildJsonObject, "versionCode", this.versionCode);
        JsonElementBuildersKt.put(buildJsonObject, "versionName", this.versionName);
        JsonElementBuildersKt.put(buildJsonObject, "apkSha256", this.apkSha256.f());
        JsonElementBuildersKt.putJsonArray(buildJsonObject, "flags", new JsonArrayLambda(2, this.flags));
        return Unit.INSTANCE;
    }
}
