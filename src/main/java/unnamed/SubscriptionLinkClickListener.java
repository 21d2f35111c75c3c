package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnerix.beautymirror.activity.MainActivity;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Kind 0, the links under a subscription offer: privacy and terms open in a viewer, restore asks
 * the store for the purchases again.
 */
public final class SubscriptionLinkClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public SubscriptionLinkClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_restore) {
            PurchaseHelper.resetState(true);
            return;
        }
        String page = id == R.id.tv_pravite ? "privacy-policy" : "terms-of-service";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/about-us/" + page + "/")));
        } catch (Exception ignored) {
        }
    }
}
