/*
 * Emits one empty Intent into the given flow collector per call.
 */
package sos.cc.ui.status

import android.content.Intent

import kotlinx.coroutines.flow.FlowCollector

class IntentEmitter {
	suspend operator fun invoke(collector: FlowCollector<Intent>) {
		collector.emit(Intent())
	}
}
