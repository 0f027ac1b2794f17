package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder that sends results back across processes through a binder. Only the binder is
 * written, so the receiving side gets a proxy to this object.
 */
@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    final boolean isLocal = false;
    /**
     * Both fields are final and set to false and null here, so they never change after
     * construction.
     */
    final Handler handler = null;
    IResultReceiver receiver = null;

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Make a representation of the receiver suitable for writing to a Parcel.
     * This can later be read with {@link #CREATOR}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronizing ensures concurrent writes create at most one MainThreadReceiver, so every
        // parcel carries the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new MainThreadReceiver();
            }

            // Only the binder identity is written; CREATOR reads it back with readStrongBinder in
            // the same order.
            dest.writeStrongBinder(this.receiver.asBinder());
        }
    }

    ResultReceiver(Parcel parcel) {
        // In the receiving process this is a proxy; in the same process asInterface may return the
        // original stub.
        this.receiver = IResultReceiver.ResultReceiverStub.asInterface(parcel.readStrongBinder());

    }

    class MainThreadReceiver extends IResultReceiver.ResultReceiverStub {
        MainThreadReceiver() {
        }

        /**
         * This is called by a remote process to deliver the result to the receiver.
         * As with all things inside of ResultReceiver, this is a simple wrapper to
         * ensure we make the proper call on the proper thread.
         */
        @Override
        public void onResult(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver.this.handler;
            // Since handler is always null here, the result is delivered directly on the thread
            // that invoked onResult, usually a binder thread.
            if (handler != null) {
                (ResultReceiver.this).handler.post((ResultReceiver.this).new ResultDelivery(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }

        }
    }

    /**
     * Captures the result values so they can be delivered later on the handler's thread.
     */
    class ResultDelivery implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultDelivery(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    /**
     * Required by Parcelable; it must read exactly what writeToParcel wrote, which is one strong
     * binder.
     */
    public static final Creator<ResultReceiver> CREATOR = new Creator() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }

    };
}
