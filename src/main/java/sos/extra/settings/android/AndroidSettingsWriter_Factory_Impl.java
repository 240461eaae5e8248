/*
 * Implements AndroidSettingsWriter.Factory: each create call reads the Context, then the
 * ContentResolver, from the delegate's providers and hands both, with the caller's Namespace, to a
 * new AndroidSettingsWriter.
 */
package sos.extra.settings.android;

import android.content.ContentResolver;
import android.content.Context;

@SuppressWarnings("all")
public final class AndroidSettingsWriter_Factory_Impl implements AndroidSettingsWriter.Factory {
    public final AndroidSettingsWriter_Factory delegateFactory;

    public AndroidSettingsWriter_Factory_Impl(AndroidSettingsWriter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final AndroidSettingsWriter create(Namespace namespace) {
        AndroidSettingsWriter_Factory factory = this.delegateFactory;
        // Both providers are raw, so these casts are where a wrongly bound type surfaces as a
        // ClassCastException.
        Context context = (Context)factory.context.get();
        ContentResolver resolver = (ContentResolver)factory.contentResolverFactory.get();
        return new AndroidSettingsWriter(context, resolver, namespace);
    }
}
