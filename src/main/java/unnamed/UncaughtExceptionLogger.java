/*
 * Uncaught-exception handler that reports the throwable with a fixed message through the
 * component's logger.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    public final zzhz component;

    public final String message;

    public UncaughtExceptionLogger(zzhz component, String str) {
        this.component = component;
        this.message = str;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        zzgu logger = ((zzic) this.component.b).f;
        zzic.l(logger);
        logger.g.b(th, this.message);
    }
}
