/*
 * Starts the entry's main activity as a coroutine body. invoke builds a fresh task on the given
 * completion through create and runs invokeSuspend at once. invokeSuspend rethrows a failed
 * incoming result, takes the Context from the view model's application, and asks LauncherApps to
 * start the entry's component for the entry's user.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps

/** Kind 0: starts the entry's main activity for the entry's user. It never suspends. */
class AppActionTask(val entry: AppEntry, val viewModel: ShortcutViewModel, completion: Continuation?, val kind: Byte) :
    SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    override fun invokeSuspend(result: Any?): Any? {
        CoroutineHelpers.throwOnFailure(result)
        val context = viewModel.application.value as Context
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        launcherApps.startMainActivity(ComponentName(entry.packageName, entry.className), entry.userHandle, null, null)
        return Unit
    }

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation, value) as AppActionTask).invokeSuspend(Unit)

    override fun create(completion: Continuation, value: Any?): Continuation = AppActionTask(entry, viewModel, completion, kind)
}
