package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Catches a failed app launch of ShortcutViewModel and puts it into errorFlow. */
class LaunchErrorHandler(private val viewModel: ShortcutViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.errorFlow.postValue(exception)
    }
}
