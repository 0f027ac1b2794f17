/*
 * Binder interface for posting a notification into another process by package name, id and tag.
 * Callers turn an IBinder into the interface with Stub.asInterface, which returns the local Stub
 * when the binder lives in this process and a Proxy otherwise. The Proxy packs the arguments into
 * a Parcel and sends it as one-way transaction 1; the receiving Stub unpacks them in the same
 * order and calls its own postNotification. Both sides must agree on the descriptor string and the
 * field order.
 */
package app.notification.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface
{
    /**
     * The interface's only method, carried as transaction code 1.
     */
    void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;

    public static abstract class Stub extends Binder implements NotificationSideChannel {

        // Registers this object under the descriptor, so asInterface finds it in its own process.
        public Stub() {
            attachInterface(this, "android.support.v4.app.INotificationSideChannel");
        }

        // Reads the fields in the order the Proxy writes them and hands them to postNotification.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes, including the platform's own interface queries, are left to Binder's
            // default handling.
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose interface token does not match the descriptor before any
            // field is read.
            data.enforceInterface("android.support.v4.app.INotificationSideChannel");
            // Java evaluates arguments left to right, so the reads follow the Proxy's write order:
            // package, id, tag, then a flag where nonzero means a Notification follows, e.g. flag
            // 0 yields a null notification.
            postNotification(data.readString(), data.readInt(), data.readString(), data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null);
            return true;
        }

        // Static method to return default implementation.
        public static NotificationSideChannel getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static NotificationSideChannel asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process returns the Stub itself, so calls skip parceling; any
            // other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
            if ((iin != null) && (iin instanceof NotificationSideChannel)) {
                return (NotificationSideChannel) iin;
            }
            return new Proxy(obj);
        }


        // Forwards calls to a remote binder, falling back to the default implementation
        // when the transaction fails.
        private static class Proxy implements NotificationSideChannel {

            // Default implementation used when the remote transaction fails.
            public static NotificationSideChannel sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
                Parcel data = null;
                try {
                    data = Parcel.obtain();
                    data.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
                    data.writeString(packageName);
                    data.writeInt(id);
                    data.writeString(tag);
                    if (notification != null) {
                        // The 1/0 flag tells the receiving Stub whether to read a Notification
                        // next.
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so there
                    // is no reply parcel and the only result is the send status.
                    boolean status = remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().postNotification(packageName, id, tag, notification);
                        return;
                    }
                } finally {
                    // The request parcel is recycled on every path, including when transact
                    // throws.
                    if (data != null) {
                        data.recycle();
                    }
                }
            }
        }
}
}
