package unnamed

import android.content.Context
import android.util.Log
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.future.await

/** A unit of work: its name (c) and whether it runs expedited (q). */
class WorkSpecEntry(@JvmField val c: String, @JvmField val q: Boolean)

/**
 * The wrapper of a worker: its spec (a), context (b), task executor (d), the context that the work
 * runs in (l) and its tracker (g).
 */
class lr0(val a: WorkSpecEntry, val b: Context, val d: c7, val l: CoroutineContext, val g: jq0, private val worker: cy) {
    /** Runs the work through start and gives its result. */
    suspend fun c(): gr0 = start(worker, g) as gr0
}

/** A worker: b() starts its work and gives the future of its result. */
class cy(private val work: () -> gr0) {
    fun b(): CompletableFuture<gr0> = CompletableFuture.supplyAsync { work() }
}

/** Tracks a wrapper's work: the names of the work in the foreground (a), and the finished work (n). */
class jq0 {
    val a: MutableSet<String> = ConcurrentHashMap.newKeySet()
    var finished: hr0? = null
        private set

    /** Records the finished work; false when one was recorded before. */
    @Synchronized
    fun n(result: hr0): Boolean {
        if (finished != null) return false
        finished = result
        return true
    }
}

/** Puts the work in the foreground while it starts: expedited work below API 31 runs so. */
suspend fun startForegroundWork(worker: cy, spec: WorkSpecEntry, tracker: jq0, context: Context) {
    tracker.a.add(spec.c)
}

/** The task executor: its tasks run on d. */
class c7(@JvmField val d: Executor) : Executor by d

object kk0 {
    fun A(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}

/** The work logger, from e(): a logs a debug line, d an error. */
class py private constructor() {
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun d(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }

    companion object {
        private val logger = py()

        fun e() = logger
    }
}

object nr0 {
    /** The tag of the wrapper's log lines. */
    const val a = "WorkerWrapper"

    /** Waits for the worker's future and gives its result; cancelling the wait cancels the future. */
    suspend fun a(future: CompletableFuture<*>, worker: cy): Any? = future.await()
}

/** The result of a work. */
open class gr0

/** A work that stopped with b. */
class fr0(val b: Any?) : gr0()

/** A work that was cancelled or failed unexpectedly. */
class dr0 : gr0()

/** Thrown when a work stops with b. */
class ar0(val b: Any?) : Exception()

/** A finished work: its result (a) and its wrapper (b). */
class hr0(val a: gr0, val b: lr0)
