/*
 * Supplies the object held by a per-instance RandomStorage as a Random, casting whatever its get
 * returns.
 */
package app.random;

import java.util.Random;

import wc.l_2;

public final class DefaultRandomProvider extends BaseRandomProvider {

    private final RandomStorage storage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object implStorage = this.storage.get();
        l_2.e(implStorage, "implStorage.get()");
        return (Random) implStorage;
    }
}
