package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A flow of the array's values. */
class ArrayBackedFlow(@JvmField val values: IntArray) {
    /** Emits each value to the collector; the result, or COROUTINE_SUSPENDED and a resume of the continuation at the end. */
    fun collect(collector: FlowCollector<Any?>, continuation: Continuation): Any? =
        suspend { for (value in values) collector.emit(value) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The frame of CompatHelper.emitValue: a resume re-enters emitValue with the result at the saved label. */
class EmitContinuation(@JvmField val helper: CompatHelper, completion: Continuation) : SuspendLambda(0, completion) {
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // A resumed frame never reads the collector.
        helper.emitValue(FlowCollector {}, this)
        return COROUTINE_SUSPENDED
    }
}
