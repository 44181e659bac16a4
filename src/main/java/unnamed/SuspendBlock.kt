package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers

/**
 * The long-press body of the home screen, on the default dispatcher. While the long press still
 * holds, it opens the home's long-press options on the main thread; then it clears the flag.
 */
class SuspendBlock(val host: FragmentHost, val listener: HomeGestureListener, completion: Continuation?) :
    SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    var invoked = false

    override fun invokeSuspend(result: Any?): Any? {
        CoroutineHelpers.throwOnFailure(result)
        if (!invoked && host.longPressed) {
            invoked = true
            val showOptions = { _: Any?, _: Any? -> host.fragment.showLongPressOptions() }
            if (JobUtils.withContext(Dispatchers.Main, showOptions, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        host.longPressed = false
        return Unit
    }

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation, value) as SuspendBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation, value: Any?): Continuation = SuspendBlock(host, listener, completion)
}
