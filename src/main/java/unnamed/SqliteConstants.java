package unnamed;

import kotlin.ResultKt;

public final class SqliteConstants {
    // The versions of the ART profile format, by the SDK levels that read them.
    public static final byte[] sdk24Bytes = {'0', '0', '1', 0};
    public static final byte[] sdk26Bytes = {'0', '0', '5', 0};
    public static final byte[] sdk27Bytes = {'0', '0', '9', 0};
    public static final byte[] sdk28Bytes = {'0', '1', '0', 0};
    public static final byte[] sdk31Bytes = {'0', '1', '5', 0};

    /**
     * The raw result for a job state: a CompletedWithError becomes a failure, any other state is the
     * value.
     */
    public static Object wrapResult(Object state) {
        return state instanceof CompletedWithError ? ResultKt.createFailure(((CompletedWithError) state).cause) : state;
    }
}
