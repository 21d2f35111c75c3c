/*
 * Classifies the running device as emulator, debugged or hooked, automated test run, or VPN user,
 * and records the outcome as tracked events plus one Firebase user property. reportEnvironment
 * drives the flow: it stores the application context if none is held, runs the four checks in a
 * fixed order, tracks an event for each positive result, then hands all flags to setUserProperty,
 * which collapses them into a single ivt_type by priority. Each check caches its answer in a
 * Boolean field on the shared instance, so later calls return the first answer without probing
 * again. The sensor check reads the context from the weak reference, so setApplicationContext or
 * reportEnvironment must run before it for that check to see a device.
 */
package mediation.ad;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

import mediation.ad.adapter.AdAdapterHelper;

public class IvtEnvironmentDetector {
    /**
     * Weak, so the detector does not keep the application context alive; getAppContext returns
     * null when nothing was stored or the context has been cleared.
     */
    public static WeakReference appContextRef;
    public static final IvtEnvironmentDetector instance = new IvtEnvironmentDetector();
    /**
     * Null means not yet computed; once set, nothing in this class resets these fields, so each
     * result is fixed for the life of the instance.
     */
    public Boolean cachedMonkey;
    public Boolean cachedTestHarness;
    public Boolean cachedFirebaseTest;
    public Boolean cachedEmulator;
    public Boolean cachedDebugHook;
    public Boolean cachedVpn;

    public static Context getAppContext() {
        WeakReference weakReference = appContextRef;
        if (weakReference != null) {
            Context context = (Context) weakReference.get();
            if (context != null) {
                return context;
            }
        }
        return null;
    }

    public static IvtEnvironmentDetector getInstance() {
        return instance;
    }

    public static void setApplicationContext(Context context) {
        // Keeps the application context rather than the one passed, so a passed Activity is not
        // referenced; a null argument throws NullPointerException.
        appContextRef = new WeakReference(context.getApplicationContext());
    }

    public final boolean isDebugOrHooked() {
        Boolean bool = this.cachedDebugHook;
        if (bool != null) {
            return bool.booleanValue();
        }
        // Short-circuits: when a debugger is attached, the class lookups and native library loads
        // are skipped entirely.
        this.cachedDebugHook = Boolean.valueOf(Debug.isDebuggerConnected() || hasXposed() || hasHookLibrary());
        return this.cachedDebugHook.booleanValue();
    }

    public final boolean isEmulator() {
        Boolean bool = this.cachedEmulator;
        if (bool != null) {
            return bool.booleanValue();
        }
        // Both checks are evaluated before combining
        boolean fingerprintMatch = checkBuildFingerprint();
        boolean fewSensors = hasFewSensors();
        // Needs both signals, so a real device whose build strings contain a marker such as x86
        // still counts as a device unless it also reports fewer than five sensors. With no stored
        // context hasFewSensors returns false, so the result is false and that false is cached.
        this.cachedEmulator = Boolean.valueOf(fingerprintMatch && fewSensors);
        return this.cachedEmulator.booleanValue();
    }

    public static boolean isFirebaseTestLab() {
        // Compares against the exact string true; a missing setting yields null, which fails the
        // equals check and gives false.
        return "true".equals(Settings.System.getString(AdAdapterHelper.getContext().getContentResolver(), "firebase.test.lab"));
    }

    public static boolean isMonkeyUser() {
        return ActivityManager.isUserAMonkey();
    }

    public final boolean isTestEnvironmentDetected() {
        Boolean bool = this.cachedMonkey;
        // If any of the three flags is missing, all three are recomputed together, and the local
        // is refreshed from the newly set monkey field before the OR below.
        if (bool == null || this.cachedTestHarness == null || this.cachedFirebaseTest == null) {
            this.cachedMonkey = Boolean.valueOf(isMonkeyUser());
            this.cachedTestHarness = Boolean.valueOf(isTestHarness());
            this.cachedFirebaseTest = Boolean.valueOf(isFirebaseTestLab());
            bool = this.cachedMonkey;
        }
        if (bool.booleanValue() || this.cachedTestHarness.booleanValue() || this.cachedFirebaseTest.booleanValue()) {
            return true;
        }
        return false;
    }

    public final boolean isVpnDetected(Context context) {
        Boolean bool = this.cachedVpn;
        if (bool != null) {
            return bool.booleanValue();
        }
        boolean detected = false;
        // The connectivity check runs first; the interface scan runs only when no network carries
        // the VPN transport.
        if (hasVpnTransport(context) || hasVirtualInterface()) {
            detected = true;
        }
        this.cachedVpn = Boolean.valueOf(detected);
        return this.cachedVpn.booleanValue();
    }

    public static boolean isTestHarness() {
        return ActivityManager.isRunningInTestHarness();
    }

    public final void reportEvent(String eventName, String message) {
        // Tracking failures are logged and swallowed so a reporting error never reaches the
        // caller.
        try {
            AdTracker.getInstance().track(eventName);
        } catch (Exception e) {
            Log.e("IvtEnvironmentDetector", "Error reporting IVT event", e);
        }
    }

