/*
 * Abstracts a temperature source, using coroutine suspending calls to check availability and read
 * once, plus a Flow of readings.
 */
package sos.info.temperature;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface TemperatureSensor {

	public Object canSense(Continuation<? super Boolean> continuation);

	public Object getTemperature(Continuation<? super Temperature> continuation);

	public Flow<Temperature> observeTemperature(int interval);
}
