/*
 * Declares reading the flags of a given LinkAddress.
 */
package sos.extra.android.hidden.net;

import android.net.LinkAddress;

interface LinkAddressApi {
    int getFlags(LinkAddress linkAddress);
}
