/*
 * Starts the connection of every API client in a map of client to callbacks, after first checking
 * whether the needed services are available on the device. If the check fails, a failure task
 * carrying the check's result code is posted to the API state's handler and no client connects;
 * otherwise the sign-in client is started when the owner asks for it, and each client either
 * connects or, if it still needs services that are missing, gets an unavailable task posted for
 * it. Availability results are integers where 0 counts as available.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabi;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zal;
import com.google.android.gms.signin.zae;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Task that connects the clients of its owner, posting failures to the owner's handler.
 */
public final class ConnectClientsTask extends ConnectionTask {
    // HashMap of client to callbacks
    public final HashMap clientCallbacks;
    /**
     * Supplies the API state and its handler, the context, the value fed to the availability
     * checker, and the sign-in client with its flag.
     */
    public final zaaw owner;

    public ConnectClientsTask(zaaw owner, HashMap clientCallbacks) {
        super(owner);
        this.owner = owner;
        this.clientCallbacks = clientCallbacks;
    }

    /**
     * Connects to each client in the client map.
     */
    @Override
    public final void connectAll() {
        zaaw owner = this.owner;
        zabi apiState = owner.a;
        Context context = owner.c;
        zal availabilityChecker = new zal(owner.d);
        ArrayList requiredClients = new ArrayList();
        ArrayList optionalClients = new ArrayList();
        HashMap hashMap = this.clientCallbacks;
        for (Api.Client client : (Set<Api.Client>) hashMap.keySet()) {
            // A client is required only when it needs Play services and its callbacks are not
            // marked optional; all others count as optional.
            if (client.requiresGooglePlayServices() && !((ClientConnectionCallbacks) hashMap.get(client)).optional) {
                requiredClients.add(client);
            } else {
                optionalClients.add(client);
            }
        }
        int index = 0;
        // Starts at -1 so that a map with no clients leaves a non-zero result and is reported as a
        // failure.
        int result = -1;
        if (requiredClients.isEmpty()) {
            // Stop at the first optional client whose services are available
            int size = optionalClients.size();
            // With only optional clients, one available client is enough; if all of them fail, the
            // last client's result is reported.
            while (index < size) {
                result = availabilityChecker.a(context, (Api.Client) optionalClients.get(index));
                index++;
                if (result == 0) {
                    break;
                }
            }
        } else {
            // Stop at the first required client whose services are unavailable
            int size = requiredClients.size();
            // With required clients, every one must check out; the first non-zero result ends the
            // loop and is reported.
            while (index < size) {
                result = availabilityChecker.a(context, (Api.Client) requiredClients.get(index));
                index++;
                if (result != 0) {
                    break;
                }
            }
        }
        if (result != 0) {
            ConnectionResult connectionResult = new ConnectionResult(result, null, null);
            ConnectionFailedTask failedTask = new ConnectionFailedTask(this, owner, connectionResult);
            Handler handler = apiState.e;
            handler.sendMessage(handler.obtainMessage(1, failedTask));
            return;
        }
        // The sign-in client is started only after the availability check passed and only when the
        // owner's flag is set.
        if (owner.m) {
            zae signInClient = owner.k;
            if (signInClient != null) {
                signInClient.e();
            }
        }
        for (Api.Client client : (Set<Api.Client>) hashMap.keySet()) {
            BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks = (BaseGmsClient.ConnectionProgressReportCallbacks) hashMap.get(client);
            // Each client is checked again on its own, so an optional client whose services are
            // missing gets an unavailable task instead of a connect call.
            if (client.requiresGooglePlayServices() && availabilityChecker.a(context, client) != 0) {
                ServiceUnavailableTask unavailableTask = new ServiceUnavailableTask(owner, connectionProgressReportCallbacks);
                Handler handler = apiState.e;
                handler.sendMessage(handler.obtainMessage(1, unavailableTask));
                continue;
            }
            client.connect(connectionProgressReportCallbacks);
        }
    }
}
