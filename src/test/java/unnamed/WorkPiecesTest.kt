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
    private val context = Executor { dispatched++; it.run() }.asCoroutineDispatcher()
    private fun wrapper(expedited: Boolean = false, work: () -> gr0) = lr0(WorkSpecEntry("sync", expedited),
        RuntimeEnvironment.getApplication(), c7(c7(Executor { it.run() })), context, jq0(), cy(work))
    private fun logs(type: Int = Log.DEBUG) = ShadowLog.getLogsForTag(nr0.a).filter { it.type == type }

    @Test
    fun startLogsAndGivesTheFuturesResult() {
        val result = gr0()
        val tracker = jq0()
        val wrapper = wrapper(expedited = true) { result }
        assertSame(result, runBlocking { wrapper.start(cy { result }, tracker) })
        // SDK 35: the expedited foreground step (below SDK 31 only) is skipped
        assertTrue(tracker.a.isEmpty())
        assertEquals(listOf("Starting work for sync"), logs().map { it.msg })
    }

    @Test
    fun runWorkerRecordsResultInItsContext() {
        val result = gr0()
        val wrapper = wrapper { result }
        assertTrue(runBlocking { wrapper.runWorker() })
        assertSame(result, wrapper.g.finished!!.a)
        assertSame(wrapper, wrapper.g.finished!!.b)
        assertTrue(dispatched > 0)
    }

    @Test
    fun runWorkerTurnsFailuresIntoResults() {
        val finish = { failure: Throwable -> wrapper { throw failure }.also { runBlocking { it.runWorker() } }.g.finished!!.a }
        assertEquals("why", (finish(ar0("why")) as fr0).b)
        assertTrue(finish(CancellationException()) is dr0)
        assertTrue(logs(Log.ERROR).isEmpty())
        val error = IllegalStateException()
        assertTrue(finish(error) is dr0)
        val line = logs(Log.ERROR).single()
        assertEquals("Unexpected error in WorkerWrapper", line.msg)
        assertSame(error, line.throwable)
    }

    @Test
    fun performRunsRequestOnPooledConnection() {
        val pool = sa0(x70("reader"), x70("writer"))
        val request = os { "ran on $it" }
        assertEquals("ran on reader", runBlocking { pool.perform(true, request) })
        assertEquals("ran on writer", runBlocking { pool.perform(false, request) })
        assertThrows(ClassCastException::class.java) { runBlocking { sa0("raw", "raw").perform(true, request) } }
    }
}
