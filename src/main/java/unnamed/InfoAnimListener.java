/*
 * Hides FiveStarView's infoAnimView when the animation it listens to ends, setting it to GONE so
 * it also stops taking layout space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calnerix.beautymirror.view.FiveStarView;

/**
 * End of FiveStarView's hint animation, by kind: 0 hides the hint again.
 */
public final class InfoAnimListener extends AnimatorListenerAdapter {
    public final FiveStarView view;
    public final int kind;

    public InfoAnimListener(FiveStarView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.infoAnimView.setVisibility(View.GONE);
    }
}
