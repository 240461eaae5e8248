/*
 * Exposes two settings namespaces, signage and menu, each built by Namespaces.create from three
 * function objects: one reads a key's string value, one writes a nullable value, and one builds
 * the per-key Uri. Every function delegates to Settings.NameValueTable or Uri.withAppendedPath.
 * The two sets differ only in the content URI they target: Settings.Signage.CONTENT_URI or
 * Settings.Menu.CONTENT_URI.
 */
package io.torronix.vendor.philips.settings

import android.content.ContentResolver
import android.net.Uri

import com.tpv.providers.signage.Settings

import sos.extra.settings.android.Namespace
import sos.extra.settings.android.Namespaces

object TpvNamespace {
    /**
     * Argument order matters: getter, putter, then Uri builder; menu passes its functions in the
     * same order.
     */
    val signage: Namespace = Namespaces.create(SignageGetString, SignagePutString, SignageGetUri)
    val menu: Namespace = Namespaces.create(MenuGetString, MenuPutString, MenuGetUri)

    private object SignageGetString : Function2<ContentResolver, String, String?> {
        override fun invoke(contentResolver: ContentResolver, key: String): String? {
            return Settings.NameValueTable.getString(contentResolver, Settings.Signage.CONTENT_URI, key)
        }
    }

    private object SignagePutString : Function3<ContentResolver, String, String?, Unit> {
        override fun invoke(contentResolver: ContentResolver, key: String, value: String?) {
            Settings.NameValueTable.putString(contentResolver, Settings.Signage.CONTENT_URI, key, value)
        }
    }

    /**
     * Builds the per-key Uri, so a key such as "volume" gives the signage content URI with
     * "volume" appended as a path segment.
     */
    private object SignageGetUri : Function1<String, Uri> {
        override fun invoke(key: String): Uri {
            return Uri.withAppendedPath(Settings.Signage.CONTENT_URI, key)
        }
    }

    private object MenuGetString : Function2<ContentResolver, String, String?> {
        override fun invoke(contentResolver: ContentResolver, key: String): String? {
            return Settings.NameValueTable.getString(contentResolver, Settings.Menu.CONTENT_URI, key)
        }
    }

    private object MenuPutString : Function3<ContentResolver, String, String?, Unit> {
        override fun invoke(contentResolver: ContentResolver, key: String, value: String?) {
            Settings.NameValueTable.putString(contentResolver, Settings.Menu.CONTENT_URI, key, value)
        }
    }

    private object MenuGetUri : Function1<String, Uri> {
        override fun invoke(key: String): Uri {
            return Uri.withAppendedPath(Settings.Menu.CONTENT_URI, key)
        }
    }
}
