package unnamed

/** The real Kotlin and kotlinx types under the names that the Kotlin files use. */
typealias Continuation = kotlin.coroutines.Continuation<Any?>
typealias BaseContinuation = kotlin.coroutines.Continuation<Any?>
typealias LaunchScope = kotlinx.coroutines.CoroutineScope
typealias TwoArgFunction = (Any?, Any?) -> Any?
typealias ValuePair = Pair<Any?, Any?>
typealias ValueCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
typealias BackgroundDispatcher = Dispatcher
typealias MainDispatcher = kotlinx.coroutines.MainCoroutineDispatcher
typealias CancellableFuture = java.util.concurrent.Future<*>

/** The worker that ConstraintTrackingWorker runs. */
typealias DelegateWorker = Worker
