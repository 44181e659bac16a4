package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

public final class JobUtils {
    /**
     * kotlinx's withContext, for the hand-written suspend bodies: gives the block's result, or
     * COROUTINE_SUSPENDED and resumes the continuation with it later.
     */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * Runs the handler when the job completes. On a job that completed already it runs at once when
     * invokeImmediately is set. Disposing the handle removes the handler.
     */
    public static DisposableHandle invokeOnCompletion(JobBase job, boolean invokeImmediately, Function1<Throwable, Unit> handler) {
        Object state;
        synchronized (job) {
            state = job.currentState();
            if (state instanceof IncompleteState) {
                List<Function1<Throwable, Unit>> handlers = ((IncompleteState) state).getHandlers();
                handlers.add(handler);
                return () -> {
                    synchronized (job) {
                        handlers.remove(handler);
                    }
                };
            }
        }
        if (invokeImmediately) {
            handler.invoke(state instanceof CompletedWithError ? ((CompletedWithError) state).cause : null);
        }
        return NonDisposableHandle.INSTANCE;
    }
}
