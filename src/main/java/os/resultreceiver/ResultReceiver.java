/*
 * Parcelable that carries a binder callback between processes. The first writeToParcel creates a
 * ReceiverStub and writes its binder, and that stub's send calls onReceiveResult. Reading from a
 * Parcel wraps the received binder through asInterface, so send reaches the original object.
 * Subclasses override onReceiveResult.
 */
package os.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    // This is always null, so send calls onReceiveResult directly on whatever thread delivers the call.
    final Handler handler = null;
    IResultReceiver receiver;

    // Lives in the process that wrote the receiver; a remote send arrives here on a binder thread.
    class ReceiverStub extends IResultReceiver.Stub {
        ReceiverStub() {
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            if (ResultReceiver.this.handler != null) {
                ResultReceiver.this.handler.post(ResultReceiver.this.new DeliverResult(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    // Used only when handler is non-null, to run onReceiveResult on that handler's thread.
    class DeliverResult implements Runnable {
        final int resultCode;
        final Bundle resultData;

        DeliverResult(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    // Does nothing by default.
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    ResultReceiver(Parcel in) {
        // A null binder leaves receiver null; a same-process binder resolves to the original stub.
        this.receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writers share one stub, so every parceled copy reaches the
        // same object; a receiver read from a Parcel passes on the binder it was given.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ReceiverStub();
            }
            dest.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
