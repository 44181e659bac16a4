package unnamed

/** Kotlin's marker of a suspended body. */
object SuspendMarker {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object Errors {
    fun illegalState(message: String) {
        throw IllegalStateException(message)
    }
}

object CollectionUtils {
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)
}

/** Thrown where a body that never returns (as Kotlin's Nothing) returned. */
class NothingValueException : RuntimeException()
