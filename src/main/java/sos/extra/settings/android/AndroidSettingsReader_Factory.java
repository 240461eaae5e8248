/*
 * Holds only the ContentResolver provider; AndroidSettingsReader_Factory_Impl reads it on each
 * create call and adds the caller's namespace.
 */
package sos.extra.settings.android;

import sos.cc.injection.AndroidModule_ContentResolverFactory;

@SuppressWarnings("all")
public final class AndroidSettingsReader_Factory {
    public final AndroidModule_ContentResolverFactory contentResolverFactory;

    public AndroidSettingsReader_Factory(AndroidModule_ContentResolverFactory contentResolverFactory) {
        this.contentResolverFactory = contentResolverFactory;
    }
}
