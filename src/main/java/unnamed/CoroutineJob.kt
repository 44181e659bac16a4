package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/** A coroutine that Java starts itself (HomeGestureListener's long press): kotlinx's AbstractCoroutine. */
@OptIn(InternalCoroutinesApi::class)
abstract class CoroutineJob(context: CoroutineContext, active: Boolean) : AbstractCoroutine<Unit>(context, true, active) {
    // A failure goes to the context's exception handler, as with launch.
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

class EagerJob(context: CoroutineContext, active: Boolean) : CoroutineJob(context, active)

/** Runs its block only once something starts the job. */
class LazyJob(context: CoroutineContext, private val block: suspend Any?.() -> Unit) : CoroutineJob(context, false) {
    override fun onStart() {
        block.createCoroutineUnintercepted(this, this).intercepted().resumeWith(Result.success(Unit))
    }
}
