/*
 * Abstract source of ints with one default instance taken from RandomFactory. Companion is a
 * stateless serializable subclass that forwards each nextInt to that default.
 */
package app.random;

import java.io.Serializable;

import util.RandomFactory;
import wc.g_2;

public abstract class RandomSource {

    public static final RandomSource getDefault() {
        return DEFAULT;
    }

    public static final SerializableRandomSource Companion = new SerializableRandomSource(null);

    /**
     * Static fields initialize in textual order, so DEFAULT is still null while Companion is
     * built; Companion reads it only later, inside nextInt.
     */
    private static final RandomSource DEFAULT = RandomFactory.INSTANCE.defaultRandom();

    public abstract int nextInt();

    public static final class SerializableRandomSource extends RandomSource implements Serializable {
        private SerializableRandomSource() {
        }

        public SerializableRandomSource(g_2 marker) {
            this();
        }

        @Override
        public int nextInt() {
            return getDefault().nextInt();
        }
    }
}
