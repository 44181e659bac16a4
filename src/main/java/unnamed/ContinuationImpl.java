package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation in its own context that hands its result on to the delegate.
 */
public abstract class ContinuationImpl implements Continuation<Object> {
    public final Continuation<Object> delegate;
    private final CoroutineContext context;

    public ContinuationImpl(Continuation<Object> delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    public abstract void resume(Object result);
}