    public void reportEnvironment(Context context) {
        // Only seeds the reference when none was ever stored; an existing reference whose context
        // has been cleared is left unchanged.
        if (appContextRef == null && context != null) {
            appContextRef = new WeakReference(context.getApplicationContext());
        }
        boolean isEmulator = false;
        // The emulator check runs first, so its sensor lookup can already use the context stored
        // just above.
        if (isEmulator()) {
            reportEvent("ivt_env_emulator_detected", "Emulator detected");
            isEmulator = true;
        }
        boolean isDebugOrHooked = false;
        if (isDebugOrHooked()) {
            reportEvent("ivt_env_debug_or_hook_detected", "Debug or Hook framework detected");
            isDebugOrHooked = true;
        }
        boolean isTestEnvironmentDetected = false;
        if (isTestEnvironmentDetected()) {
            reportEvent("ivt_env_test_env_detected", "Test environment detected");
            isTestEnvironmentDetected = true;
        }
        boolean isVpnDetected = false;
        // With a null context hasVpnTransport throws inside its own try and yields false, leaving
        // the decision to the interface scan.
        if (isVpnDetected(context)) {
            reportEvent("ivt_env_vpn_detected", "VPN environment detected");
            isVpnDetected = true;
        }
        // The proxy DNS flag is always false from this path, so proxy_dns is never written by
        // reportEnvironment.
        setUserProperty(context, isEmulator, isDebugOrHooked, isTestEnvironmentDetected, isVpnDetected, false);
    }

    public boolean isTestEnvironment() {
        return isTestEnvironmentDetected();
    }

    public final boolean checkBuildFingerprint() {
        // All build fields are joined into one lowercase string, so a marker found in any field,
        // or spanning the join of two adjacent fields, counts.
        String lowerCase = (Build.FINGERPRINT + Build.MODEL + Build.MANUFACTURER + Build.BRAND + Build.DEVICE + Build.PRODUCT + Build.HOST).toLowerCase();
        // Returns at the first marker found; the order affects only how soon the loop stops, not
        // the result.
        for (String marker : new String[]{"generic", "vbox", "test-keys", "emulator", "genymotion", "nox", "memu", "bluestacks", "andy", "ttvm", "qemu", "x86", "simulator", "sdk", "droid4x", "windroy"}) {
            if (lowerCase.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasVirtualInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    String interfaceName = networkInterface.getName().toLowerCase();
                    // Plain substring matching, so names such as tun0 or ppp1 match, as does any
                    // other name that merely contains one of these fragments.
                    if (interfaceName.contains("tun") || interfaceName.contains("ppp") || interfaceName.contains("tap") || interfaceName.contains("veth") || interfaceName.contains("vpn")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("IvtEnvironmentDetector", "Error checking virtual network interfaces", e);
        }
        return false;
    }

    public final boolean hasVpnTransport(Context context) {
        try {
            // A null context makes this call throw NullPointerException, which the catch below
            // turns into false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    // transport 4 is TRANSPORT_VPN
                    if (networkCapabilities != null && networkCapabilities.hasTransport(4)) {
                        return true;
                    }
                }
                // Reached when the manager exists but no network reports the VPN transport; the
                // final false covers a missing manager or an exception.
                return false;
            }
        } catch (Exception e) {
            Log.e("IvtEnvironmentDetector", "Error checking VPN via ConnectivityManager", e);
        }
        return false;
    }

    public final boolean hasFewSensors() {
        try {
            Context appContext = getAppContext();
            if (appContext == null) {
                return false;
            }
            SensorManager sensorManager = (SensorManager) appContext.getSystemService("sensor");
            // Counts sensors of every type; four or fewer is treated as few, five or more as a
            // normal device.
            if (sensorManager != null && sensorManager.getSensorList(-1).size() < 5) {
                return true;
            }
        } catch (Exception e) {
            Log.e("IvtEnvironmentDetector", "Error checking sensor count", e);
        }
        return false;
    }

    public final boolean hasXposed() {
        try {
            // Either this class being loadable or the Zygote class exposing closeSocket counts as
            // hooked; any failure of the second probe gives false.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("dalvik.system.Zygote").getDeclaredMethod("closeSocket", new Class[0]);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }

    public final boolean hasHookLibrary() {
        // Tries each native library name in order and stops at the first one that loads.
        for (String library : new String[]{"substrate", "frida-gadget", "sandhook", "sandvxposed", "Easyhook"}) {
            if (tryLoadLibrary(library)) {
                return true;
            }
        }
        return false;
    }

    public final boolean tryLoadLibrary(String str) {
        try {
            // A successful load keeps the library loaded in this process; only
            // UnsatisfiedLinkError means absent, so other errors propagate to the caller.
            System.loadLibrary(str);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    public final void setUserProperty(Context context, boolean isEmulator, boolean isDebugOrHooked, boolean isTestEnvironment, boolean isVpn, boolean isProxyDns) {
        try {
            // Falls back to the stored context; with neither available, no property is written.
            if (context == null) {
                context = getAppContext();
            }
            if (context == null) {
                return;
            }
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            // One value by fixed priority: vpn, emulator, debug_hook, test_env, proxy_dns, then
            // normal. For example, VPN and emulator both true yields vpn.
            String ivtType = "normal";
            if (isVpn) {
                ivtType = "vpn";
            } else if (isEmulator) {
                ivtType = "emulator";
            } else if (isDebugOrHooked) {
                ivtType = "debug_hook";
            } else if (isTestEnvironment) {
                ivtType = "test_env";
            } else if (isProxyDns) {
                ivtType = "proxy_dns";
            }
            analytics.setUserProperty("ivt_type", ivtType);
        }
        catch (Exception e) {
            Log.e("IvtEnvironmentDetector", "Error setting Firebase user properties", e);
        }
    }
}
