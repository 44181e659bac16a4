package unnamed

/**
 * The long-press body of the home screen, on the default dispatcher. While the long press still
 * holds, it opens the home's long-press options on the main thread; then it clears the flag.
 */
class SuspendBlock(val host: FragmentHost, val listener: HomeGestureListener, completion: Continuation?) :
    SuspendLambda(2, completion), TwoArgFunction {

    var invoked = false

    override fun invokeSuspend(result: Any?): Any? {
        CoroutineHelpers.throwOnFailure(result)
        if (!invoked && host.longPressed) {
            invoked = true
            val showOptions = { _: Any?, _: Any? -> host.fragment.showLongPressOptions() }
            if (JobUtils.withContext(MainDispatcherHolder.MAIN, showOptions, this) === SuspendMarker.COROUTINE_SUSPENDED) {
                return SuspendMarker.COROUTINE_SUSPENDED
            }
        }
        host.longPressed = false
        return UnitValue.INSTANCE
    }

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation, value) as SuspendBlock).invokeSuspend(UnitValue.INSTANCE)

    override fun create(completion: Continuation, value: Any?): Continuation = SuspendBlock(host, listener, completion)
}
