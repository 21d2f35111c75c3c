/*
 * Holds one row and resolves its child views by id, wrapping common view updates so adapters can
 * bind by id. Lookups are cached in a map unless the holder was built for real-time lookup, and an
 * id of 0 resolves to null, which most setters then skip. Text setters prefer a non-empty string
 * over a string resource and otherwise apply a chosen visibility. Other helpers load images
 * through Glide or by drawable name and build a nested single-choice list.
 */
package com.calnerix.beautymirror.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnerix.beautymirror.adapter.ChoiceTextAdapter;
import com.calnerix.beautymirror.listener.OnItemChoiceListener;
import com.calnerix.beautymirror.listener.OnItemClickListener;

import app.util.BitmapUtils;

import unnamed.InsetsHelper;

import java.util.HashMap;
import java.util.List;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Caches lookups by id, including misses: an id that isn't in the layout maps to null and
     * isn't searched again.
     */
    public HashMap<Integer, View> viewsMap = new HashMap<>();
    /**
     * When true, findView searches the tree on every call and never fills the cache. It can only
     * be set through the constructor.
     */
    public boolean realTimeFindView;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public BaseViewHolder(@NonNull View itemView, boolean realTimeFindView) {
        super(itemView);
        this.realTimeFindView = realTimeFindView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View findView(int id) {
        // An id of 0 returns null without any search.
        if (id == 0) {
            return null;
        }
        View view;
        if (realTimeFindView) {
            return itemView.findViewById(id);
        }
        if (viewsMap.containsKey(id)) {
            view = viewsMap.get(id);
        } else {
            view = itemView.findViewById(id);
            viewsMap.put(id, view);
        }
        return view;
    }

    public void setMinWidth(@IdRes int id, int width) {
        View view = findView(id);
        if (view != null) {
            view.setMinimumWidth(width);
        }
    }

    public void setText(@IdRes int id, CharSequence str) {
        // Passes 0 as the resource, so an empty string hides the view with GONE.
        setText(id, 0, str, View.GONE);
    }

    public void setText(@IdRes int id, CharSequence str, int visibility) {
        setText(id, 0, str, visibility);
    }

    public void setText(@IdRes int id, @StringRes int strRes) {
        setText(id, strRes, View.GONE);
    }

    public void setText(@IdRes int id, @StringRes int strRes, int visibility) {
        setText(id, strRes, null, visibility);
    }

    public void setText(@IdRes int id, @StringRes int strRes, CharSequence str) {
        setText(id, strRes, str, View.GONE);
    }

    /**
     * Only TextView and its subclasses are updated; other views are ignored.
     */
    public void setText(@IdRes int id, @StringRes int strRes, CharSequence str, int visibility) {
        View view = findView(id);
        if (view instanceof TextView) {
            setText((TextView) view, str, strRes, visibility);
        }
    }

    public void setText(TextView view, @StringRes int strRes) {
        setText(view, null, strRes);
    }

    public void setText(TextView view, CharSequence str, @StringRes int strRes) {
        setText(view, str, strRes, View.GONE);
    }

    public void setText(TextView view, CharSequence str, @StringRes int strRes, int visibility) {
        if (view == null) {
            return;
        }
        // The order is: a non-empty str, then strRes, else clear the text and apply the given
        // visibility. For example, with str null, strRes 0 and the default GONE, the view is
        // hidden.
        if (!TextUtils.isEmpty(str)) {
            view.setText(str);
            view.setVisibility(View.VISIBLE);
        } else if (strRes != 0) {
            view.setText(strRes);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setText(null);
            view.setVisibility(visibility);
        }
    }

    public void setImageResource(@IdRes int id, @DrawableRes int imgRes) {
        View view = findView(id);
        if (view instanceof ImageView) {
            setImageResource((ImageView) view, imgRes);
        }
    }

    public void setImageResource(ImageView view, @DrawableRes int imgRes) {
        if (view != null) {
            view.setImageResource(imgRes);
        }
    }

    public void setImageDrawableName(@IdRes int id, String drawableName) {
        View view = findView(id);
        if (view instanceof ImageView) {
            setImageDrawableName((ImageView) view, drawableName);
        }
    }

    public void setImageDrawableName(ImageView view, String drawableName) {
        if (view != null) {
            try {
                // Loads a bitmap by drawable name. If the validity check fails, the current image
                // stays, and any exception is reported to Crashlytics instead of being thrown.
                Bitmap bitmap = InsetsHelper.loadBitmap(view.getContext(), drawableName);
                if (BitmapUtils.isBitmapValid(bitmap)) {
                    view.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public void setVisible(@IdRes int id, boolean isVisible) {
        View view = findView(id);
        setVisible(view, isVisible);
    }

    public void setVisible(View view, boolean isVisible) {
        if (view != null) {
            // GONE removes the view from layout; setVisibleInPlace below uses INVISIBLE, which
            // keeps the view's space.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAlpha(@IdRes int id, float alpha) {
        View view = findView(id);
        setAlpha(view, alpha);
    }

    public void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void setVisibleInPlace(@IdRes int id, boolean isVisible) {
        View view = findView(id);
        setVisibleInPlace(view, isVisible);
    }

    public void setVisibleInPlace(View view, boolean isVisible) {
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setChecked(@IdRes int id, boolean isChecked) {
        View view = findView(id);
        setChecked(view, isChecked);
    }

    public void setChecked(View view, boolean isChecked) {
        // A null view fails the instanceof check too, so both null and non-compound views are
        // ignored.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(isChecked);
        }
    }

    public void setSelected(@IdRes int id, boolean isSelected) {
        View view = findView(id);
        setSelected(view, isSelected);
    }

    public void setSelected(View view, boolean isSelected) {
        // Requires the view to exist: a null view throws NullPointerException.
        view.setSelected(isSelected);
    }

    public boolean isSelected(@IdRes int id) {
        View view = findView(id);
        return isSelected(view);
    }

    public boolean isSelected(View view) {
        // Also requires a non-null view.
        return view.isSelected();
    }

    public void setEnable(@IdRes int id, boolean isEnable) {
        View view = findView(id);
        setEnable(view, isEnable);
    }

    public void setEnable(View view, boolean isEnable) {
        // Also requires a non-null view.
        view.setEnabled(isEnable);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        View view = findView(id);
        setOnClickListener(view, listener);
    }

    public void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnLongClickListener(@IdRes int id, View.OnLongClickListener listener) {
        View view = findView(id);
        setOnLongClickListener(view, listener);
    }

    public void setOnLongClickListener(View view, View.OnLongClickListener listener) {
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    public void setOnTouchListener(@IdRes int id, View.OnTouchListener listener) {
        View view = findView(id);
        setOnTouchListener(view, listener);
    }

    public void setOnTouchListener(View view, View.OnTouchListener listener) {
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    public void setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener) {
        View view = findView(id);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener(listener);
        }
    }

    public void glide(int id, Uri uri, int width) {
        // A null uri leaves the image unchanged.
        if (uri == null) {
            return;
        }
        View view = findView(id);
        if (view instanceof ImageView) {
            // override(width) requests a square of width by width pixels, and centerCrop fills it,
            // cropping the excess.
            RequestOptions requestOptions = new RequestOptions().override(width);
            Glide.with(view.getContext())
                    .asDrawable()
                    .load(uri)
                    .apply(requestOptions.centerCrop())
                    .into((ImageView) view);
        }
    }

    public void setViewsOnClickListener(View.OnClickListener listener, int... viewsId) {
        if (viewsId == null) {
            return;
        }
        // An exception is swallowed, which also skips the ids that come after the failing one.
        try {
            for (int id : viewsId) {
                View view = findView(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        } catch (Exception ignored) {
        }

    }

    public void setChoiceRvText(int rvId, List<BaseChoiceBean> list, OnItemChoiceListener<BaseChoiceBean> listener) {
        View view = findView(rvId);
        if (view instanceof RecyclerView && list != null) {
            Context context = itemView.getContext();
            RecyclerView rv = (RecyclerView) view;
            // Each call installs a new layout manager and adapter, replacing any from an earlier
            // bind.
            rv.setLayoutManager(new LinearLayoutManager(context));
            ChoiceTextAdapter choiceTextAdapter = new ChoiceTextAdapter(list);
            // Forwards the inner adapter's item clicks to the choice listener, which may be null.
            choiceTextAdapter.setOnItemClickListener(new OnItemClickListener<BaseChoiceBean>() {
                @Override
                public void onItemClick(BaseChoiceBean bean, int position) {
                    if (listener != null) {
                        listener.onChoice(bean, position);
                    }
                }
            });
            rv.setAdapter(choiceTextAdapter);
            int selectedIndex = -1;
            // Finds the last checked item. For example, flags [false,true,true] give index 2.
            for (int i = 0; i < list.size(); i++) {
                BaseChoiceBean choiceBean = list.get(i);
                if (choiceBean.isChecked()) {
                    selectedIndex = i;
                }
            }
            // Index 0, and -1 when nothing is checked, skip scrolling; only later indices scroll.
            if (selectedIndex > 0) {
                rv.scrollToPosition(selectedIndex);
            }
        }
    }
}
