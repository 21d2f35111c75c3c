/*
 * Listens to one ViewPropertyAnimator run for an item change: mode 0 works on changeInfo.a and any
 * other mode on changeInfo.b. When the run ends, it clears itself from the animator and puts the
 * view back to full alpha and zero translation. It then passes the holder to itemAnimator.c,
 * removes it from itemAnimator.r and calls itemAnimator.i.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewHolderAnimatorListener extends AnimatorListenerAdapter {

    /**
     * 0 picks changeInfo.a; every other value, such as 1, picks changeInfo.b.
     */
    public final int mode;
    public final gz0 itemAnimator;
    public final ez0 changeInfo;
    public final ViewPropertyAnimator animator;
    public final View view;


    public ViewHolderAnimatorListener(gz0 itemAnimator, ez0 changeInfo, ViewPropertyAnimator vpa, View view, int mode) {
        this.mode = mode;
        this.itemAnimator = itemAnimator;
        this.changeInfo = changeInfo;
        this.animator = vpa;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0: {
                // A view reuses its ViewPropertyAnimator, so a listener left attached would run
                // this end logic again for a later animation on the same view.
                this.animator.setListener(null);
                View view = this.view;
                // Resets the view to resting values so a reused view is not left faded or shifted.
                view.setAlpha(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);
                ez0 info = this.changeInfo;
                itemAnimator.c(info.a);
                this.itemAnimator.r.remove(info.a);
                itemAnimator.i();
                break;
            }
            default: {
                this.animator.setListener(null);
                View view = this.view;
                view.setAlpha(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);
                ez0 info = this.changeInfo;
                itemAnimator.c(info.b);
                this.itemAnimator.r.remove(info.b);
                itemAnimator.i();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {

        switch (this.mode) {
            case 0: {
                androidx.recyclerview.widget.i holder = this.changeInfo.a;
                itemAnimator.getClass();
                break;
            }
            default: {
                androidx.recyclerview.widget.i holder = this.changeInfo.b;
                itemAnimator.getClass();
            }
        }
    }
}
