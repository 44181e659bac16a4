/*
 * Tests WidgetPickerLoader, whose byte kind chooses how it runs a suspend body for its receiver,
 * driving each call by hand with Rec in place of a dispatcher. An invoke either returns a value at
 * once or returns COROUTINE_SUSPENDED and later resumes Rec, and the tests check both paths.
 * ResumableContinuation, Duration range mixing, CallbackDispatcher, RandomProvider and
 * CompatHelper.emitValue are checked the same way.
 */
package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager.*
import android.util.Log
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.FlowCollector
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SuspendBodiesTest {
    /**
     * Records only the last result it is resumed with; got is null until then.
     */
    private class Rec(var got: Result<Any?>? = null) : Continuation {
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) { got = result }
    }
    private val scope = CoroutineScope(EmptyCoroutineContext)
    private fun load(receiver: Any?, kind: Int, rec: Rec = Rec()) = WidgetPickerLoader(receiver, null, kind.toByte()).invoke(scope, rec)
    private val spec = WorkSpecEntry("w", false)

    /**
     * Runs kind 0 over a worker that blocks on gate and returns the loader's final result. before
     * runs as a sibling coroutine, and the finally opens gate even when the run throws, then
     * checks that invoke suspended rather than running the worker inline.
     */
    private fun runKind0(tracker: ConstraintTracker, gate: CountDownLatch, before: suspend () -> Unit): Any? {
        val loader = WidgetPickerLoader(ConstraintTrackingWorker(Worker { gate.await(); StoppedResult("done") }, tracker, spec), null, 0)
        var returned: Any? = null
        try {
            // Hands runBlocking's own continuation straight to invoke and keeps what invoke
            // returned.
            return runBlocking { launch { before() }; suspendCoroutineUninterceptedOrReturn { loader.invoke(this, it).also { returned = it } } }
        } finally {
            gate.countDown()
            assertSame(COROUTINE_SUSPENDED, returned)
        }
    }

    @Test
    fun kind0RunsWorkerAndWorkerCoroutineStoresStopReason() {
        val gate = CountDownLatch(1)
        // before opens gate, so the worker's StoppedResult becomes the result.
        assertEquals("done", (runKind0(ConstraintTracker(), gate) { gate.countDown() } as StoppedResult).reason)
        for (late in listOf(false, true)) {
            val tracker = ConstraintTracker()
            // Reporting constraint failure 7 before the gate opens ends the run with
            // WorkerStoppedException carrying 7; with late set, the report waits one more
            // dispatch.
            assertEquals(7, assertThrows(WorkerStoppedException::class.java) { runKind0(tracker, CountDownLatch(1)) { if (late) yield(); tracker.notMet(spec, 7) } }.reason)
        }
    }

    @Test
    fun kinds124RunBodyOnceAndResume() {
        for (kind in listOf(1, 2, 4)) {
            var calls = 0
            var parked: Continuation? = null
            var answer: Any? = "now"
            val body = { c: Continuation -> calls++; parked = c; answer }
            val receiver: Any = when (kind) { 1 -> PendingEmitter { t, c -> assertSame(EmitTargets.DEFAULT, t); body(c) }; 2 -> AwaitableTask(body); else -> SuspendJob(body) }
            // A body that answers at once makes invoke return Unit, dropping "now".
            assertSame(Unit, load(receiver, kind))
            answer = COROUTINE_SUSPENDED
            // When the body suspends, invoke returns COROUTINE_SUSPENDED and resuming the parked
            // continuation gives rec Unit or the same failure; one call plus two outcomes makes
            // three body calls.
            for (outcome in listOf(Result.success<Any?>("late"), Result.failure(Exception()))) {
                val rec = Rec()
                assertSame(COROUTINE_SUSPENDED, load(receiver, kind, rec))
                parked!!.resumeWith(outcome)
                assertEquals(outcome.map { Unit }, rec.got)
            }
            assertEquals(3, calls)
        }
    }

    @Test
    fun kind3AwaitsDeferredValue() {
        val error = IllegalStateException()
        // A completed value is returned directly, a CompletedWithError is thrown as its error, and
        // a pending value suspends until complete resumes rec.
        assertEquals("v", load(DeferredValue().apply { complete("v") }, 3))
        assertSame(error, assertThrows(IllegalStateException::class.java) { load(DeferredValue().apply { complete(CompletedWithError(error)) }, 3) })
        val pending = DeferredValue()
        val rec = Rec()
        assertSame(COROUTINE_SUSPENDED, load(pending, 3, rec))
        assertNull(rec.got)
        pending.complete("later")
        assertEquals(Result.success("later"), rec.got)
    }

    @Test
    fun kind5SwitchesRescheduleReceiver() {
        val app = RuntimeEnvironment.getApplication()
        val state = { app.packageManager.getComponentEnabledSetting(ComponentName(app, RescheduleReceiver::class.java)) }
        val set = { on: Boolean -> WidgetPickerLoader(app, null, 5).invoke(on, Rec()) }
        // Each switch returns Unit and leaves RescheduleReceiver enabled or disabled in the
        // package manager.
        assertEquals(listOf(Unit, COMPONENT_ENABLED_STATE_ENABLED, Unit, COMPONENT_ENABLED_STATE_DISABLED), listOf(set(true), state(), set(false), state()))
    }

    @Test
    fun resumableContinuationResumesOnce() {
        val rec = Rec()
        val c = ResumableContinuation(rec, rec.context)
        c.resume("first")
        c.resumeWith(Result.success("second"))
        // Neither resume reaches rec, and exactly one "Already resumed" warning is logged.
        assertNull(rec.got)
        val log = ShadowLog.getLogsForTag(Log2.TAG).single()
        assertEquals(Log.WARN to "Already resumed", log.type to log.msg)
    }

    @Test
    fun durationAddsMixedRanges() {
        val add = Duration::addValuesMixedRanges
        val edge = 4_611_686_018_427L
        // Results are values shifted left one bit: 2 ms plus 1_000_003 ns is 3_000_003 ns, shifted
        // to 6_000_006.
        assertEquals(6_000_006L, add(2, 1_000_003))
        assertEquals((edge * 1_000_000 - 1) shl 1, add(edge - 2, 1_999_999))
        // One millisecond below edge the sum stays in nanoseconds; at edge milliseconds it
        // switches to milliseconds with the low bit set, and 999_999 ns added to -edge ms adds
        // nothing.
        assertEquals(listOf(edge, -edge).map { (it shl 1) + 1 }, listOf(add(edge - 1, 1_000_000), add(-edge, 999_999)))
        assertEquals(Long.MAX_VALUE to 2 - Long.MAX_VALUE, Duration.positiveInfinite to Duration.negativeInfinite)
        assertEquals(Duration.positiveInfinite, add(DurationMath.MAX_MILLIS, 5_000_000))
    }

    @Test
    fun callbackDispatcherCallsSnapshotOnType1Only() {
        val calls = IntArray(3)
        val list = mutableListOf<Callback?>(Callback { calls[0]++ }, Callback { calls[1]++ })
        // Type 1 copies the list when built, so the callback added afterwards is not called; type
        // 0 calls none, and type 2 throws on the null entry.
        val dispatcher = CallbackDispatcher(list, 1, null)
        list.add(Callback { calls[2]++ })
        dispatcher.run()
        CallbackDispatcher(list, 0, null).run()
        assertArrayEquals(intArrayOf(1, 1, 0), calls)
        list.add(null)
        assertThrows(NullPointerException::class.java) { CallbackDispatcher(list, 2, null).run() }
        assertEquals("initCallbacks cannot be null", assertThrows(NullPointerException::class.java) { CallbackDispatcher(null, 1, null) }.message)
    }

    @Test
    fun randomProviderGivesOneRandomPerThread() {
        val provider = RandomProvider()
        var other: Any? = null
        thread { other = provider.get() }.join()
        assertSame(provider.get(), provider.get())
        assertNotSame(provider.get(), other)
    }

    @Test
    fun emitValueCollectsFlowAndResumesAtLabel1() {
        val got = mutableListOf<Any?>()
        val rec = Rec()
        // Selector 3 emits 0 three times and finishes without resuming rec; selector 1's collector
        // suspends, and resuming it turns success into NothingValueException but passes a failure
        // through unchanged.
        CompatHelper(3).emitValue(FlowCollector { got += it }, rec)
        assertEquals(listOf(0, 0, 0), got)
        assertNull(rec.got)
        val error = IllegalStateException()
        for (outcome in listOf(Result.success<Any?>(Unit), Result.failure(error))) {
            var parked: Continuation? = null
            val r = Rec()
            CompatHelper(1).emitValue(FlowCollector { suspendCoroutineUninterceptedOrReturn<Any?> { parked = it; COROUTINE_SUSPENDED } }, r)
            parked!!.resumeWith(outcome)
            val thrown = r.got!!.exceptionOrNull()
            assertTrue(if (outcome.isSuccess) thrown is NothingValueException else thrown === error)
        }
    }
}
