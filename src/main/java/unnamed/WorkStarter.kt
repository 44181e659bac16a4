package unnamed

import android.os.Build
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

suspend fun WorkerWrapper.start(worker: Worker, tracker: WorkTracker): Any? {
        if (spec.expedited && Build.VERSION.SDK_INT < 31) {
            // Expedited work on API levels below 31 runs this step on the task executor first
            val executor = taskExecutor.executor as TaskExecutor
            // Suspends until startForegroundWork finishes, so the start log and worker.startWork()
            // always follow it.
            withContext(executor.asCoroutineDispatcher()) {
                startForegroundWork(worker, spec, tracker, appContext)
            }
        }
        WorkLogger.get().debug(WorkerWrapperSupport.TAG, "Starting work for " + spec.name)
        val future = worker.startWork()
        return WorkerWrapperSupport.awaitResult(future, worker)
    }
