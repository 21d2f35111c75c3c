/*
 * Last screen of the cancellation flow, showing a picture and buttons to keep the subscription or
 * go on to cancel. The result stays cancelled unless a click handler changes it. The toolbar,
 * status-bar and bottom-insets setup follows the same steps as the feedback screen, and one
 * analytics event is logged when the screen is created.
 */
package app.better.ringtone.cancelsub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.gyf.immersionbar.ImmersionBar;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.FinalClickListener;
import unnamed.InsetsListener;
import unnamed.AnalyticsQrHelper;
import unnamed.BaseActivity2;

public final class SettingSubsFinalActivity extends BaseActivity2 {
    public static final int RESULT_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stands unless a later call changes it.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_setting_subs_final);
        ((ImageView) findViewById(R.id.settings_subs_final_pic)).setImageResource(R.drawable.settings_pic_subs_cancel);
        // Both buttons use FinalClickListener with this activity, and only the index differs: 0
        // for keep and 1 for cancel.
        findViewById(R.id.settings_subs_final_keep).setOnClickListener(new FinalClickListener(this, 0));
        findViewById(R.id.settings_subs_final_cancel).setOnClickListener(new FinalClickListener(this, 1));
        ImmersionBar toolbarHelper = ImmersionBar.with(this);
        toolbarHelper.statusBarDarkFont(false);
        View toolbarView = findViewById(R.id.toolbar);
        toolbarHelper.titleBar(toolbarView);
        toolbarHelper.init();
        View bottom = findViewById(R.id.settings_subs_bottom);
        InsetsListener listener = new InsetsListener(24);
        ViewCompat.setOnApplyWindowInsetsListener(bottom, listener);
        String subTitle = getString(R.string.subscription_button_cancel);
        setupToolbar(this, subTitle);
        // Logged on every onCreate, so a recreated activity logs it again.
        AnalyticsQrHelper.getInstance().logEvent(null, "subscrip_cancel_retain_show");
    }
}
