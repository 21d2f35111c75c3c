/*
 * Shows a five-star rating bar whose host is the rating dialog. The view takes every touch itself
 * and turns the x of each press into a star count from the stars' laid-out positions. It selects
 * that many star images, then updates the host dialog's emoji image, dims or undims its confirm
 * button and logs a click event. A first press on the fifth star from an empty rating lights the
 * stars in timed steps instead, and showInfoHint plays a hint animation.
 */
package com.calnerix.beautymirror.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calnerix.beautymirror.MainApplication;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.Analytics;
import unnamed.InfoAnimListener;
import unnamed.PriceFormatter;
import unnamed.RatingListener;
import unnamed.StarRunnable;
import unnamed.ViewInsetsListener;

public class FiveStarView extends ConstraintLayout {
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public LottieAnimationView starAnimView;
    public LottieAnimationView infoAnimView;

    /**
     * The last count from a press; setStarNum reads it before onTouchEvent updates it.
     */
    public int starNum = 0;
    /**
     * Set when the five-star cascade starts; while it stays true, requests for five stars return
     * early.
     */
    public boolean fullRatingLocked = false;
    public RatingListener ratingListener;

    /**
     * The four cascade steps that setStarNum posts 100ms apart, each built with its own index.
     */
    public final StarRunnable starRunnable1 = new StarRunnable(this, 0);
    public final StarRunnable starRunnable2 = new StarRunnable(this, 1);
    public final StarRunnable starRunnable3 = new StarRunnable(this, 2);
    public final StarRunnable starRunnable4 = new StarRunnable(this, 3);

    public boolean hasRated = false;
    public boolean dismissed = false;

