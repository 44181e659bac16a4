package unnamed

import android.content.Context

/**
 * Reloads the apps into the view model's app flows: the shown apps into appSelectFlow, the hidden
 * ones into hiddenApps. loadingFlow is true while it runs, a failure goes to errorFlow, and a retry
 * first clears the last error. It never suspends.
 */
class RefreshTask(val viewModel: ShortcutViewModel, val isRetry: Boolean, completion: Continuation?) :
    SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    override fun invokeSuspend(result: Any?): Any? {
        CoroutineHelpers.throwOnFailure(result)
        if (isRetry) viewModel.errorFlow.setValue(null)
        viewModel.loadingFlow.setValue(true)
        try {
            val context = viewModel.application.value as Context
            val store = viewModel.getPrefs()
            viewModel.appSelectFlow.setValue(loadAppList(context, store, false, true))
            viewModel.hiddenApps.setValue(loadAppList(context, store, true, false))
        } catch (e: Exception) {
            viewModel.errorFlow.setValue(e)
        } finally {
            viewModel.loadingFlow.setValue(false)
        }
        return Unit
    }

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation, value) as RefreshTask).invokeSuspend(Unit)

    override fun create(completion: Continuation, value: Any?): Continuation = RefreshTask(viewModel, isRetry, completion)
}
