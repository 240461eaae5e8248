/*
 * Fills a JSON object builder with two string entries: the package name under packageName, and
 * either enabled or disabled under value, taken from the flag. For example, ("a.b", false) yields
 * packageName a.b and value disabled.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class PackageStateJsonBuilder implements Function1 {
    public final String packageName;
    public final boolean enabled;

    public PackageStateJsonBuilder(String packageName, boolean enabled) {
        this.packageName = packageName;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        JsonObjectBuilder jsonObjectBuilder = (JsonObjectBuilder) obj;
        JsonElementBuildersKt.c(jsonObjectBuilder, "packageName", this.packageName);
        JsonElementBuildersKt.c(jsonObjectBuilder, "value", this.enabled ? "enabled" : "disabled");
        return Unit.a;
    }
}
