/*
 * Receives Binder transactions for an asset-file service and hands each incoming
 * AssetFileDescriptor to the host's executor as a runnable. onTransact checks the interface token
 * and answers the descriptor query and the 0xFFFFFF probe itself. Codes 3 and 4 become an
 * ActionRunnable or an IndexedRunnable built around this stub. If the executor refuses the work,
 * the descriptor is closed here, and the reply reports success either way.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

public final class AssetFileBinderStub extends Binder implements AssetFileService {
    public final ServiceHolder service;
    public final ClientContext clientContext;

    public AssetFileBinderStub(ServiceHolder serviceHolder, ClientContext context) {
        this.service = serviceHolder;
        // Registering this object under DESCRIPTOR lets in-process callers get it back as the
        // local interface instead of through a proxy.
        this.attachInterface(this, DESCRIPTOR);
        this.clientContext = context;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The cast runs before the code is examined, so every transaction, even the descriptor
        // query, requires service.delegate to be an AssetFileHost.
        AssetFileHost host = (AssetFileHost) this.service.delegate;
        String descriptor = DESCRIPTOR;
        if (code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface(descriptor);
        }
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        if (code == 0xFFFFFF) {
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
        if (code != 3) {
            if (code != 4) {
                return super.onTransact(code, data, reply, flags);
            }
            // The index is read before the descriptor, so the sender must write them in that same
            // order or the parcel is misread.
            int index = data.readInt();
            AssetFileDescriptor fileDescriptor = data.readTypedObject(AssetFileDescriptor.CREATOR);
            Objects.requireNonNull(fileDescriptor);
            try {
                host.environment.executor.execute(new IndexedRunnable(this, fileDescriptor, index, 10));
            }
            catch (RejectedExecutionException rejectedExecutionException) {
                // A rejected task never runs, so nothing else will ever close the descriptor; it
                // is closed here to release the file handle, and close errors are ignored.
                try {
                    fileDescriptor.close();
                }
                catch (IOException iOException) {
                    // closing is best effort
                }
            }
            reply.writeNoException();
            return true;
        }
        AssetFileDescriptor fileDescriptor = data.readTypedObject(AssetFileDescriptor.CREATOR);
        Objects.requireNonNull(fileDescriptor);
        try {
            host.environment.executor.execute(new ActionRunnable(this, 22, fileDescriptor));
        }
        catch (RejectedExecutionException rejectedExecutionException) {
            try {
                fileDescriptor.close();
            }
            catch (IOException iOException) {
                // closing is best effort
            }
        }
        reply.writeNoException();
        return true;
    }
}
