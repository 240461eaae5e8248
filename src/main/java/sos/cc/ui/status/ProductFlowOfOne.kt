package sos.cc.ui.status

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sos.device.info.ProductSnapshot

// Emits the product snapshot once, wrapped in a Result. Cancellation is rethrown,
// any other error becomes a failure.
private fun StatusActivity.productFlowOfOne(): Flow<Result<ProductSnapshot>> = flow {
  val result = try {
    Result.success(deviceInfo.get().product.snapshot.await())
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    Result.failure(e)
  }
  // A single value is emitted on success or failure, so the flow always completes after one item
  // unless cancelled.
  emit(result)
}
