/*
 * Checks the work-running pieces under Robolectric. WorkerWrapper starts work, logs it, and turns
 * a worker's outcome or failure into a result recorded on its WorkTracker. ConnectionPool hands a
 * request to its reader or writer connection depending on a flag. Each wrapper runs on inline
 * executors and on a dispatcher that counts its dispatches.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class WorkPiecesTest {
    private var dispatched = 0
    /**
     * Runs each task at once on the calling thread and counts it, so a test can prove that work
     * went through this dispatcher.
     */
    private val context = Executor { dispatched++; it.run() }.asCoroutineDispatcher()
    private fun wrapper(expedited: Boolean = false, work: () -> WorkResult) = WorkerWrapper(WorkSpecEntry("sync", expedited),
        RuntimeEnvironment.getApplication(), TaskExecutor(TaskExecutor(Executor { it.run() })), context, WorkTracker(), Worker(work))
    /**
     * Gives the log lines under the wrapper's tag at one priority, DEBUG unless another is given.
     */
    private fun logs(type: Int = Log.DEBUG) = ShadowLog.getLogsForTag(WorkerWrapperSupport.TAG).filter { it.type == type }

    @Test
    fun startLogsAndGivesTheFuturesResult() {
        val result = WorkResult()
        val tracker = WorkTracker()
        val wrapper = wrapper(expedited = true) { result }
        assertSame(result, runBlocking { wrapper.start(Worker { result }, tracker) })
        // SDK 35: the expedited foreground step (below SDK 31 only) is skipped
        assertTrue(tracker.foregroundWork.isEmpty())
        assertEquals(listOf("Starting work for sync"), logs().map { it.msg })
    }

    @Test
    fun runWorkerRecordsResultInItsContext() {
        val result = WorkResult()
        val wrapper = wrapper { result }
        assertTrue(runBlocking { wrapper.runWorker() })
        assertSame(result, wrapper.tracker.finished!!.result)
        assertSame(wrapper, wrapper.tracker.finished!!.wrapper)
        // Only a dispatch through context raises the count, so this shows the worker ran in the
        // wrapper's context.
        assertTrue(dispatched > 0)
    }

    @Test
    fun runWorkerTurnsFailuresIntoResults() {
        // Builds a wrapper whose work throws the given failure, runs it, and returns the result
        // left on its tracker.
        val finish = { failure: Throwable -> wrapper { throw failure }.also { runBlocking { it.runWorker() } }.tracker.finished!!.result }
        assertEquals("why", (finish(WorkerStoppedException("why")) as StoppedResult).reason)
        assertTrue(finish(CancellationException()) is FailedResult)
        // Stops and cancellations log no error. Only the unexpected exception below logs one, with
        // that exception as its throwable.
        assertTrue(logs(Log.ERROR).isEmpty())
        val error = IllegalStateException()
        assertTrue(finish(error) is FailedResult)
        val line = logs(Log.ERROR).single()
        assertEquals("Unexpected error in WorkerWrapper", line.msg)
        assertSame(error, line.throwable)
    }

    @Test
    fun performRunsRequestOnPooledConnection() {
        val pool = ConnectionPool(PooledConnection("reader"), PooledConnection("writer"))
        val request = ConnectionRequest { "ran on $it" }
        // The flag picks the connection: true runs the request on the reader, false on the writer.
        assertEquals("ran on reader", runBlocking { pool.perform(true, request) })
        assertEquals("ran on writer", runBlocking { pool.perform(false, request) })
        // A pool holding plain strings fails with ClassCastException when used, so the pool's
        // members must be PooledConnection.
        assertThrows(ClassCastException::class.java) { runBlocking { ConnectionPool("raw", "raw").perform(true, request) } }
    }
}
