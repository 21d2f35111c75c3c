/*
 * Receives Binder calls on behalf of a Callback and a ResultListener. Transaction 1 reads a string
 * for the listener's onEvent, and transaction 2 reads an int and then a string for
 * callback.notifyEvent. Both first call callback.attach with the listener, then dispatch with the
 * caller's identity cleared and restore it afterwards. Other codes get fixed replies or Binder's
 * default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceCallbackStub extends Binder implements ServiceCallback {
    public final Callback callback;

    public final ResultListener listener;

    public ServiceCallbackStub(Callback callback, ResultListener listener) {
        this.callback = callback;
        this.attachInterface(this, DESCRIPTOR);
        this.listener = listener;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String str = DESCRIPTOR;
        // Codes 1 through 0xFFFFFF must begin with this descriptor as the interface token, or
        // enforceInterface throws SecurityException.
        if (code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface(str);
        }
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        }
        if (code == 0xFFFFFF) {
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
        final ResultListener resultListener = this.listener;
        final Callback callback = this.callback;
        if (code != 1) {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            int readInt = data.readInt();
            String value = data.readString();
            // getClass rejects a null string with NullPointerException before any callback runs.
            value.getClass();
            callback.attach(resultListener);
            // While the identity is cleared the callback runs as this process, and the finally
            // block restores the caller's identity even if the callback throws.
            long clearCallingIdentity = Binder.clearCallingIdentity();
            try {
                callback.notifyEvent(resultListener, readInt, value);
                return true;
            } finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
        String value2 = data.readString();
        value2.getClass();
        callback.attach(resultListener);
        long clearCallingIdentity2 = Binder.clearCallingIdentity();
        try {
            resultListener.onEvent(value2);
            return true;
        } finally {
            Binder.restoreCallingIdentity(clearCallingIdentity2);
        }
    }
}
