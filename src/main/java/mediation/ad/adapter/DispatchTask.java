/*
 * Runnable that picks its work by kind: kind 1 removes an adapter from the waiters of every
 * AdmobPreloading pool; any other kind returns without doing anything.
 */
package mediation.ad.adapter;

import java.util.Collection;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                AbstractAdAdapter adapter = (AbstractAdAdapter) this.target;
                // Every pool is scanned because the adapter may be waiting in any of them.
                for (AdmobPreloading.Pool pool : (Collection<AdmobPreloading.Pool>) AdmobPreloading.pools.values()) {
                    pool.waiters.remove(adapter);
                }
                return;
            }
            default:
                return;
        }
    }
}
