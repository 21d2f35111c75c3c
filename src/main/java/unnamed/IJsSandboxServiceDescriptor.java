/*
 * Declares the binder descriptor for the JS sandbox service, built by turning each '$' into '.'.
 */
package unnamed;

import android.os.IInterface;

public interface IJsSandboxServiceDescriptor extends IInterface {
    public static final String descriptor = "org$chromium$android_webview$js_sandbox$common$IJsSandboxService".replace('$', '.');
}
