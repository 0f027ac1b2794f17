/*
 * Walks an arithmetic progression from a start to a given final element by a fixed step. It stops
 * when the current value equals the final element, so that element must be reachable from the
 * start in whole steps.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int finalElement;
    private boolean hasNext;
    private final int step;
    private int next;

    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.finalElement = i2;
        boolean z = true;
        // The progression is empty when a positive step starts above the end or a non-positive
        // step starts below it. For example, (5, 3, 1) is empty and next is set to 3.
        if (i3 <= 0 ? i < i2 : i > i2) {
            z = false;
        }
        this.hasNext = z;
        this.next = !z ? i2 : i;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int i = this.next;
        // Reaching finalElement clears hasNext instead of stepping, so a further call throws.
        if (i != this.finalElement) {
            this.next = this.step + i;
        } else if (!this.hasNext) {
            throw new NoSuchElementException();
        } else {
            this.hasNext = false;
        }
        return i;
    }
}
