/*
 * Bm66ae readiness comes wholly from HisenseManagerFake, so it always reports ready.
 */
package io.torronix.com.hisense.hotel

import android.content.Context

class HisenseManagerBm66ae(context: Context) : HisenseManagerFake()
