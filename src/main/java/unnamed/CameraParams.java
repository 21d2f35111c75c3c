/*
 * Immutable holder for a session wrapper, a dispatch target, capture options and a zoom value.
 * Only the session, settings and zoom are exposed through the ResultBase2 getters, and zoom is
 * returned exactly as passed, null included.
 */
package unnamed;

public final class CameraParams extends ResultBase2 {
    public final z20 settings;
    public final xb session;
    public final DispatchHolder target;
    public final Integer zoom;

    public CameraParams(xb sessionWrapper, DispatchHolder dispatchHolder, z20 captureOptions, Integer zoom) {
        this.session = sessionWrapper;
        this.target = dispatchHolder;
        this.settings = captureOptions;
        this.zoom = zoom;
    }

    @Override // unnamed.ResultBase2
    public final Integer getZoom() {
        return this.zoom;
    }

    @Override // unnamed.ResultBase2
    public final fc3 getSession() {
        return this.session;
    }

    @Override // unnamed.ResultBase2
    public final z20 getSettings() {
        return this.settings;
    }
}
