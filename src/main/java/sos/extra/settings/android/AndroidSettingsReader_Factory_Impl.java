/*
 * Implements AndroidSettingsReader.Factory: each create call fetches a ContentResolver from the
 * delegate's provider and pairs it with the caller's Namespace in a new AndroidSettingsReader,
 * asking the provider again on every call.
 */
package sos.extra.settings.android;

import android.content.ContentResolver;

@SuppressWarnings("all")
public final class AndroidSettingsReader_Factory_Impl implements AndroidSettingsReader.Factory {
    public final AndroidSettingsReader_Factory delegateFactory;

    public AndroidSettingsReader_Factory_Impl(AndroidSettingsReader_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final AndroidSettingsReader create(Namespace namespace) {
        ContentResolver resolver = (ContentResolver)this.delegateFactory.contentResolverFactory.get();
        return new AndroidSettingsReader(resolver, namespace);
    }
}
