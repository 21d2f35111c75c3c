/*
 * Turns a list result into one of two static calls on the owner's class, forwarding the nine
 * values captured in the constructor together with the list. The mode fixed at construction
 * decides which call runs each time invoke is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ListTransformCallback implements AdLoadSuccessHandler {
    public final AtomicInteger counter;
    public final com.inmobi.media.k40 options;
    public final ResultHolder first;
    public final ResultHolder second;
    public final ArrayList items;
    public final com.inmobi.media.q40 listener;
    public final AdLoadSuccessHandler next;
    /**
     * Zero routes invoke to d50.a; every other value routes to d50.b.
     */
    public final int mode;
    public final com.inmobi.media.d50 owner;

    public ListTransformCallback(com.inmobi.media.d50 owner, ResultHolder first, ArrayList items, AtomicInteger counter, com.inmobi.media.q40 listener, ResultHolder second, com.inmobi.media.b50 next, com.inmobi.media.k40 options, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.items = items;
        this.counter = counter;
        this.listener = listener;
        this.second = second;
        this.next = next;
        this.options = options;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                com.inmobi.media.k40 currentOptions = this.options;
                // The argument is cast without a check, so invoke needs a List and anything else
                // throws ClassCastException. The result is whatever the static call returns.
                List list = (List) object;
                return com.inmobi.media.d50.a(this.owner, this.first, this.items, this.counter, this.listener, this.second, this.next, currentOptions, list);
            }
            default: {
                com.inmobi.media.k40 currentOptions = this.options;
                List list = (List) object;
                return com.inmobi.media.d50.b(this.owner, this.first, this.items, this.counter, this.listener, this.second, this.next, currentOptions, list);
            }
        }
    }
}
