/*
 * Checks two parts of BillingConfig taken from a fresh BillingHelper: how the subscription
 * purchase strategy picks an offer token and tag for a base plan, and which error string the
 * loading dialog shows for each scene and response code. Each call to config() resets the helper
 * singleton before initialising billing, so the two tests don't share a helper.
 */
package com.lorberio.googlebilling;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.widget.TextView;

import app.billing.PurchaseManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.TestStore;
import com.calnerix.beautymirror.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's billing config: the offer a subscription is bought with, and the error shown when a
 * purchase cannot start.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingConfigTest {
    /**
     * Order matters: newProcess clears the singleton first, so initBilling and getInstance build a
     * new helper whose billingConfig is returned.
     */
    private static BillingConfig config() throws Exception {
        BillingTestSupport.newProcess();
        PurchaseManager.initBilling();
        return BillingHelper.getInstance().billingConfig;
    }

    @Test
    public void offerIsCheapestTaggedThenBasePlanThenNone() throws Exception {
        List<String> trial = Collections.singletonList("yearly-freetrial");
        // Two offers on the annual plan carry the trial tag and differ in their first price,
        // 1990000 against 990000; a fourth offer belongs to another plan.
        ProductDetails annual = TestStore.subscription("beautymirror_annual_01",
                TestStore.offer("beautymirror-annual-01", null, Collections.emptyList(), "base", 29990000L),
                TestStore.offer("beautymirror-annual-01", "a", trial, "dear", 1990000L, 29990000L),
                TestStore.offer("beautymirror-annual-01", "b", trial, "cheap", 990000L, 29990000L),
                TestStore.offer("beautymirror-month01", "c", trial, "other-plan", 0L, 3990000L));
        BillingConfig.SubsPurchaseStrategy strategy = config().getSubsPurchaseStrategy();
        // Of the two tags only yearly-freetrial matches, and of its two offers the cheaper,
        // 990000, wins, giving token cheap; the other plan's offer is not picked even though its
        // first price is 0.
        assertEquals(Pair.create("cheap", "yearly-freetrial"),
                strategy.offerToken(annual, "beautymirror-annual-01", new String[]{"firstyear50", "yearly-freetrial"}));
        // No offer carries firstyear50, so the base plan's token comes back with no tag.
        assertEquals(Pair.create("base", ""), strategy.offerToken(annual, "beautymirror-annual-01", new String[]{"firstyear50"}));
        // A plan id with no offers at all gives neither a token nor a tag.
        assertEquals(Pair.create("", ""), strategy.offerToken(annual, "beautymirror-year", new String[0]));
    }

    @Test
    public void errorTextFollowsSceneThenResponseCode() throws Exception {
        BillingConfig config = config();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = config.showLoadingDialog(activity);
        TextView text = dialog.findViewById(R.id.error_desc);
        // Each row is scene, response code or null, and expected string; scenes -1 and 0 pick
        // their message alone, while in scenes 1 and 2 the code chooses between messages.
        Object[][] cases = {
                {-1, null, R.string.billing_base_network_error},
                {0, null, R.string.billing_base_playstore_unavailable},
                {1, 12, R.string.billing_base_network_error},
                {1, 3, R.string.billing_base_playstore_outdate},
                {2, -2, R.string.billing_base_playstore_outdate},
                {2, 4, R.string.billing_base_query_error},
                {2, null, R.string.billing_base_query_error},
        };
        for (Object[] c : cases) {
            // A null code stands for a missing BillingResult, which is passed as null.
            BillingResult result = c[1] == null ? null
                    : BillingResult.newBuilder().setResponseCode((Integer) c[1]).build();
            config.showErrorView(dialog, result, (Integer) c[0]);
            assertEquals(activity.getString((Integer) c[2]), text.getText().toString());
        }
    }
}
