/*
 * Packs several two-argument suspend lambdas into one SuspendLambda class, with kind choosing both
 * the receiver's type and what invokeSuspend does. invoke calls create to get a fresh instance
 * bound to the completion continuation, then runs invokeSuspend on it with Unit. For most kinds,
 * the invoked flag marks that the single suspension point has been passed, so a later resume only
 * rethrows a failure and returns the result. Kinds 0 to 4 each forward to one suspending call on
 * the receiver, and kind 5 toggles the RescheduleReceiver component. Every other kind builds the
 * widget picker list and hands it to the main dispatcher.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.clauncher.ui.WidgetPickerFragment
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The receiver's type depends on kind. Arity 2 matches the invoke(value, completion) entry point.
 */
class WidgetPickerLoader(val receiver: Any?, completion: Continuation?, val kind: Byte) :
    SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * For kind 5 this holds the enabled flag passed to create rather than a started marker. The
     * other kinds set it to true just before their first suspending call.
     */
    var invoked = false

    @Suppress("UNUSED_VARIABLE")
    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        var outcome: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val started = invoked
                if (started) {
                    if (started) {
                        CoroutineHelpers.throwOnFailure(value)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(value)
                    val worker = receiver as ConstraintTrackingWorker
                    invoked = true
                    // Passes this as the continuation, and the call's result, including
                    // COROUTINE_SUSPENDED, is returned directly.
                    value = worker.e(this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }

            1 -> {
                val started = invoked
                if (started) {
                    if (started) {
                        CoroutineHelpers.throwOnFailure(value)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(value)
                    val emitter = receiver as PendingEmitter
                    invoked = true
                    // Returns COROUTINE_SUSPENDED when the emit suspends; otherwise Unit is
                    // returned, whatever emit produced.
                    val emitted = emitter.emit(EmitTargets.DEFAULT, this)
                    if ((if (emitted !== suspended) outcome else emitted) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            2 -> {
                val started = invoked
                if (started) {
                    if (started) {
                        CoroutineHelpers.throwOnFailure(value)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(value)
                    val task = receiver as AwaitableTask
                    invoked = true
                    // The awaited value is discarded, and Unit is returned unless the call
                    // suspends.
                    if (task.await(this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            3 -> {
                val started = invoked
                if (!started) {
                    CoroutineHelpers.throwOnFailure(value)
                    val job: JobBase = receiver as DeferredValue
                    invoked = true
                    // The loop retries while the job is incomplete and startInternal returns a
                    // negative result. A completed state rethrows its failure cause or yields its
                    // unboxed value without suspending.
                    while (true) {
                        val state = job.currentState()
                        if (state !is IncompleteState) {
                            if (state is CompletedWithError) {
                                throw state.cause
                            }
                            value = StateUtils.unboxState(state)
                            break
                        }
                        if (job.startInternal(state) < 0) {
                            continue
                        }
                        // For a still-incomplete job, a cancellable awaiter on the intercepted
                        // continuation is registered as a completion handler. Cancelling the
                        // awaiter disposes that handle through a CancelHandler tagged 2, and
                        // awaitResult returns the value or COROUTINE_SUSPENDED.
                        val awaiter = JobAwaiter(intercepted(), job)
                        awaiter.initCancellability()
                        val handle = JobUtils.invokeOnCompletion(job, true, ResumeAwaitHandler(awaiter))
                        awaiter.invokeOnCancellation(CancelHandler(handle, 2))
                        value = awaiter.awaitResult()
                        break
                    }
                    if (value === suspended) {
                        value = suspended
                    }
                    return value
                }
                if (started) {
                    CoroutineHelpers.throwOnFailure(value)
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    value = null
                }
                return value
            }

            4 -> {
                val started = invoked
                if (started) {
                    if (started) {
                        CoroutineHelpers.throwOnFailure(value)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(value)
                    val job = receiver as SuspendJob
                    invoked = true
                    if (job.execute(this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            5 -> {
                CoroutineHelpers.throwOnFailure(value)
                val enabled = invoked
                // Enables or disables the component according to the flag, never suspends, and
                // returns Unit.
                PackageManagerHelper.setComponentEnabled(receiver as Context, RescheduleReceiver::class.java, enabled)
                return outcome
            }

            else -> {
                val fragment: BaseFragment = receiver as WidgetPickerFragment
                val started = invoked
                if (started) {
                    if (started) {
                        CoroutineHelpers.throwOnFailure(value)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(value)
                    val appWidgetManager = AppWidgetManager.getInstance(fragment.requireContext())
                    val packageManager: PackageManager = fragment.requireContext().packageManager
                    val entryData: Iterable<*> = try {
                        val installedProviders: List<AppWidgetProviderInfo> = appWidgetManager.installedProviders
                        // Group the providers by the package that declares them
                        val grouped = LinkedHashMap<String, MutableList<AppWidgetProviderInfo>>()
                        for (info in installedProviders) {
                            val packageName = info.provider.packageName
                            var providers = grouped[packageName]
                            if (providers == null) {
                                providers = ArrayList()
                                grouped[packageName] = providers
                            }
                            providers.add(info)
                        }
                        val apps = ArrayList<Pair<String, List<AppWidgetProviderInfo>>>()
                        for ((pkg, providers) in grouped) {
                            var app: Pair<String, List<AppWidgetProviderInfo>>? = null
                            // A package whose info or label lookup throws, such as
                            // NameNotFoundException for a missing package, is left out rather than
                            // failing the whole list.
                            try {
                                val appInfo: ApplicationInfo = packageManager.getApplicationInfo(pkg, 0)
                                val appLabel = packageManager.getApplicationLabel(appInfo).toString()
                                val sortedProviders =
                                    providers.sortedWith(WidgetLabelComparator(packageManager))
                                app = Pair(appLabel, sortedProviders)
                            } catch (e: Exception) {
                            }
                            if (app != null) {
                                apps.add(app)
                            }
                        }
                        // Apps themselves are ordered by AppComparator(10).
                        apps.sortedWith(AppComparator(10))
                    } catch (e: Exception) {
                        // Any failure while reading or grouping providers gives an empty list, so
                        // an empty display list is handed to the main thread.
                        emptyList<Any>()
                    }

                    // Flattens the groups: each app adds one HeaderItem with its label, followed
                    // by a WidgetItem per provider, so an app with two widgets adds three rows.
                    val displayList = ArrayList<Any>()
                    for (element in entryData) {
                        val group = element as Pair<*, *>
                        val label = group.first as String
                        val providers = group.second as List<*>
                        displayList.add(HeaderItem(label))
                        for (provider in providers) {
                            displayList.add(
                                WidgetItem(Objects.requireNonNull(provider as AppWidgetProviderInfo?))
                            )
                        }
                    }

                    // The list is built on the current dispatcher. Only the ContextBlock tagged 3,
                    // holding the list and the fragment, runs on Dispatchers.Main.
                    val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
                    val block = ContextBlock(displayList, fragment, null, 3)
                    // Set before withContext, so resuming after the main-thread block takes the
                    // completed branch.
                    invoked = true
                    if (JobUtils.withContext(mainDispatcher, block, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }

    /**
     * Kind 5 treats value as the Boolean flag, ignores the result of invokeSuspend and returns
     * Unit. Other kinds treat value as a CoroutineScope and return whatever invokeSuspend gives,
     * including COROUTINE_SUSPENDED.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        when (kind.toInt()) {
            5 -> {
                val enabled = value as Boolean
                (create(completion as Continuation, enabled) as WidgetPickerLoader).invokeSuspend(unit)
                return unit
            }

            else -> {
                val scope = value as CoroutineScope
                return (create(completion as Continuation, scope) as WidgetPickerLoader).invokeSuspend(unit)
            }
        }
    }

    /**
     * Copies the receiver into a new instance bound to completion. Only kind 5 uses value, storing
     * it in invoked; other kinds drop the scope. Any kind outside 0 to 5 becomes 6.
     */
    override fun create(completion: Continuation, value: Any?): Continuation {
        return when (kind.toInt()) {
            0 -> WidgetPickerLoader(receiver as ConstraintTrackingWorker, completion, 0)
            1 -> WidgetPickerLoader(receiver as PendingEmitter, completion, 1)
            2 -> WidgetPickerLoader(receiver as AwaitableTask, completion, 2)
            3 -> WidgetPickerLoader(receiver as DeferredValue, completion, 3)
            4 -> WidgetPickerLoader(receiver as SuspendJob, completion, 4)
            5 -> {
                val loader = WidgetPickerLoader(receiver as Context, completion, 5)
                loader.invoked = value as Boolean
                loader
            }

            else -> WidgetPickerLoader(receiver as WidgetPickerFragment, completion, 6)
        }
    }
}
