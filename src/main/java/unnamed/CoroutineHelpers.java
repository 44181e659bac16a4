package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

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

    /**
     * The continuation wrapped by its context's interceptor, when Kotlin made it.
     */
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
