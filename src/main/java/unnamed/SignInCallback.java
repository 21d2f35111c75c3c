/*
 * Runs one of two jobs chosen by its constructor, with the meaning of first and second depending
 * on kind. Kind 0 passes a stored ConnectionResult to k on the task's owner. Kind 1 handles a
 * sign-in response for a zaaw manager, and only when manager.n(0) returns true. If both the outer
 * result and the nested result pass Y, it stores an account accessor and two values from the
 * response on the manager and then calls m. A nested failure is logged and passed to k. An outer
 * failure leads either to k or to h followed by m.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabf;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.signin.internal.zak;

/**
 * @see BaseCallback
 */
public final class SignInCallback extends BaseCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public SignInCallback(zaaw owner, zaaw manager, zak response) {
        super(owner);
        this.first = manager;
        this.second = response;
        // Kind 1 keeps the manager in first and the response in second, while the other
        // constructor reverses the roles, with the result in first and the task in second.
        this.kind = 1;
    }

    public SignInCallback(ConnectClientsTask t, zabf tracker, ConnectionResult result) {
        super(tracker);
        this.second = t;
        this.first = result;
        this.kind = 0;
    }

    @Override
    public final void execute() {
        switch (kind){
            case 0:
                ConnectClientsTask t = (ConnectClientsTask) this.second;
                t.owner.k((ConnectionResult) this.first);
                break;
            default:
                zaaw manager = (zaaw) this.first;
                zak response = (zak) this.second;
                if (manager.n(0)) {
                    ConnectionResult connectionResult = response.g;
                    if (connectionResult.Y()) {
                        zav recv = response.h;
                        Preconditions.g(recv);
                        connectionResult = recv.h;
                        if (connectionResult.Y()) {
                            manager.n = true;
                            IBinder iBinder = recv.g;
                            IAccountAccessor accessor;
                            if (iBinder == null) {
                                accessor = null;
                            } else {
                                // queryLocalInterface yields the local object when the binder
                                // lives in this process. Otherwise the binder is wrapped in zzt
                                // with the same descriptor.
                                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                                if (iInterface instanceof IAccountAccessor) {
                                    accessor = (IAccountAccessor) iInterface;
                                } else {
                                    accessor = new zzt(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                                }
                            }
                            Preconditions.g(accessor);
                            manager.o = accessor;
                            manager.p = recv.i;
                            manager.q = recv.j;
                            manager.m();
                            return;
                        }
                        String strObj = String.valueOf(connectionResult);
                        // The exception is never thrown and only supplies a stack trace for the
                        // log entry.
                        Exception exception = new Exception();
                        Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: ".concat(strObj), exception);
                        manager.k(connectionResult);
                    } else if (!manager.l || connectionResult.Q()) {
                        manager.k(connectionResult);
                    } else {
                        manager.h();
                        manager.m();
                    }
                }
                break;
        }
    }
}
