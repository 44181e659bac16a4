package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

/** The constraints of work: the stop reason of each work whose constraints stopped holding, by name. */
class ConstraintTracker {
    val unmet = MutableStateFlow<Map<String, Int>>(emptyMap())

    fun notMet(spec: WorkSpecEntry, reason: Int) = unmet.update { it + (spec.name to reason) }
}

object ConstraintAwaiter {
    /** Waits until the spec's constraints are not met, and gives the stop reason, or COROUTINE_SUSPENDED and a resume. */
    fun await(tracker: ConstraintTracker, spec: WorkSpecEntry, continuation: Continuation): Any? =
        suspend { tracker.unmet.mapNotNull { it[spec.name] }.first() }.startCoroutineUninterceptedOrReturn(continuation)
}
