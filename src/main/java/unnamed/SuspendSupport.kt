package unnamed

object Errors {
    fun illegalState(message: String) {
        throw IllegalStateException(message)
    }
}

/** Thrown where a body that never returns (as Kotlin's Nothing) returned. */
class NothingValueException : RuntimeException()
