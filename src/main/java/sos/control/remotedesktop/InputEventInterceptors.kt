/*
 * Applies an interceptor to an input flow: each collected event goes to interceptInputEvent, which
 * decides what is emitted downstream.
 */
package sos.control.remotedesktop

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sos.control.input.InputEvent

internal fun Flow<InputEvent>.transform(interceptor: InputEventInterceptor): Flow<InputEvent> = flow {
    collect { event ->
        interceptor.interceptInputEvent(this, event)
    }
}
