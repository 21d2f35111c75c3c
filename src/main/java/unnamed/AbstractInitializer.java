/*
 * Base for components with a one-time setup: the constructor bumps the host's A count, and
 * initialize runs onInitialize and, only if it returns false, bumps C and sets the flag that
 * checkInitialized requires.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzic;

public abstract class AbstractInitializer extends MeasurementComponent {
  public boolean initialized;

  public AbstractInitializer(zzic zzic) {
    super(zzic);
    ((zzic) host).A++;
  }

  public abstract boolean onInitialize();

  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }

    if (!onInitialize()) {
      ((zzic) host).C.incrementAndGet();
      initialized = true;
    }
  }

  public final void checkInitialized() {
    if (!initialized) {
      throw new IllegalStateException("Not initialized");
    }
  }
}
