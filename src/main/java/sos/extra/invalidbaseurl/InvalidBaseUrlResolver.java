/*
 * Rewrites URLs that start with a placeholder base URL onto a base URL fetched from a provider at
 * call time. The constructor accepts only a bare base: scheme and host, default port, no path,
 * user info, fragment or query.
 */
package sos.extra.invalidbaseurl;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

import unnamed.Preconditions2;

public final class InvalidBaseUrlResolver {

    public static final Companion Companion = new Companion();

    public static final HttpUrl BASE_URL = HttpUrl.Companion.c("https://baseurl.invalid");
    public static final List EMPTY_PATH = CollectionsKt.L("");

    public final HttpUrl baseUrl;

    public final Function0<? extends HttpUrl> baseUrlProvider;

    public final HttpUrl resolve(HttpUrl url) {
        // URLs not matching the placeholder base are returned unchanged.
        if (!StringsKt.O(url.i, false, baseUrl.i))
            return url;
        String subPath = StringsKt.w(baseUrl.i.length(), url.i);
        // The provider is called on every matching URL, so the new base can change between calls.
        HttpUrl newBaseUrl = baseUrlProvider.invoke();
        HttpUrl.Builder builder = null;
        try {
            HttpUrl.Builder builder2 = new HttpUrl.Builder();
            builder2.f(newBaseUrl, subPath);
            builder = builder2;
        } catch (IllegalArgumentException ignored) {
            // invalid URL, leaves builder null
        }
        HttpUrl resolved = builder == null ? null : builder.d();
        // An IllegalArgumentException while building leaves resolved null, and getClass then
        // throws NullPointerException instead of returning null.
        resolved.getClass();
        return resolved;
    }


    public InvalidBaseUrlResolver(HttpUrl baseUrl, Function0<? extends HttpUrl> baseUrlProvider) {
        baseUrl.getClass();
        this.baseUrl = baseUrl;
        this.baseUrlProvider = baseUrlProvider;

        // Each failed check passes the message naming the rejected part to
        // Preconditions2.throwIllegalArgument.
        if (baseUrl.e != HttpUrl.Companion.b(baseUrl.a))
            Preconditions2.throwIllegalArgument("Port must be default");
        // The path is compared against EMPTY_PATH.
        if (!baseUrl.f.equals(EMPTY_PATH))
            Preconditions2.throwIllegalArgument("Path must be empty");
        if (!baseUrl.b.equals(""))
            Preconditions2.throwIllegalArgument("Username not allowed");
        if (!baseUrl.c.equals(""))
            Preconditions2.throwIllegalArgument("Password not allowed");
        if (baseUrl.h != null)
            Preconditions2.throwIllegalArgument("Fragment not allowed");
        List queryNamesAndValues = baseUrl.g;
        String query;
        // Any non-null query list is rendered to a non-null string and rejected, even if it is
        // empty.
        if (queryNamesAndValues == null) {
            query = null;
        } else {
            StringBuilder builder = new StringBuilder();
            HttpUrl.Companion.a(queryNamesAndValues, builder);
            query = builder.toString();
        }
        if (query != null)
            Preconditions2.throwIllegalArgument("Query not allowed");
    }

    public static final class Companion {
    }
}
