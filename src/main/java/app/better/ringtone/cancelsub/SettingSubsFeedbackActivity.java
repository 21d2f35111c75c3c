/*
 * Asks a cancelling subscriber why they are leaving, as a list of six fixed reasons the user can
 * tick, with buttons to keep the plan or continue cancelling. onCreate fills the FeedbackAdapter,
 * re-applies selections saved in the instance state, and then wires up the list, the buttons, the
 * toolbar and the bottom insets. onSaveInstanceState writes the selected positions back under the
 * same "feedback_selection" key, so ticks survive recreation such as rotation.
 */
package app.better.ringtone.cancelsub;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.FeedbackClickListener;
import unnamed.InsetsListener;
import unnamed.FeedbackAdapter;
import unnamed.AnalyticsQrHelper;
import unnamed.BaseActivity2;
import unnamed.FeedbackItem;

public final class SettingSubsFeedbackActivity extends BaseActivity2 {
    public static final int RESULT_NONE = 0;
    /**
     * Built once per activity instance with the row layout; onCreate replaces its item list and
     * sets its click listener.
     */
    public final FeedbackAdapter adapter = new FeedbackAdapter(R.layout.item_sub_cancel_feedback);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stands unless a later call changes it.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_setting_subs_feedback);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.settings_subs_rv);
        // The order of these reasons fixes each one's position, and saved selections are restored
        // by position, so reordering would make restored ticks land on different reasons.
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
        // The list is always a new object, so this branch swaps it in and triggers a full redraw.
        // The restoration below indexes adapter.items, so it must come after this step.
        if (datas != this.adapter.items) {
            this.adapter.items = datas;
            this.adapter.notifyDataSetChanged();
        }
        if (savedInstanceState != null) {
            ArrayList<Integer> arraySelected = savedInstanceState.getIntegerArrayList("feedback_selection");
            if (arraySelected != null) {
                // Each saved index flips its item's flag instead of setting it, so an index listed
                // twice ends up unselected, and indices outside 0 to size-1 are skipped. For
                // example, saved [2, 9] with six items ticks the price reason and ignores 9.
                for (Integer i : arraySelected) {
                    int size = datas.size();
                    Intrinsics.checkNotNull(i);
                    if (i.intValue() >= 0 && i.intValue() < size) {
                        ((FeedbackItem) this.adapter.items.get(i.intValue())).selected = !((FeedbackItem) this.adapter.items.get(i.intValue())).selected;
                        this.adapter.notifyItemChanged(i.intValue());
                    }
                }
            }
        }
        this.adapter.clickListener = new FeedbackClickListener(this, 21);
        // 1 is the vertical orientation, with items not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(this.adapter);
        findViewById(R.id.settings_subs_feedback_keep).setOnClickListener(new FeedbackClickListener(this, 0));
        findViewById(R.id.settings_subs_feedback_continue).setOnClickListener(new FeedbackClickListener(this, 1));
        ImmersionBar toolbarHelper = ImmersionBar.with(this);
        toolbarHelper.statusBarDarkFont(false);
        View toolbarView = findViewById(R.id.toolbar);
        toolbarHelper.titleBar(toolbarView);
        toolbarHelper.init();
        View bottom = findViewById(R.id.settings_subs_bottom);
        // Window insets for the bottom bar go to InsetsListener(23); the final screen passes 24
        // instead.
        InsetsListener listener = new InsetsListener(23);
        ViewCompat.setOnApplyWindowInsetsListener(bottom, listener);
        String subTitle = getString(R.string.subscription_button_cancel);
        setupToolbar(this, subTitle);
        AnalyticsQrHelper.getInstance().logEvent(null, "subscrip_cancel_q_show");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // The key must match the one read in onCreate, or selections are lost on recreation.
        outState.putIntegerArrayList("feedback_selection", this.adapter.getSelectedPositions());
        super.onSaveInstanceState(outState);
    }
}
