/*
 * Holds the infinite duration limits and adds a millisecond value to a nanosecond value, keeping
 * the nanosecond remainder when the sum is small enough.
 */
package unnamed;

public abstract class Duration implements Comparable {
    public static final long negativeInfinite;
    public static final long positiveInfinite;
    public static final DurationStorage zero = new DurationStorage((byte) 18);

    static {
        positiveInfinite = DurationMath.toDuration(DurationMath.MAX_MILLIS);
        negativeInfinite = DurationMath.toDuration(-DurationMath.MAX_MILLIS);
    }

    public static final long addValuesMixedRanges(long thisMillis, long otherNanos) {
        long otherMillis = otherNanos / 1000000L;
        long millis = DurationMath.add(thisMillis, otherMillis);
        // These bounds keep millis times 1000000, plus the remainder and doubled by the shift,
        // inside a long. For example, 5 ms plus 2500000 ns gives otherMillis 2 and remainder
        // 500000, and if add returns the plain sum 7 the result is 7500000 << 1 = 15000000.
        if (-4611686018426L <= millis && millis < 4611686018427L) {
            // nanosecond value shifted left, leaving the low bit clear
            return millis * 1000000L + (otherNanos - otherMillis * 1000000L) << 1;
        }
        // Outside the range only the millisecond sum is passed on, so the sub-millisecond
        // remainder is dropped.
        return DurationMath.toDuration(millis);
    }
}
