/*
 * Static helpers for min and max, clamping, and building descending or half-open int ranges.
 */
package ranges;

class RangesKt extends RangesBase {
    public static int maxInt(int i, int i2) {
        return i < i2 ? i2 : i;
    }

    public static long maxLong(long j, long j2) {
        return j < j2 ? j2 : j;
    }

    public static int minInt(int i, int i2) {
        return i > i2 ? i2 : i;
    }

    public static long minLong(long j, long j2) {
        return j > j2 ? j2 : j;
    }

    /**
     * Clamps i into [i2, i3]. For example, coerceIn(12, 0, 10) gives 10. A minimum above the
     * maximum throws.
     */
    public static int coerceIn(int i, int i2, int i3) {
        if (i2 <= i3) {
            return i < i2 ? i2 : i > i3 ? i3 : i;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i3 + " is less than minimum " + i2 + '.');
    }

    public static IntProgression downTo(int i, int i2) {
        // Counts down by 1 from i to i2.
        return IntProgression.Companion.fromClosedRange(i, i2, -1);
    }

    public static IntRange until(int i, int i2) {
        // i2 - 1 would overflow at Integer.MIN_VALUE, so that case returns the empty range. For
        // example, until(0, 3) is 0..2.
        if (i2 > Integer.MIN_VALUE) {
            return new IntRange(i, i2 - 1);
        }
        return IntRange.Companion.getEmpty();
    }
}
