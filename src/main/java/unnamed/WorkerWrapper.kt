package unnamed

import android.content.Context
import android.util.Log
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.future.await

/** A unit of work: its name and whether it runs expedited. */
class WorkSpecEntry(@JvmField val name: String, @JvmField val expedited: Boolean)

/** The wrapper of a worker: the context and task executor of its work, and its tracker. */
class WorkerWrapper(
    val spec: WorkSpecEntry,
    val appContext: Context,
    val taskExecutor: TaskExecutor,
    val workContext: CoroutineContext,
    val tracker: WorkTracker,
    private val worker: Worker
) {
    /** Runs the work through start and gives its result. */
    suspend fun runWork(): WorkResult = start(worker, tracker) as WorkResult
}

/** A worker: startWork() starts its work and gives the future of its result. */
class Worker(private val work: () -> WorkResult) {
    fun startWork(): CompletableFuture<WorkResult> = CompletableFuture.supplyAsync { work() }
}

/** Tracks a wrapper's work: the names of the work in the foreground, and the finished work. */
class WorkTracker {
    val foregroundWork: MutableSet<String> = ConcurrentHashMap.newKeySet()
    var finished: FinishedWork? = null
        private set

    /** Records the finished work; false when one was recorded before. */
    @Synchronized
    fun recordFinished(result: FinishedWork): Boolean {
        if (finished != null) return false
        finished = result
        return true
    }
}

/** Puts the work in the foreground while it starts: expedited work below API 31 runs so. */
suspend fun startForegroundWork(worker: Worker, spec: WorkSpecEntry, tracker: WorkTracker, context: Context) {
    tracker.foregroundWork.add(spec.name)
}

/** The task executor: its tasks run on executor. */
class TaskExecutor(@JvmField val executor: Executor) : Executor by executor

/** The work logger, from get(). */
class WorkLogger private constructor() {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }

    companion object {
        private val logger = WorkLogger()

        fun get() = logger
    }
}

object WorkerWrapperSupport {
    /** The tag of the wrapper's log lines. */
    const val TAG = "WorkerWrapper"

    /** Waits for the worker's future and gives its result; cancelling the wait cancels the future. */
    suspend fun awaitResult(future: CompletableFuture<*>, worker: Worker): Any? = future.await()
}

/** The result of a work. */
open class WorkResult

/** A work that stopped with a reason. */
class StoppedResult(val reason: Any?) : WorkResult()

/** A work that was cancelled or failed unexpectedly. */
class FailedResult : WorkResult()

/** Thrown when a work stops with a reason. */
class WorkerStoppedException(val reason: Any?) : Exception()

/** A finished work: its result and its wrapper. */
class FinishedWork(val result: WorkResult, val wrapper: WorkerWrapper)
