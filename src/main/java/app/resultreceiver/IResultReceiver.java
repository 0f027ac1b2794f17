/*
 * Defines a Binder interface that carries an integer result code and an optional Bundle between
 * processes. The stub turns incoming transaction 1 into an onResult call. asInterface hands back
 * the local object when the binder lives in this process; otherwise it wraps the binder in a proxy
 * that encodes the same call. Both sides must use the same descriptor string and the same parcel
 * layout: code, then a presence flag, then the Bundle if the flag is nonzero.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void onResult(int resultCode, Bundle resultData) throws RemoteException;

    public abstract static class ResultReceiverStub extends Binder implements IResultReceiver {
        public ResultReceiverStub() {
            // Registering under the descriptor lets queryLocalInterface on this binder return this
            // object, so asInterface skips the proxy in-process.
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        /**
         * Cast an IBinder object into an android.support.v4.os.IResultReceiver interface, generating a proxy if needed.
         */
        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
                // If the lookup yields nothing usable, calls go through a proxy, so callers cannot
                // tell local from remote.
                return (IResultReceiver)(((IInterface)iin != null && iin instanceof IResultReceiver) ? (IResultReceiver)iin : new ResultReceiverProxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                case 1:
                    // Throws if the proxy's leading token does not match, before any field is
                    // read.
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int resultCode = data.readInt();
                    Bundle resultData;
                    // Flag 0 means null was sent; any other value, such as 1, means Bundle
                    // contents follow.
                    if (0 != data.readInt()) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }

                    // No reply is written because the proxy sends one-way with a null reply
                    // parcel.
                    this.onResult(resultCode, resultData);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class ResultReceiverProxy implements IResultReceiver {
            private IBinder binder;

            ResultReceiverProxy(IBinder remote) {
                this.binder = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) throws RemoteException {
                // Writes what onTransact reads for code 1, sent one-way.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    data.writeInt(resultData != null ? 1 : 0);
                    if (resultData != null) {
                        resultData.writeToParcel(data, 0);
                    }
                    this.binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs even when transact throws, so the pooled parcel is always returned.
                    data.recycle();
                }
            }
        }
    }
}
