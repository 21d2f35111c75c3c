/*
 * Restarts tracked image requests when notified that the state became active. It holds the
 * ImageRequestManager's monitor for the whole pass and walks a list that CollectionSnapshots
 * builds from the RequestTracker's request set. Each request that has neither completed nor been
 * cleared is cleared first. It is then begun at once, or added to the tracker's pending set if the
 * tracker is paused.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

// 状态为 true 时重新开始未完成的请求
public final class ActiveSetCleaner implements StateListener {

    public final ImageRequestManager requestManager;
    public final RequestTracker targetTracker;

    public ActiveSetCleaner(ImageRequestManager requestManager, RequestTracker targetTracker) {
        this.requestManager = requestManager;
        this.targetTracker = targetTracker;
    }

    @Override
    public final void onStateChanged(boolean active) {
        // An inactive notification does nothing; nothing is cleared or queued.
        if (active) {
            ImageRequestManager requestManager = this.requestManager;
            synchronized (requestManager) {
                RequestTracker targetTracker = this.targetTracker;
                ArrayList requests = CollectionSnapshots.snapshot((Set) targetTracker.requests);
                int size = requests.size();

                for (int i = 0; i < size; i++) {
                    Object target = requests.get(i);
                    ImageRequest request = (ImageRequest) target;
                    // Completed and already-cleared requests are left alone, so only requests that
                    // were in flight are reset.
                    if (!request.isComplete() && !request.isCleared()) {
                        request.clear();
                        // The paused flag is read per request inside the lock, so every request in
                        // one pass follows the same branch only if nothing else changes isPaused
                        // meanwhile.
                        if (!targetTracker.isPaused) {
                            request.begin();
                        } else {
                            ((HashSet) targetTracker.pendingRequests).add(request);
                        }
                    }
                }

            }
        }
    }
}
