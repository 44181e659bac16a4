package unnamed;

import kotlin.ResultKt;

/**
 * Kotlin's own coroutine helpers, for the hand-written suspend bodies.
 */
public final class CoroutineHelpers {
    /**
     * Rethrows the exception of a failed raw result. A value passes.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * The raw result of a failure, as invokeSuspend receives it.
     */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
