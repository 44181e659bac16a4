package unnamed

/** The real Kotlin types under the names that the Kotlin files use. */
typealias Continuation = kotlin.coroutines.Continuation<Any?>

/** The worker that ConstraintTrackingWorker runs. */
typealias DelegateWorker = Worker
