package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;

public final class Utils {
    public static void cancel(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * Throws NullPointerException with the message when the value is null.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The continuation that a result goes to: the delegate, behind its dispatcher.
     */
    public static Continuation toCompletion(Continuation delegate) {
        return IntrinsicsKt.intercepted(delegate);
    }
}
