/*
 * Adapts a one-argument function into two-argument callbacks chosen by kind. Kinds 0–2 take a
 * component name and a binder, pass only the binder on, and return the function's result. Any
 * other kind uses the function to build a Uri and reports whether a content provider can be
 * acquired for it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.IBinder;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import sos.extra.settings.android.Namespace;
import sos.extra.settings.android.Namespaces;

public final class ServiceConnectionAdapter implements Function2 {
    public final Function1 function;
    public final int kind;

    public ServiceConnectionAdapter(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 2 are identical: both arguments must be non-null, and the
                // component name is otherwise ignored.
                ComponentName name = (ComponentName) first;
                IBinder binder = (IBinder) second;
                name.getClass();
                binder.getClass();
                return this.function.invoke(binder);
            case 1:
                ComponentName name2 = (ComponentName) first;
                IBinder binder2 = (IBinder) second;
                name2.getClass();
                binder2.getClass();
                return this.function.invoke(binder2);
            case 2:
                ComponentName name3 = (ComponentName) first;
                IBinder binder3 = (IBinder) second;
                name3.getClass();
                binder3.getClass();
                return this.function.invoke(binder3);
            default:
                Context context = (Context) first;
                List<String> auths = (List) second;
                Namespace namespace = Namespaces.namespace;
                context.getClass();
                auths.getClass();
                // The function is called with an empty string and must return a Uri.
                ContentResolver resolver = context.getContentResolver();
                // acquireContentProviderClient returns null when no provider matches the Uri,
                // which leads to false below.
                ContentProviderClient client = resolver.acquireContentProviderClient((Uri) this.function.invoke(""));
                // True when a provider could be acquired, whatever release() reports.
                Boolean released = client != null ? Boolean.valueOf(client.release()) : null;
                return Boolean.valueOf(released != null);
        }
    }
}
