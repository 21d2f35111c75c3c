/*
 * Runs one request against the Play Billing service connection and returns that service's Bundle,
 * or an error Bundle when the call can't be made. The service reference is read from the client
 * under service.lock, and the remote call is made after the lock is released. A null reference
 * yields resetResult with SERVICE_RESET_TO_NULL. A DeadObjectException yields resetResult, and any
 * other exception yields errorResult, both tagged LAUNCH_BILLING_FLOW_EXCEPTION.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzar;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjs;

import java.util.concurrent.Callable;

public final class BillingServiceCall implements Callable {
    public final String sku;
    public final String packageType;
    public final Bundle extras;
    public final BillingClient service;

    public BillingServiceCall(BillingClient service, int apiVersion, String packageType, String sku,
            BillingApi billingApi, Bundle extras) {
        this.service = service;
        this.apiVersion = apiVersion;
        this.packageType = packageType;
        this.sku = sku;
        this.extras = extras;
    }

    public final int apiVersion;

    @Override
    public final Object call() {
        BillingClient service = this.service;
        int apiVersion = this.apiVersion;
        String packageType = this.packageType;
        String sku = this.sku;
        Bundle extras = this.extras;

        try {
            zzar billingService;
            synchronized (service.lock) {
                billingService = service.billingService;
            }
            if (billingService == null) {
                return zzc.c(ErrorResults.resetResult, zzjs.SERVICE_RESET_TO_NULL);
            }
            // Sends the app's own package name along with the caller's apiVersion, packageType,
            // sku and extras, and returns the service's Bundle as the result.
            return billingService.g(apiVersion, service.context.getPackageName(), packageType, sku, extras);
        } catch (DeadObjectException deadObjectException) {
            BillingResult resetResult = ErrorResults.resetResult;
            String exceptionString = ExceptionFormatter.format(deadObjectException);
            Bundle bundle = zzc.c(resetResult, zzjs.LAUNCH_BILLING_FLOW_EXCEPTION);
            // ADDITIONAL_LOG_DETAILS is added only when the formatter returns text.
            if (exceptionString != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", exceptionString);
            }
            return bundle;
        } catch (Exception exception) {
            BillingResult errorResult = ErrorResults.errorResult;
            String exceptionString = ExceptionFormatter.format(exception);
            Bundle bundleError = zzc.c(errorResult, zzjs.LAUNCH_BILLING_FLOW_EXCEPTION);
            if (exceptionString != null) {
                bundleError.putString("ADDITIONAL_LOG_DETAILS", exceptionString);
            }
            return bundleError;
        }
    }
}
