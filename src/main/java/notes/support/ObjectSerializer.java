/*
 * Converts objects to and from byte arrays with standard Java serialization, using in-memory
 * streams only. serialize and deserialize share no state. serialize rethrows failures without
 * declaring them, while deserialize declares IOException and ClassNotFoundException.
 */
package notes.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectSerializer {
    public static final ObjectSerializer instance = new ObjectSerializer();

    private ObjectSerializer() {
    }

    public final byte[] serialize(Object obj) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new ObjectOutputStream(out).writeObject(obj);
            byte[] out2 = out.toByteArray();
            return out2;
        } catch (Throwable throwable) {
            // The throw keyword only satisfies the compiler. sneakyThrow itself raises the
            // original throwable, so a non-serializable object surfaces as its
            // NotSerializableException.
            throw sneakyThrow(throwable);
        }
    }

    public final Object deserialize(byte[] sEntity) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(sEntity);
        ObjectInputStream objectStream = new ObjectInputStream(bais);
        Object readObject = objectStream.readObject();
        return readObject;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
