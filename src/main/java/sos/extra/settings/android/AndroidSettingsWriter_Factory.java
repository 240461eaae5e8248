/*
 * Holds the Context and ContentResolver providers used by AndroidSettingsWriter_Factory_Impl;
 * unlike the reader's holder it also carries a Context, and it builds nothing itself.
 */
package sos.extra.settings.android;

import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_ContentResolverFactory;

@SuppressWarnings("all")
public final class AndroidSettingsWriter_Factory {
    public final InstanceFactory context;
    public final AndroidModule_ContentResolverFactory contentResolverFactory;

    public AndroidSettingsWriter_Factory(InstanceFactory context, AndroidModule_ContentResolverFactory contentResolverFactory) {
        this.context = context;
        this.contentResolverFactory = contentResolverFactory;
    }
}
