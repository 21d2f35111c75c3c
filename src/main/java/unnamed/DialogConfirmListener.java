package unnamed;

import com.calnerix.beautymirror.activity.SettingMainActivity;
import com.calnerix.beautymirror.adapter.base.BaseChoiceBean;
import com.calnerix.beautymirror.listener.OnItemClickListener;

/**
 * Row taps of a choice dialog, by kind: 19 the language dialog, where the tapped row becomes the
 * settings screen's selected language; nothing is stored before confirm.
 */
public final class DialogConfirmListener implements OnItemClickListener<BaseChoiceBean> {
    public final int kind;
    public final Object target;

    public DialogConfirmListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(BaseChoiceBean item, int position) {
        if (kind == 19) {
            ((SettingMainActivity) target).selectedLanguageIndex = position;
        }
    }
}
