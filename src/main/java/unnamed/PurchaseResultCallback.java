package unnamed;

import com.calnerix.beautymirror.activity.MainActivity;
import com.lorberio.googlebilling.BillingResultListener;

import java.util.List;

import app.util.ViewUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Kind 1, a plan bought from the main screen's frame offer: a success closes the offer and the
 * screen turns VIP; a pending purchase says so.
 */
public final class PurchaseResultCallback implements BillingResultListener {

    public final MainActivity activity;
    public final DialogHost dialogHost;
    public final int kind;

    public PurchaseResultCallback(MainActivity activity, DialogHost dialogHost, int kind) {
        this.activity = activity;
        this.dialogHost = dialogHost;
        this.kind = kind;
    }

    @Override
    public void onPurchaseSuccess() {
    }

    @Override
    public void onPurchaseFail() {
    }

    @Override
    public void onPurchaseSuccess(List<String> productIds, String basePlanId, String tag) {
        dialogHost.dismiss();
        activity.onVipPurchased();
    }

    @Override
    public void onPurchaseFail(List<String> productIds, String basePlanId, String tag) {
    }

    @Override
    public void onPurchasePending(List<String> productIds, String basePlanId, String tag) {
        ViewUtils.showToast(activity, R.string.billing_purchase_pending);
    }
}
