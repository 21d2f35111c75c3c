/*
 * Answers calls on a dynamic proxy, choosing behaviour by kind. Kind 0 keeps the shared connected
 * flag from BillingState in step with billing callbacks: onBillingSetupFinished sets it, and any
 * method whose name starts with onBillingServiceDisconnected clears it. Other kinds only run the
 * parameter checks. Every path returns null and hands any throwable to CrashGuard instead of
 * propagating it.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class BillingProxyHandler implements InvocationHandler {
    public final int kind;

    public BillingProxyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) {
        switch (this.kind) {
            case 0:
                // A handler that CrashGuard reports as disabled answers every call with null and
                // does nothing else.
                if (CrashGuard.isDisabled(this)) {
                    return null;
                }
                try {
                    Checks.checkParameter(obj, "proxy");
                    Checks.checkParameter(method, "m");
                    if (Checks.areEqual(method.getName(), "onBillingSetupFinished")) {
                        BillingState state = BillingReflection.state;
                        BillingState.getConnectedFlag().set(true);
                    } else {
                        String name = method.getName();
                        Checks.checkResult(name, "m.name");
                        // Unlike the exact name match above, this is a prefix test on the method
                        // name.
                        if (StringChecks.startsWith(name, "onBillingServiceDisconnected", false)) {
                            BillingState state = BillingReflection.state;
                            BillingState.getConnectedFlag().set(false);
                        }
                    }
                    return null;
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(this, th);
                }
                return null;
            default:
                if (CrashGuard.isDisabled(this)) {
                    return null;
                }
                try {
                    Checks.checkParameter(obj, "proxy");
                    Checks.checkParameter(method, "m");
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(this, th);
                }
                return null;
        }
    }
}
