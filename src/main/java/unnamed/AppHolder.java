package unnamed;

import android.app.Application;

/**
 * The application, kept once its base context is attached.
 */
public final class AppHolder {
    public static Application application;
}
