/*
 * A factory for AndroidTvDisplayPower with no dependencies or members of its own.
 */
package sos.cc.app.main

import sos.control.power.display.android.AndroidTvDisplayPower

class AndroidTvDisplayPowerFactory : AndroidTvDisplayPower.Factory
