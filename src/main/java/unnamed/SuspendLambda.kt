package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the hand-written suspend bodies. invokeSuspend gets the raw result (a value, or a failure
 * that CoroutineHelpers.throwOnFailure rethrows) and gives a value or COROUTINE_SUSPENDED; create
 * binds a new instance to its completion.
 */
abstract class SuspendLambda(@JvmField val arity: Int, @JvmField val completion: Continuation?) : Continuation {
    abstract fun invokeSuspend(result: Any?): Any?

    open fun create(completion: Continuation, value: Any?): Continuation =
        throw UnsupportedOperationException("create(Continuation, Any?) has not been overridden")

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    /** Runs the body again with the result, and hands its outcome or failure to the completion unless it suspended. */
    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.getOrElse { CoroutineHelpers.failure(it) })
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
        completion?.resumeWith(outcome)
    }
}
