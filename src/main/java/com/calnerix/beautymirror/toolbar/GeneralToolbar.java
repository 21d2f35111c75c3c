/*
 * Builds a custom toolbar by inflating a chosen layout into itself and wiring up a title, a back
 * button and up to three icons from XML attributes. Each constructor runs initAttributes, which
 * reads the attributes, inflates the layout, looks up child views by id and registers this view as
 * their click handler. onClick turns a click into an index (0 for back, 1 to 3 for the icons) and
 * passes it to the ToolbarClickListener; a back click also reaches the BaseActivity2 if one was
 * set. Skin colours arrive through setSkinTextColor and setSkinTintColor, are kept in fields and
 * are applied again whenever the views are set up.
 */
package com.calnerix.beautymirror.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calnerix.beautymirror.skin.SkinTintColorable;

import app.util.ViewUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.BaseActivity2;
import unnamed.SkinTextColorable;
import unnamed.ToolbarClickListener;

public class GeneralToolbar extends FrameLayout implements View.OnClickListener, SkinTextColorable, SkinTintColorable {

    /**
     * Receives the click index from onClick; while it is null, only the back-button call on
     * baseActivity happens.
     */
    public ToolbarClickListener listener;
    /**
     * Default layout, used when no layout attribute is given; initAttributes replaces it before
     * inflating, so changing it afterwards does not alter the views already built.
     */
    public int layoutId = R.layout.toolbar_default;
    /**
     * These views come from findViewById on the inflated layout and stay null when the layout
     * lacks the matching id, which is why every use is null-checked.
     */
    public TextView titleView;
    public ImageView backView;
    public ImageView icon1View;
    public ImageView icon2View;
    public ImageView icon3View;
    public BaseActivity2 baseActivity;
    /**
     * The last skin colours received, kept so that initAttributes and applyIconTint can apply them
     * to the views again.
     */
    public ColorStateList textColor;
    public ColorStateList tintColor;
    public Toolbar toolbar;


