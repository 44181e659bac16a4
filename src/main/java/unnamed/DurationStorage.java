package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public final class DurationStorage {
    /**
     * The key of the dispatcher in a coroutine context.
     */
    public static final CoroutineContext.Key<ContinuationInterceptor> interceptorKey = ContinuationInterceptor.Key;

    public final byte kind;

    public DurationStorage(byte kind) {
        this.kind = kind;
    }
}
