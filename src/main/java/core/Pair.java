/*
 * Immutable holder of two values, either of which may be null. Equality compares both parts with a
 * null-aware equals, and component1 and component2 return the same values as the getters, for
 * destructuring.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Pair)) {
            return false;
        } else {
            Pair other = (Pair)o;
            if (!Intrinsics.areEqual(this.first, other.first)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.second, other.second);
            }
        }
    }

    public int hashCode() {
        A firstValue = this.first;
        // The hash is the first part's hash times 31 plus the second part's hash, with null
        // counting as 0. For example, hashes 3 and 4 give 3*31+4 = 97.
        int result = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        B secondValue = this.second;
        return result + (secondValue == null ? 0 : secondValue.hashCode());
    }

    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
