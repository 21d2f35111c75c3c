/*
 * Android service that turns its own lifecycle callbacks into events for a dispatcher created with
 * it, and exposes that dispatcher's lifecycle to observers. Creation sends ON_CREATE before the
 * platform's onCreate, while binding and starting both send ON_START. Destruction sends ON_STOP
 * and then ON_DESTROY before the platform teardown runs.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleServiceBase extends Service implements LifecycleHolder {
    public final ServiceEventDispatcher registry;

    public LifecycleServiceBase() {
        this.registry = new ServiceEventDispatcher(this);
    }

    @Override
    public final ComponentLifecycle getLifecycle() {
        return (ComponentLifecycle) registry.lifecycle;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        registry.dispatch(LifecycleEvent.ON_START);

        // Binding is not supported, so clients never receive a binder.
        return null;
    }

    @Override
    public void onCreate() {
        registry.dispatch(LifecycleEvent.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LifecycleEvent lowerState = LifecycleEvent.ON_STOP;
        ServiceEventDispatcher registry = this.registry;
        registry.dispatch(lowerState);
        registry.dispatch(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        registry.dispatch(LifecycleEvent.ON_START);
        super.onStart(intent, startId);
    }
}
