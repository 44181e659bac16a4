/*
 * Runs one of two suspend lambdas for constraint-tracked work, chosen by kind, through the usual
 * invoke, create and invokeSuspend sequence. Kind 0 awaits ConstraintAwaiter with config and
 * input, stores the resulting count in the AtomicInteger and then cancels the Future with
 * interruption. Kind 1 forwards config and input, together with the delegate, to a call on the
 * worker and returns its result.
 */
package unnamed

import androidx.work.impl.workers.ConstraintTrackingWorker
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.Future
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * When kind is 0, counter is an AtomicInteger and future is a Future. When kind is 1,
 * counter is a ConstraintTrackingWorker and future is a DelegateWorker. Field names follow kind 0.
 */
class WorkerCoroutine : SuspendLambda, (Any?, Any?) -> Any? {
    val counter: Any?
    val future: Any?
    val config: ConstraintTracker
    val input: WorkSpecEntry
    val kind: Byte
    /**
     * Set just before the single suspension point, so a resume takes the completed branch instead
     * of starting the work again.
     */
    var invoked = false

    override fun invoke(value: Any?, completion: Any?): Any? {
        val scope = value as CoroutineScope
        val continuation = completion as Continuation
        return (create(continuation, scope) as WorkerCoroutine).invokeSuspend(Unit)
    }

    /**
     * A new instance is rebuilt with the same fields bound to completion. The CoroutineScope value is
     * not kept.
     */
    override fun create(completion: Continuation, value: Any?): Continuation {
        return if (kind.toInt() == 0) WorkerCoroutine(
            config, input,
            counter as AtomicInteger,
            future as Future<*>,
            completion
        ) else WorkerCoroutine(
            this.counter as ConstraintTrackingWorker,
            this.future as DelegateWorker,
            this.config,
            this.input,
            completion
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val suspended = COROUTINE_SUSPENDED
        if (kind.toInt() == 0) {
            val started = this.invoked
            if (started) {
                if (!started) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                CoroutineHelpers.throwOnFailure(value)
            } else {
                CoroutineHelpers.throwOnFailure(value)
                this.invoked = true
                value = ConstraintAwaiter.await(config, input, this)
                // On suspension neither the counter nor the future is touched; both are updated
                // when the coroutine resumes with the value.
                if (value === suspended) return suspended
            }
            // The awaited value must be a Number; a result of 3 sets the counter to 3. Only then
            // is the future cancelled with mayInterruptIfRunning true, so the count is stored
            // before cancellation.
            val outputCount = (value as Number).toInt()
            (counter as AtomicInteger).set(outputCount)
            (future as Future<*>).cancel(true)
            return Unit
        }
        val started = this.invoked
        if (started) {
            if (started) {
                CoroutineHelpers.throwOnFailure(value)
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                value = null
            }
        } else {
            CoroutineHelpers.throwOnFailure(value)
            val worker = counter as ConstraintTrackingWorker
            val delegate = future as DelegateWorker
            this.invoked = true
            value = worker.d(delegate, config, input, this)
            if (value === suspended) {
                value = suspended
            }
        }
        return value
    }

    /**
     * Builds kind 0, whose counter receives the awaited count and whose future is cancelled
     * afterwards.
     */
    constructor(
        config: ConstraintTracker,
        input: WorkSpecEntry,
        counter: AtomicInteger,
        future: Future<*>,
        completion: Continuation?
    ) : super(2, completion) {
        this.kind = 0
        this.config = config
        this.input = input
        this.counter = counter
        this.future = future
    }

    /**
     * Builds kind 1, which puts the worker and its delegate in the fields that kind 0 names
     * counter and future.
     */
    constructor(
        counter: ConstraintTrackingWorker,
        future: DelegateWorker,
        config: ConstraintTracker,
        input: WorkSpecEntry,
        completion: Continuation?
    ) : super(2, completion) {
        this.kind = 1
        this.counter = counter
        this.future = future
        this.config = config
        this.input = input
    }
}
