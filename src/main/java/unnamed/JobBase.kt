package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A job's state until it completes: the handlers to run then. */
class IncompleteState {
    val handlers = ArrayList<(Throwable?) -> Unit>()
}

/** The state of a job that completed with an error. */
class CompletedWithError(@JvmField val cause: Throwable)

/** A small job: active from the start, it completes once, with a value or a CompletedWithError, and then runs its handlers. */
open class JobBase {
    private var state: Any? = IncompleteState()

    @Synchronized
    fun currentState(): Any? = state

    /** Nothing is left to start, so the caller never has to retry. */
    fun startInternal(state: Any?): Int = 0

    /** Completes the job with [state] unless it completed before; false then. */
    fun complete(state: Any?): Boolean {
        val incomplete = synchronized(this) {
            val current = this.state as? IncompleteState ?: return false
            this.state = state
            current
        }
        incomplete.handlers.forEach { it((state as? CompletedWithError)?.cause) }
        return true
    }
}

/** A job with a value, as kind 3 of WidgetPickerLoader awaits it. */
class DeferredValue : JobBase()

object StateUtils {
    /** A completed state is the job's value itself. */
    fun unboxState(state: Any?): Any? = state
}

/**
 * Parks kind 3 of WidgetPickerLoader on its job. awaitResult gives the outcome at once when the job
 * completed first, else COROUTINE_SUSPENDED, and resume then resumes the continuation. When the
 * continuation's own job is cancelled, the awaiter runs its cancellation handler and resumes with the
 * cancellation.
 */
class JobAwaiter(val continuation: Continuation, val job: JobBase) {
    private var decision = UNDECIDED
    private var outcome: Result<Any?>? = null
    private var cancellationHandler: ((Throwable?) -> Unit)? = null

    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        continuation.context[Job]?.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
            if (cause != null) {
                cancellationHandler?.invoke(cause)
                resume(Result.failure(cause))
            }
        }
    }

    fun invokeOnCancellation(handler: (Throwable?) -> Unit) {
        cancellationHandler = handler
    }

    /** The first outcome wins; later ones are dropped. */
    fun resume(outcome: Result<Any?>) {
        val suspended = synchronized(this) {
            when (decision) {
                UNDECIDED -> this.outcome = outcome
                SUSPENDED -> {}
                else -> return
            }
            val wasSuspended = decision == SUSPENDED
            decision = RESUMED
            wasSuspended
        }
        if (suspended) continuation.resumeWith(outcome)
    }

    fun awaitResult(): Any? {
        synchronized(this) {
            if (decision == UNDECIDED) {
                decision = SUSPENDED
                return COROUTINE_SUSPENDED
            }
        }
        return outcome!!.getOrThrow()
    }

    private companion object {
        const val UNDECIDED = 0
        const val SUSPENDED = 1
        const val RESUMED = 2
    }
}

/** Resumes the awaiter with its job's value, or its error, when the job completes. */
class ResumeAwaitHandler(private val awaiter: JobAwaiter) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val state = awaiter.job.currentState()
        awaiter.resume(if (state is CompletedWithError) Result.failure(state.cause) else Result.success(StateUtils.unboxState(state)))
    }
}

/** Kind 2: disposes the completion handle when the awaiter is cancelled. */
class CancelHandler(private val handle: DisposableHandle, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = handle.dispose()
}
