package unnamed;

/**
 * Outcome of AppHelper.requestPermissions: all granted, denied, or denied with "don't ask again"
 * after an earlier denial.
 */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();

    void onPermissionDeniedForever();
}
