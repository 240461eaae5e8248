/*
 * Provides the ContentResolver that the given context exposes, with no further setup.
 */
package sos.cc.injection

import android.content.ContentResolver
import android.content.Context
import dagger.internal.Provider

abstract class AndroidModule_ContentResolverFactory : Provider<ContentResolver> {

    companion object {
        @JvmStatic
        fun provideContentResolver(context: Context): ContentResolver = context.contentResolver
    }
}
