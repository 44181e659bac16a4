package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

/** The default dispatcher under the name that HomeGestureListener reads: it runs on Dispatchers.Default. */
class Dispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.Default.dispatch(context, block)
}

object DispatcherHolder {
    @JvmField
    val defaultDispatcher = Dispatcher()

    @JvmField
    val DEFAULT: BackgroundDispatcher = defaultDispatcher
}

object MainDispatcherHolder {
    @JvmField
    val MAIN: MainDispatcher = Dispatchers.Main
}

/** The empty coroutine context, as an object that Java names. */
object EmptyContext : CoroutineContext by EmptyCoroutineContext

object ContextFactory {
    /** The context of a new coroutine: [context] joined with [added]. */
    @JvmStatic
    fun newContext(context: CoroutineContext, added: CoroutineContext?, isNewCoroutine: Boolean): CoroutineContext =
        if (added == null) context else context + added
}

/** How a coroutine starts, as kotlinx's CoroutineStart. */
enum class Start(@JvmField val mode: CoroutineStart) {
    DEFAULT(CoroutineStart.DEFAULT),
    LAZY(CoroutineStart.LAZY)
}
