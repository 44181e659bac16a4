/*
 * Runs runWork inside workContext, turns its outcome or any thrown exception into a WorkResult,
 * and passes that result with this wrapper to tracker.recordFinished, whose Boolean it returns.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

suspend fun WorkerWrapper.runWorker(): Boolean {
        // WorkerStoppedException becomes StoppedResult with its reason; cancellation and unexpected
        // errors both become FailedResult.
        val result: WorkResult = try {
            withContext(workContext) { runWork() }
        } catch (exception: WorkerStoppedException) {
            StoppedResult(exception.reason)
        } catch (exception: CancellationException) {
            FailedResult()
        } catch (throwable: Throwable) {
            WorkLogger.get().error(WorkerWrapperSupport.TAG, "Unexpected error in WorkerWrapper", throwable)
            FailedResult()
        }
        return tracker.recordFinished(FinishedWork(result, this))
    }
