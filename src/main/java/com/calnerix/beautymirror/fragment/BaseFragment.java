/*
 * Shared fragment base that offers breathingLight, which turns any view into a pulsing circular
 * indicator tinted with the theme's secondary color.
 */
package com.calnerix.beautymirror.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.fragment.app.Fragment;

import app.util.ThemeUtils;

/**
 * Base {@link Fragment}
 */
public class BaseFragment extends Fragment {


    public void breathingLight(View view) {
        // Passed to resolveThemeAttribute as the default color for when colorSecondary gives no
        // value.
        int defaultSecend = 0XFF7EB2E9;
        int secondColor = ThemeUtils.resolveThemeAttribute(getContext(), android.R.attr.colorSecondary, defaultSecend);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(secondColor);

        // The view is made visible before the animation starts, because an animation on a hidden
        // view shows nothing.
        view.setVisibility(View.VISIBLE);
        view.setBackground(shape);

        // The view grows from about 57% to full size around its own center while its alpha fades
        // from opaque to transparent, so each cycle looks like a ring that expands and vanishes.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.5714286f, 1.0f,
                0.5714286f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alp = new AlphaAnimation(1.0f, 0.0f);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        alp.setRepeatCount(Animation.INFINITE);

        // With true, the set's DecelerateInterpolator applies to both children, and the set's 2000
        // ms duration also sets their length.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alp);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setFillAfter(false);
        animSet.setDuration(2000);
        view.startAnimation(animSet);
    }


}
