/*
 * Map entry view over values wrapped in va6: getValue unwraps them through a(). setValue accepts
 * only zzhr messages, wraps each one in a new va6, and returns the message the old wrapper held in
 * d.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzhr;

import java.util.Map;

public final class LazyFieldEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyFieldEntry(Map.Entry entry) {
        this.entry = entry;
    }

    public final Object getKey() {
        return this.entry.getKey();
    }

    public final Object getValue() {
        va6 value = (va6) this.entry.getValue();
        if (value == null) {
            return null;
        }
        return value.a();
    }

    public final Object setValue(Object value) {
        if (!(value instanceof zzhr)) {
            throw new IllegalArgumentException("Lazy field only supports MessageLite values.");
        }
        Map.Entry entry = this.entry;
        // A null current value throws here, whereas getValue returns null in that case.
        zzhr previousValue = ((va6) entry.getValue()).d;
        entry.setValue(new va6((zzhr) value));
        return previousValue;
    }
}