    public FiveStarView(Context context) {
        super(context);
        init(context);
    }

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FiveStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setFocusable(true);
        inflate(context, R.layout.five_star_rate_bar, this);
        star1 = findViewById(R.id.iv_star_1);
        star2 = findViewById(R.id.iv_star_2);
        star3 = findViewById(R.id.iv_star_3);
        star4 = findViewById(R.id.iv_star_4);
        star5 = findViewById(R.id.iv_star_5);
        starAnimView = findViewById(R.id.lav_star);
        infoAnimView = findViewById(R.id.lav_info);
    }

    public void setStarNum(int num) {
        if (fullRatingLocked && num == 5) {
            return;
        }
        if (starNum == 0 && num == 5) {
            // First tap on the last star: light the stars one after another.
            fullRatingLocked = true;
            // The nested call takes the else branch, since 1 is not 5, and selects only the first
            // star.
            setStarNum(1);

            // Removing the steps first keeps a repeated start from queueing a second set.
            removeCallbacks(starRunnable1);
            removeCallbacks(starRunnable2);
            removeCallbacks(starRunnable3);
            removeCallbacks(starRunnable4);
            postDelayed(starRunnable1, 100);
            postDelayed(starRunnable2, 200);
            postDelayed(starRunnable3, 300);
            postDelayed(starRunnable4, 400);
        } else {
            // num 0 clears every star, and any value above 5 selects all five.
            star1.setSelected(num > 0);
            star2.setSelected(num > 1);
            star3.setSelected(num > 2);
            star4.setSelected(num > 3);
            star5.setSelected(num > 4);
        }
    }

    public void setOnRatingChangeListener(RatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public final void showInfoHint() {
        if (!hasRated && !dismissed) {
            infoAnimView.setVisibility(View.VISIBLE);
            infoAnimView.addAnimatorListener(new InfoAnimListener(this, 0));
            infoAnimView.playAnimation();
        }

        // Posted whether or not the hint animation plays.
        postDelayed(new StarRunnable(this, 4), 3000);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every gesture to onTouchEvent, so the star children never receive
        // touches.
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only the press sets a rating. Moves and lifts are consumed but ignored, so dragging
        // across the stars changes nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int w = getMeasuredWidth();
                int starWidth = star1.getWidth();
                // Assumes equal gaps around and between the five stars, and intervalSpace is the
                // pitch from one star to the next. With w = 1000 and 120px stars, leftOffset = 66.
                // If the stars sit 66px apart the pitch is 186, so a press at x = 300 is 234 past
                // star 1's left edge and gives 2 stars.
                int leftOffset = (w - starWidth * 5) / 6;
                int intervalSpace = (int) ((star5.getX() - star1.getX()) / 4);
                int starNum;
                if (ViewUtils.isRtl(this)) {
                    // Here distances are measured leftward from startX. With the numbers above,
                    // startX is 934, and a tap at or right of it gives 0 stars.
                    float startX = w - (w - starWidth * 5) / 6;
                    if ((startX - event.getX()) <= 0) {
                        starNum = 0;
                    } else if ((startX - event.getX()) < intervalSpace) {
                        starNum = 1;
                    } else if ((startX - event.getX()) < intervalSpace * 2) {
                        starNum = 2;
                    } else if ((startX - event.getX()) < intervalSpace * 3) {
                        starNum = 3;
                    } else if ((startX - event.getX()) < intervalSpace * 4) {
                        starNum = 4;
                    } else {
                        starNum = 5;
                    }
                } else {
                    // Each band is one pitch wide, measured from star 1's left edge; anything at
                    // or left of that edge gives 0.
                    if ((event.getX() - leftOffset) <= 0) {
                        starNum = 0;
                    } else if ((event.getX() - leftOffset) > intervalSpace * 4) {
                        starNum = 5;
                    } else if ((event.getX() - leftOffset) > intervalSpace * 3) {
                        starNum = 4;
                    } else if ((event.getX() - leftOffset) > intervalSpace * 2) {
                        starNum = 3;
                    } else if ((event.getX() - leftOffset) > intervalSpace) {
                        starNum = 2;
                    } else {
                        starNum = 1;
                    }
                }

                // setStarNum has to run before the field is updated so it sees the previous count
                // and starts the cascade only from an empty rating.
                setStarNum(starNum);
                this.starNum = starNum;

                if (this.ratingListener != null) {
                    // The listener must be a ViewInsetsListener whose host is the rating dialog.
                    // Anything else throws ClassCastException here.
                    Dialog dialogHost = (Dialog) ((ViewInsetsListener) this.ratingListener).host;

                    ImageView bigEmoji = dialogHost.findViewById(R.id.iv_big_emoji);
                    MainApplication instance = MainApplication.instance;
                    Intrinsics.checkNotNull(instance);
                    // Under a large font scale the emoji is resized to 72dp square on every press.
                    if (instance.getLargeFontScale()) {
                        ViewGroup.LayoutParams layoutParams = bigEmoji != null ? bigEmoji.getLayoutParams() : null;
                        if (layoutParams != null) {
                            layoutParams.width = ViewUtils.dpToPxRounded(72);
                        }

                        if (layoutParams != null) {
                            layoutParams.height = ViewUtils.dpToPxRounded(72);
                        }

                        if (bigEmoji != null) {
                            bigEmoji.setLayoutParams(layoutParams);
                        }
                    }
                    View confirm = dialogHost.findViewById(R.id.dialog_confirm);
                    Intrinsics.checkNotNull(confirm);
                    // Dims the confirm button while no star is chosen; it stays enabled here.
                    confirm.setAlpha(starNum > 0 ? 1F : 0.6F);

                    // lastStarNum is static, so repeated presses on the same count log only once,
                    // and the value carries over to any later instance.
                    if (PriceFormatter.lastStarNum != starNum) {
                        Analytics.logEvent(null, "rate_time_star_click");
                    }
                    PriceFormatter.lastStarNum = starNum;

                    // Each count from 0 to 5 has its own emoji. checkNotNull throws if the dialog
                    // has no emoji view.
                    if (starNum != 0) {
                        if (starNum == 1) {
                            Intrinsics.checkNotNull(bigEmoji);
                            bigEmoji.setImageResource(R.drawable.ic_rate_1);
                        } else if (starNum == 2) {
                            Intrinsics.checkNotNull(bigEmoji);
                            bigEmoji.setImageResource(R.drawable.ic_rate_2);
                        } else if (starNum == 3) {
                            Intrinsics.checkNotNull(bigEmoji);
                            bigEmoji.setImageResource(R.drawable.ic_rate_3);
                        } else if (starNum == 4) {
                            Intrinsics.checkNotNull(bigEmoji);
                            bigEmoji.setImageResource(R.drawable.ic_rate_4);
                        } else if (starNum == 5) {
                            Intrinsics.checkNotNull(bigEmoji);
                            bigEmoji.setImageResource(R.drawable.ic_rate_5);
                        }
                    } else {
                        Intrinsics.checkNotNull(bigEmoji);
                        bigEmoji.setImageResource(R.drawable.ic_rate_0);
                    }
                }
        }

        return true;
    }
}
