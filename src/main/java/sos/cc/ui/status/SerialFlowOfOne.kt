package sos.cc.ui.status

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Emits the serial number once, wrapped in a Result. Cancellation is rethrown,
// any other error becomes a failure.
private fun StatusActivity.serialFlowOfOne(): Flow<Result<String>> = flow {
  val result = try {
    Result.success(deviceInfo.get().serial.await())
  } catch (e: CancellationException) {
    // Rethrown so the collector's cancellation stops the flow instead of being emitted as a
    // failure.
    throw e
  } catch (e: Throwable) {
    Result.failure(e)
  }
  emit(result)
}
