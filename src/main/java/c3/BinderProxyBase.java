/*
 * A client-side proxy that sends requests over an IBinder under a fixed interface descriptor.
 * Callers take a parcel from obtainRequestParcel, write their arguments into it, then pass it to
 * transactAndReadException.
 */
package c3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase implements IInterface {

    private final IBinder remote;

    private final String descriptor;

    protected BinderProxyBase(IBinder remote) {
        this.remote = remote;
        descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    /**
     * The outgoing parcel is always recycled, and the caller must recycle the returned reply. If a
     * RuntimeException is thrown, including one rethrown by readException, the reply is recycled
     * before the exception propagates.
     */
    protected final Parcel transactAndReadException(Parcel outgoingParcel) throws RemoteException {
        Parcel incomingParcel = Parcel.obtain();
        try {
            remote.transact(1, outgoingParcel, incomingParcel, 0);
            incomingParcel.readException();
        } catch (RuntimeException runtimeException) {
            incomingParcel.recycle();
            throw runtimeException;
        } finally {
            outgoingParcel.recycle();
        }
        return incomingParcel;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
