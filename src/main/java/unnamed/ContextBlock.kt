package unnamed

import app.clauncher.ui.WidgetPickerFragment

/** Kind 3: hands the widget rows to the picker, on the main thread that withContext runs it on. It never suspends. */
class ContextBlock(val displayList: ArrayList<Any>, val fragment: BaseFragment, completion: Continuation?, val kind: Int) :
    SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    override fun invokeSuspend(result: Any?): Any? {
        CoroutineHelpers.throwOnFailure(result)
        (fragment as WidgetPickerFragment).showWidgets(displayList)
        return Unit
    }

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation, value) as ContextBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation, value: Any?): Continuation = ContextBlock(displayList, fragment, completion, kind)
}
