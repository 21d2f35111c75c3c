/*
 * Relays connection results for one API client to the GoogleApiManager it was built with. The
 * report callback a does not handle the result itself; it posts a ConnectionFailureTask through
 * the manager's n. dispatchFailure looks up this reporter's ApiKey in the manager's j and passes
 * the result to the entry found there.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zacs;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class ApiClientConnectionReporter implements BaseGmsClient.ConnectionProgressReportCallbacks, zacs {
    public final GoogleApiManager apiManager;
    public final Api.Client client;
    public final ApiKey apiKey;
    public Set pendingScopes;
    public IAccountAccessor accountAccessor;
    public boolean resolving;

    /**
     * pendingScopes and accountAccessor start null and resolving starts false, so nothing is
     * pending until other code assigns them.
     */
    public ApiClientConnectionReporter(GoogleApiManager googleApiManager, Api.Client client, ApiKey apiKey) {
        this.resolving = false;
        this.apiManager = googleApiManager;
        this.client = client;
        this.apiKey = apiKey;
        this.accountAccessor = null;
        this.pendingScopes = null;
    }

    public final void dispatchFailure(ConnectionResult connectionResult) {
        // If no entry is registered for apiKey, the result is dropped with no error.
        zabq connectionController = (zabq) this.apiManager.j.get(this.apiKey);
        if (connectionController != null) {
            connectionController.n(connectionResult);
        }
    }

    @Override
    public final void a(ConnectionResult connectionResult) {
        this.apiManager.n.post(new ConnectionFailureTask(this, connectionResult));
    }
}
