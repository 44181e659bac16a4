package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

    public final class ResumableContinuation extends ContinuationImpl {
        public static final long decisionOffset;
        private volatile int _decision$volatile;

        @Override
        public final void resumeWith(Object arg) {
            resume(arg);
        }

        public ResumableContinuation(Continuation delegate, CoroutineContext context) {
            super(delegate, context);
        }

        static {
            try {
                // Looked up once per class. A failure rethrows unchecked, so class initialization
                // fails.
                decisionOffset = UnsafeHolder.unsafe.objectFieldOffset(ResumableContinuation.class.getDeclaredField("_decision$volatile"));
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }

        // 0 = undecided, 1 = suspended, 2 = resumed
        @Override
        public final void resume(Object o) {
            // Retries only when the CAS loses a race with a concurrent state change.
            while (true) {
                int i = UnsafeHolder.unsafe.getIntVolatile(this, decisionOffset);
                if (i == 0) {
                    // Result arrived before suspension, so the suspended caller picks it up
                    // directly without dispatch.
                    if (UnsafeHolder.unsafe.compareAndSwapInt(this, decisionOffset, 0, 2)) {
                        break;
                    }
                } else if (i == 1) {
                    // Caller already suspended, so resume through the delegate.
                    Continuation continuationToCompletion = Utils.toCompletion(delegate);
                    SqliteConstants.dispatchResume(continuationToCompletion, SqliteConstants.wrapResult(o));
                    return;
                } else {
                    Log2.warn("Already resumed");
                    return;
                }
            }
        }

        /**
         * Lets checked exceptions escape undeclared. The return type only lets callers write
         * "throw".
         */
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