    public GeneralToolbar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GeneralToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GeneralToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * With a null tint nothing happens, so tints set earlier stay on the views.
     */
    public final void applyIconTint() {
        if (tintColor != null) {
            if (backView != null) {
                backView.setImageTintList(tintColor);
            }
            if (icon1View != null) {
                icon1View.setImageTintList(tintColor);
            }
            if (icon2View != null) {
                icon2View.setImageTintList(tintColor);
            }
            if (icon3View != null) {
                icon3View.setImageTintList(tintColor);
            }
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        Drawable back = null;
        Drawable icon1 = null;
        Drawable icon2 = null;
        Drawable icon3 = null;
        String title = "";
        int margin = 0;
        // -1 marks the padding as unset so the layout's own padding is kept; a back tint of 0
        // likewise means no tint is applied.
        int padding = -1;
        int backTint = 0;
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GeneralToolbar);
            // Attribute indices follow R.styleable.GeneralToolbar: 7 picks the layout, 6 the back
            // drawable, 2 the back padding, 0 the back tint, 1 the back start margin, 8 the title,
            // and 3 to 5 the three icons.
            layoutId = attributes.getResourceId(7, layoutId);
            back = attributes.getDrawable(6);
            padding = attributes.getDimensionPixelOffset(2, padding);
            backTint = attributes.getColor(0, backTint);
            margin = attributes.getDimensionPixelOffset(1, margin);
            title = attributes.getString(8);
            icon1 = attributes.getDrawable(3);
            icon2 = attributes.getDrawable(4);
            icon3 = attributes.getDrawable(5);
            attributes.recycle();
        }
        // With attachToRoot true, the layout becomes a child of this view and inflate returns this
        // view, so the lookups below search the whole inflated tree.
        View toolbarView = LayoutInflater.from(context).inflate(layoutId, GeneralToolbar.this, true);
        toolbar = toolbarView.findViewById(R.id.view_toolbar);
        titleView = toolbarView.findViewById(R.id.toolbar_title);
        backView = toolbarView.findViewById(R.id.toolbar_back);
        icon1View = toolbarView.findViewById(R.id.toolbar_icon1);
        icon2View = toolbarView.findViewById(R.id.toolbar_icon2);
        icon3View = toolbarView.findViewById(R.id.toolbar_icon3);
        toolbarView.findViewById(R.id.toolbar_point);
        if (titleView != null) {
            try {
                titleView.setText(title);
            } catch (Exception e) {
                // ignore
            }
        }
        if (padding != -1 && backView != null) {
            backView.setPadding(padding, padding, padding, padding);
        }
        // The margin and tint attributes only take effect when a back drawable is also given.
        if (back != null) {
            if (backView != null) {
                backView.setImageDrawable(back);
            }
            if (backView != null) {
                ViewGroup.LayoutParams layoutParams = backView.getLayoutParams();
                // The start margin is set only when the back view has RelativeLayout params; the
                // params are set again so the new margins are used in the next layout.
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    relativeLayoutParams.setMarginStart(margin);
                    relativeLayoutParams.bottomMargin = 0;
                    backView.setLayoutParams(layoutParams);
                }
            }
            if (backTint != 0 && backView != null) {
                backView.setImageTintList(ColorStateList.valueOf(backTint));
            }
        }
        if (icon1 != null) {
            if (icon1View != null) {
                icon1View.setImageDrawable(icon1);
            }
            // Icons without a drawable attribute keep whatever visibility the layout gives them.
            ViewUtils.setVisible(icon1View, true);
        }
        if (icon2 != null) {
            if (icon2View != null) {
                icon2View.setImageDrawable(icon2);
            }
            ViewUtils.setVisible(icon2View, true);
        }
        if (icon3 != null) {
            if (icon3View != null) {
                icon3View.setImageDrawable(icon3);
            }
            ViewUtils.setVisible(icon3View, true);
        }
        // Only these four views report clicks; the title and any other children of the layout
        // never reach onClick.
        View[] list = new View[]{backView, icon1View, icon2View, icon3View};
        try {
            for (View v : list) {
                if (v != null) {
                    v.setOnClickListener(this);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // The skin colour fields are still null when this runs from a constructor, so these steps
        // only matter if initAttributes is called again later.
        if (textColor != null) {
            if (titleView != null) {
                titleView.setTextColor(textColor);
            }
        }
        // This runs after the back-tint attribute is applied, so a stored skin tint replaces it on
        // the back view.
        applyIconTint();
    }

    public void setTitle(int title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The listener is always replaced. No caller passes ids, so they are not used.
     */
    public final void setClickListener(ToolbarClickListener listener, int... ids) {
        this.listener = listener;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onClick(View view) {
        // A back click reaches baseActivity first and then the listener, so both can react to it.
        if (view.getId() == R.id.toolbar_back) {
            if (baseActivity != null) {
                baseActivity.onMenuClick(this);
            }
        }
        // Tapping toolbar_icon2, for example, calls onToolbarClick(2, view); a view with any other
        // id calls nothing.
        if (listener != null) {
            if (view.getId() == R.id.toolbar_back) {
                listener.onToolbarClick(0, view);
            } else if (view.getId() == R.id.toolbar_icon1) {
                listener.onToolbarClick(1, view);
            } else if (view.getId() == R.id.toolbar_icon2) {
                listener.onToolbarClick(2, view);
            } else if (view.getId() == R.id.toolbar_icon3) {
                listener.onToolbarClick(3, view);
            }
        }
    }

    public void setBaseActivity(BaseActivity2 baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * True selects left-to-right and false right-to-left, then the call goes to the View method
     * that takes an int.
     */
    public void setLayoutDirection(boolean ltr) {
        setLayoutDirection(ltr ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public void setSkinTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        // A null colour is stored but leaves the title's current colour in place.
        if (textColor != null) {
            if (titleView != null) {
                titleView.setTextColor(textColor);
            }
        }
    }

    @Override
    public void setSkinTintColor(ColorStateList tintColor) {
        // The colour is stored first so that applyIconTint, and any later initAttributes call, use
        // the new value.
        this.tintColor = tintColor;
        applyIconTint();
    }

}
