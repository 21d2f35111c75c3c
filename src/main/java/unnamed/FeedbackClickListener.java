/*
 * Click and item listener for the subscription-cancel feedback screen, with its action chosen by
 * mode. Mode 0 closes the screen's task with finishAffinity. Any other mode acts as Continue: with
 * reasons selected it opens SettingSubsFinalActivity and logs the selected positions, otherwise it
 * reveals the tip. Item taps toggle a reason and hide the tip again.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.better.ringtone.cancelsub.SettingSubsFeedbackActivity;
import app.better.ringtone.cancelsub.SettingSubsFinalActivity;

import com.calnerix.beautymirror.listener.OnItemClickListener;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public final class FeedbackClickListener implements View.OnClickListener, OnItemClickListener<FeedbackItem> {
    public final int mode;
    public final SettingSubsFeedbackActivity activity;

    public FeedbackClickListener(SettingSubsFeedbackActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SettingSubsFeedbackActivity activity2 = this.activity;
        switch (mode) {
            case 0:
                int i = SettingSubsFeedbackActivity.RESULT_NONE;
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity.
                activity2.finishAffinity();
                return;
            default:
                FeedbackAdapter questionAdapter = activity2.adapter;
                // Going on needs at least one selected reason; otherwise the tip view is made
                // visible, as 0 is View.VISIBLE.
                if (questionAdapter.getSelectedPositions().size() > 0) {
                    activity2.startActivity(new Intent(activity2, SettingSubsFinalActivity.class));
                    Iterator interatorselected = questionAdapter.getSelectedPositions().iterator();
                    Intrinsics.checkNotNullExpressionValue(interatorselected, "iterator(...)");
                    String s = "";
                    while (interatorselected.hasNext()) {
                        // Positions 1 and 3 give "Q1_Q3_", in the iteration order of the selected
                        // positions, keeping the trailing underscore.
                        s = s + "Q" + (Integer) interatorselected.next() + "_";
                    }
                    AnalyticsQrHelper.getInstance().getClass();
                    AnalyticsQrHelper.logEventWithDetail("subscrip_cancel_q_c", s);
                    return;
                }
                activity2.findViewById(R.id.settings_subs_feedback_tip).setVisibility(0);
        }
    }

    /**
     * Mode 21: a tap on a reason hides the tip that Continue shows and toggles the reason.
     */
    @Override
    public final void onItemClick(FeedbackItem item, int position) {
        activity.findViewById(R.id.settings_subs_feedback_tip).setVisibility(View.GONE);
        item.selected = !item.selected;
        // Rebinding this position makes the toggled state show in the list.
        activity.adapter.notifyItemChanged(position);
    }
}
