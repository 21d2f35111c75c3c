/*
 * Receives lifecycle events of an affordance, some of which carry a Bundle of details.
 */
package unnamed;

import android.os.Bundle;

public interface AffordanceListener {

    void onShown(Bundle bundle);

    void onAffordanceStarted();

    void onDismissed(Bundle bundle);

    void onAffordanceEnded();

    void onError(Bundle bundle);

    void onDeepLinkStarted();

}
