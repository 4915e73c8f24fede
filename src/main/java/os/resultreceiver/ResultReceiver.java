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
    // This is always null, so n2 calls a directly on whatever thread delivers the call.
    final Handler b = null;
    IResultReceiver c;

    class b_3 extends IResultReceiver.Stub {
        b_3() {
        }

        @Override
        public void n2(int resultCode, Bundle resultData) {
            if (ResultReceiver.this.b != null) {
                ResultReceiver.this.b.post(ResultReceiver.this.new c(resultCode, resultData));
            } else {
                ResultReceiver.this.a(resultCode, resultData);
            }
        }
    }

    class c implements Runnable {
        final int resultCode;
        final Bundle resultData;

        c(int resultCode2, Bundle resultData2) {
            this.resultCode = resultCode2;
            this.resultData = resultData2;
        }

        public void run() {
            ResultReceiver.this.a(this.resultCode, this.resultData);
        }
    }

    // This does nothing here; subclasses override it to receive results.
    protected void a(int resultCode, Bundle resultData) {
    }

    ResultReceiver(Parcel in) {
        // A receiver rebuilt from a parcel keeps the sender's binder. Writing it again forwards
        // results to the original instead of creating a new Stub.
        this.c = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that concurrent writes create only one Stub and every copy reaches the
        // same instance.
        synchronized (this) {
            if (this.c == null) {
                this.c = new b_3();
            }
            dest.writeStrongBinder(this.c.asBinder());
        }
    }
}
