/*
 * Binder interface with a single one-way call, send, which carries an int result code and an
 * optional Bundle. Stub is the receiving side: it registers under a descriptor and turns
 * transaction 1 back into send. Proxy is the calling side: it packs the arguments into a Parcel
 * and transacts. asInterface chooses between the local Stub and a Proxy, and both ends must use
 * the same descriptor string, which enforceInterface checks.
 */
package os.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void send(int i, Bundle bundle);

    /**
     * The constructor attaches the Stub under the descriptor, so queryLocalInterface in the same
     * process returns the Stub itself.
     */
    public static abstract class Stub extends Binder implements IResultReceiver {
        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) {
                Parcel data = Parcel.obtain();
                try {
                    // This token must match the one enforceInterface checks in onTransact.
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    // A 1/0 presence flag comes before the Bundle, so a null resultData arrives as
                    // null.
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply means the call returns without waiting; code 1
                    // is the one onTransact routes to send.
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // the receiving process is gone, so the result is dropped
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }

        /**
         * Null gives null; a binder from the same process gives the Stub itself, so send is a
         * direct call with no parceling; any other binder gets a Proxy.
         */
        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (iin == null || !(iin instanceof IResultReceiver)) {
                return new Proxy(obj);
            }
            return (IResultReceiver) iin;
        }

        public Stub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // For the one other recognised code, the descriptor is written to reply; any
                // remaining code goes to Binder's default handling.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            // Reads in the same order Proxy writes: code, flag, then the Bundle.
            send(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }
}
