/*
 * A partner widget with an optional icon, a title and the Intent it carries.
 */
package sos.extra.launcher.applist.activity.partner

import android.content.Intent
import android.graphics.drawable.Drawable

data class PartnerWidget(val icon: Drawable?, val title: String, val action: Intent) {

  companion object
}
