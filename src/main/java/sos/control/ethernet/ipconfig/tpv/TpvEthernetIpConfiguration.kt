/*
 * Declares an empty holder whose nested Factory only keeps a Context.
 */
package sos.control.ethernet.ipconfig.tpv

import android.content.Context

class TpvEthernetIpConfiguration {
  class Factory(val context: Context)
}
