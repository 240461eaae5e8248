/*
 * Names the content URI of a global name/value settings table, so callers can look up values by
 * key.
 */
package sos.agenda.vendor.sony

import android.net.Uri

internal sealed class SonySettings {

    internal data object Global : NameValueTable(
        Uri.parse("content://com.sony.dtv.settingsprovider/global")
    )

    internal sealed class NameValueTable(val uri: Uri)
}
