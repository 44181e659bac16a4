/*
 * Stand-in for WorkManager's ConstraintTrackingWorker, which is not on the class path here: it runs
 * its delegate worker while the spec's constraints hold, and stops it when they do not.
 */
package androidx.work.impl.workers

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await
import unnamed.ConstraintTracker
import unnamed.Continuation
import unnamed.CoroutineBase
import unnamed.DelegateWorker
import unnamed.JobUtils
import unnamed.WorkSpecEntry
import unnamed.WorkerCoroutine
import unnamed.WorkerStoppedException

class ConstraintTrackingWorker(val delegate: DelegateWorker, val tracker: ConstraintTracker, val spec: WorkSpecEntry) {
    /** Runs the delegate through WorkerCoroutine kind 1, which calls d. */
    fun e(continuation: Continuation): Any? =
        JobUtils.withContext(EmptyCoroutineContext, WorkerCoroutine(this, delegate, tracker, spec, null), continuation)

    /**
     * Gives the result of the delegate's work. WorkerCoroutine kind 0 cancels the work when the
     * constraints stop holding; this then throws WorkerStoppedException with the stop reason.
     */
    fun d(delegate: DelegateWorker, tracker: ConstraintTracker, spec: WorkSpecEntry, continuation: Continuation): Any? =
        suspend {
            coroutineScope {
                val stopReason = AtomicInteger(NOT_STOPPED)
                val future = delegate.startWork()
                val watcher = CoroutineBase.launch(this, null, null, WorkerCoroutine(tracker, spec, stopReason, future, null), 3)
                try {
                    future.await()
                } catch (e: CancellationException) {
                    if (stopReason.get() == NOT_STOPPED) throw e
                    throw WorkerStoppedException(stopReason.get())
                } finally {
                    watcher.cancel()
                }
            }
        }.startCoroutineUninterceptedOrReturn(continuation)

    companion object {
        const val NOT_STOPPED = -256
    }
}
