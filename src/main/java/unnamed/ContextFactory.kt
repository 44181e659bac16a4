package unnamed

import kotlin.coroutines.CoroutineContext

object ContextFactory {
    /** The context of a new coroutine: [context] joined with [added]. */
    @JvmStatic
    fun newContext(context: CoroutineContext, added: CoroutineContext?, isNewCoroutine: Boolean): CoroutineContext =
        if (added == null) context else context + added
}
