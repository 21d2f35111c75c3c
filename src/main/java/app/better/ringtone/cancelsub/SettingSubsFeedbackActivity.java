package app.better.ringtone.cancelsub;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.d52;
import unnamed.gx4;
import unnamed.FeedbackClickListener;
import unnamed.InsetsListener;
import unnamed.ItemClickListener;
import unnamed.FeedbackAdapter;
import unnamed.ny4;
import unnamed.AnalyticsQrHelper;
import unnamed.BaseActivity2;
import unnamed.vy4;
import unnamed.FeedbackItem;

public final class SettingSubsFeedbackActivity extends BaseActivity2 {
    public static final int RESULT_NONE = 0;
    public final FeedbackAdapter adapter = new FeedbackAdapter(R.layout.item_sub_cancel_feedback);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is Activity.RESULT_CANCELED; it stands unless a later call changes it.
        setResult(0);
        setContentView(R.layout.activity_setting_subs_feedback);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.settings_subs_rv);
        // Saved selections are list positions, so reordering or inserting reasons breaks restoring
        // them.
        ArrayList datas = new ArrayList();
        String belowExpectationReason = getString(R.string.subscription_cancel_reason_features_below_expectation);
        datas.add(new FeedbackItem(belowExpectationReason));
        String lowUsageReason = getString(R.string.subscription_cancel_reason_low_usage);
        datas.add(new FeedbackItem(lowUsageReason));
        String priceReason = getString(R.string.subscription_cancel_reason_price_too_high);
        datas.add(new FeedbackItem(priceReason));
        String performanceReason = getString(R.string.subscription_cancel_reason_app_performance);
        datas.add(new FeedbackItem(performanceReason));
        String mistakeReason = getString(R.string.subscription_cancel_reason_mistake_purchase);
        datas.add(new FeedbackItem(mistakeReason));
        String noLongerUseReason = getString(R.string.subscription_cancel_reason_no_longer_use);
        datas.add(new FeedbackItem(noLongerUseReason));
        // datas is always a new list, so this branch always runs.
        if (datas != this.adapter.items) {
            this.adapter.items = datas;
            this.adapter.notifyDataSetChanged();
        }
        if (savedInstanceState != null) {
            ArrayList<Integer> arraySelected = savedInstanceState.getIntegerArrayList("feedback_selection");
            if (arraySelected != null) {
                // Each saved index flips the item rather than setting it, so a repeated index
                // cancels itself out.
                for (Integer i : arraySelected) {
                    int size = datas.size();
                    gx4.i(i);
                    // Positions outside the current list are skipped.
                    if (i.intValue() >= 0 && i.intValue() < size) {
                        ((FeedbackItem) this.adapter.items.get(i.intValue())).selected = !((FeedbackItem) this.adapter.items.get(i.intValue())).selected;
                        this.adapter.notifyItemChanged(i.intValue());
                    }
                }
            }
        }
        this.adapter.clickListener = new ItemClickListener(21, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        recyclerView.setAdapter(this.adapter);
        findViewById(R.id.settings_subs_feedback_keep).setOnClickListener(new FeedbackClickListener(this, 0));
        findViewById(R.id.settings_subs_feedback_continue).setOnClickListener(new FeedbackClickListener(this, 1));
        d52 toolbarHelper = d52.l(this);
        toolbarHelper.i(false);
        View toolbarView = findViewById(R.id.toolbar);
        toolbarHelper.j(toolbarView);
        toolbarHelper.d();
        View bottom = findViewById(R.id.settings_subs_bottom);
        InsetsListener listener = new InsetsListener(23);
        WeakHashMap map = vy4.a;
        ny4.i(bottom, listener);
        String subTitle = getString(R.string.subscription_button_cancel);
        setupToolbar(this, subTitle);
        AnalyticsQrHelper.getInstance().logEvent(null, "subscrip_cancel_q_show");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        gx4.l(outState, "outState");
        // The key must match the one read back in onCreate.
        outState.putIntegerArrayList("feedback_selection", this.adapter.getSelectedPositions());
        super.onSaveInstanceState(outState);
    }
}
