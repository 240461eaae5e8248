/*
 * Starts the given intent through TrampolineActivity and suspends until a local intent receiver
 * delivers the result code and data.
 */
@file:JvmName("_TrampolineActivity")

package sos.extra.activity.trampoline

import android.content.Context
import android.content.Intent
import sos.extra.localintentreceiver.LocalIntentReceivers
import sos.extra.localintentreceiver.ktx.awaitResult

suspend fun awaitActivityResult(
  context: Context,
  intent: Intent,
  spec: DialogSpec
): Pair<Int, Intent?> {
  // use closes the receiver when the block ends, including on cancellation.
  return LocalIntentReceivers.create(context).use { receiver ->
    context.startActivity(
      TrampolineActivity.createIntent(context, intent, receiver.getIntentSender(), spec)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )

    receiver.awaitResult().run { resultCode to data }
  }
}
