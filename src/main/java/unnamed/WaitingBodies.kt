package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/** Emits a value to a target (kind 1 of WidgetPickerLoader): the result, or COROUTINE_SUSPENDED and a later resume. */
fun interface PendingEmitter {
    fun emit(target: EmitTargets, continuation: Continuation): Any?
}

/** Awaited by kind 2 of WidgetPickerLoader. */
fun interface AwaitableTask {
    fun await(continuation: Continuation): Any?
}

/** Run by kind 4 of WidgetPickerLoader. */
fun interface SuspendJob {
    fun execute(continuation: Continuation): Any?
}

enum class EmitTargets {
    DEFAULT
}

object PackageManagerHelper {
    fun setComponentEnabled(context: Context, component: Class<*>, enabled: Boolean) {
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(ComponentName(context, component), state, PackageManager.DONT_KILL_APP)
    }
}
