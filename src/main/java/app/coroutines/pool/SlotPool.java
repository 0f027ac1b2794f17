/*
 * A growable pool of slots, with every change made while holding this object's monitor. acquire
 * lazily creates the array at length 2 and doubles it once size reaches its length. It then scans
 * from cursor, creating any missing slot, until a slot's tryAcquire succeeds, and leaves cursor
 * just past that slot. release decrements size, resets cursor when the pool empties, and takes the
 * slot's waiters under the lock. It resumes those waiters after the lock is released, so their
 * code never runs while the monitor is held.
 */
package app.coroutines.pool;

import java.util.Arrays;

import core.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public abstract class SlotPool<S extends SlotEntry<?>> {
    private S[] slots;
    /**
     * Count of slots currently acquired, which may be lower than the array length.
     */
    private int size;
    /**
     * Index where the next acquire starts scanning, so scans rotate through the array instead of
     * always starting at 0.
     */
    private int cursor;

    protected abstract S[] newSlotArray(int size);

    protected abstract S createSlot();

    protected final S[] getSlots() {
        return this.slots;
    }

    protected final S acquire() {
        SlotEntry[] oldSlots;
        SlotEntry slotEntry;
        synchronized (this) {
            oldSlots = this.slots;
            if (oldSlots == null) {
                oldSlots = (SlotEntry[])newSlotArray(2);
                this.slots = (S[])oldSlots;
            }
            else if (this.size >= oldSlots.length) {
                // Doubling example: with length 2 and size 2 the array grows to 4. The two new
                // positions are null and are filled by createSlot as the scan reaches them.
                final Object[] copyOf = Arrays.copyOf(oldSlots, oldSlots.length * 2);
                Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
                slots = (S[])copyOf;
                oldSlots = (SlotEntry[])copyOf;
            }
            // Walk the slots from the cursor, creating missing ones, until one can be taken.
            int i = cursor;
            while (true) {
                slotEntry = (S)oldSlots[i];
                if (slotEntry == null) {
                    slotEntry = (S)createSlot();
                    oldSlots[i] = slotEntry;
                }
                // Wraparound example: with length 4, i = 3 gives next = 4, which wraps to 0.
                int next = i + 1;
                i = next;
                if (next >= oldSlots.length) {
                    i = 0;
                }
                if (slotEntry.tryAcquire(this)) {
                    break;
                }
            }
            // Stored after the wrap, so it points past the acquired slot.
            this.cursor = i;
            this.size++;
        }
        return (S)slotEntry;
    }

    protected final void release(final S s) {
        final Continuation<Unit>[] takeWaiters;
        synchronized (this) {
            final int size = --this.size;
            // With no slots in use, the next scan starts from 0 again.
            if (size == 0) {
                this.cursor = 0;
            }
            takeWaiters = ((SlotEntry) s).takeWaiters(this);
        }
        // Waiters are resumed outside the lock.
        for (int length = takeWaiters.length, i = 0; i < length; ++i) {
            final Continuation<Unit> continuation = takeWaiters[i];
            if (continuation != null) {
                final Result.Companion companion = Result.Companion;
                // Each non-null waiter is resumed with a successful Unit result.
                continuation.resumeWith(Result.success(Unit.INSTANCE));
            }
        }
    }
}
