/*
 * Feeds every screen-state value into a collector that toggles keep-screen-on.
 */
package sos.cc.ui.status

internal suspend inline fun StatusActivity.riseAndShineCollect()
{
    displayPower.screenState.collect(StatusActivityRiseAndShine111(activity = this))
}
