/*
 * A continuation whose resume reads and updates an int decision field atomically through Unsafe,
 * at a field offset found once when the class initializes.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

    public final class ResumableContinuation extends ContinuationImpl {
        public static final long decisionOffset;
        private volatile int _decision$volatile;

        @Override
        public final void resumeWith(Object result) {
            resume(result);
        }

        public ResumableContinuation(Continuation delegate, CoroutineContext context) {
            super(delegate, context);
        }

        static {
            try {
                // Any reflection failure is rethrown from the static initializer, so the class
                // cannot be initialized.
                decisionOffset = UnsafeHolder.unsafe.objectFieldOffset(ResumableContinuation.class.getDeclaredField("_decision$volatile"));
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }

        // 0 = undecided, 1 = suspended, 2 = resumed
        @Override
        public final void resume(Object result) {
            while (true) {
                int decision = UnsafeHolder.unsafe.getIntVolatile(this, decisionOffset);
                if (decision == 0) {
                    // If the CAS loses to a concurrent change, the loop reads the decision again;
                    // on success the result is not delivered here.
                    if (UnsafeHolder.unsafe.compareAndSwapInt(this, decisionOffset, 0, 2)) {
                        break;
                    }
                } else if (decision == 1) {
                    // The result is wrapped and sent through the delegate's intercepted
                    // continuation, so it resumes on the delegate's dispatcher.
                    IntrinsicsKt.intercepted(delegate).resumeWith(SqliteConstants.wrapResult(result));
                    return;
                } else {
                    Log2.warn("Already resumed");
                    return;
                }
            }
        }

        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // The unchecked cast lets a checked Throwable escape without a throws clause; the
            // RuntimeException return type only lets callers write throw.
            throw (T) thrown;
        }
    }
