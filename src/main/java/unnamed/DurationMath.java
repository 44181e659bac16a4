package unnamed;

public final class DurationMath {
    public static final long MAX_MILLIS = 4611686018427387903L;

    /**
     * A duration in milliseconds, clamped to the infinite ones: the value shifted left with the low
     * bit set.
     */
    public static long toDuration(long millis) {
        return (Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, millis)) << 1) + 1;
    }

    public static long add(long first, long second) {
        return first + second;
    }
}
