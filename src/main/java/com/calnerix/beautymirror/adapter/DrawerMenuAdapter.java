/*
 * Drives the navigation drawer list on top of SplitRecyclerAdapter, which has already removed the
 * header offset from every position it passes in. getContentItemViewType sorts each DrawMenuItem
 * into one of four types, and getItemLayoutId maps each type to a layout. onBindContentViewHolder
 * then fills the row. Promoted apps open their store page and log a click event. Ordinary and
 * type-3 rows show a title and icon and forward taps to mOnItemClickListener. Type-2 rows get
 * their layout but no binding here.
 */
package com.calnerix.beautymirror.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.activity.base.BaseActivity;
import com.calnerix.beautymirror.adapter.base.BaseViewHolder;
import com.calnerix.beautymirror.items.DrawMenuItem;

import app.util.ViewUtils;
import unnamed.AnalyticsQrHelper;

import mediation.ad.drainage.DrainageApp;

import org.jetbrains.annotations.NotNull;

public class DrawerMenuAdapter extends SplitRecyclerAdapter<DrawMenuItem> {

    @Override
    public int getItemLayoutId(int viewType) {
        // The type numbers come from getContentItemViewType: 2 is ad choice, 1 is a promoted app,
        // 3 is an item with menu id 0, and anything else is the plain menu row.
        if (viewType == 2) {
            return R.layout.drawer_menu_item_adchoice;
        } else if (viewType == 1) {
            return R.layout.drawer_menu_item_drainage;
        } else if (viewType == 3) {
            return R.layout.drawer_menu_item_vip;
        }

        return R.layout.drawer_menu_item;
    }

    @Override
    public void onBindContentViewHolder(@NonNull @NotNull BaseViewHolder holder, int position) {
        DrawMenuItem item = getItem(position);
        int itemViewType = getContentItemViewType(position);
        if (itemViewType == 1) {
            DrainageApp drainageApp = item.getDrainageApp();
            if (drainageApp != null) {
                drainageApp.showInImageView((ImageView) holder.findView(R.id.drainage_app_icon), drainageApp.getIcon());
                holder.setText(R.id.drainage_app_name, drainageApp.getTitle());
                holder.setText(R.id.drainage_app_desc, drainageApp.getDescription());
                // The description is set and then hidden, so the row shows only the icon and the
                // title.
                holder.setVisible(R.id.drainage_app_desc, false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BaseActivity.startActivitySafely((Activity) holder.itemView.getContext(),
                                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + drainageApp.getPkg())));
                        AnalyticsQrHelper.logEvent(null, "menu_ad_click");
                    } catch (Exception e) {
                    }
                }
            });
        } else if (itemViewType == 0 || itemViewType == 3) {
            // The more-apps label has its last four characters drawn at 10dp. For a 12-character
            // string, the span covers indices 8 to 12.
            if (item.getStringId() == R.string.navigation_menu_button_more_apps_ad) {
                String string = holder.getContext().getString(item.getStringId());
                SpannableString spannableString = new SpannableString(string);
                int length = spannableString.length();
                // A label shorter than four characters gives a negative start, so setSpan throws
                // and the catch leaves the label unstyled.
                try {
                    spannableString.setSpan(new AbsoluteSizeSpan(ViewUtils.dpToPxRounded(10)), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception exception) {
                }

                holder.setText(R.id.drawer_menu_item_title, spannableString);
            } else {
                holder.setText(R.id.drawer_menu_item_title, item.getStringId());
            }

            holder.setImageResource(R.id.drawer_menu_item_icon, item.getDrawableId());

            // Big-font mode sets the icon's layout size to 32 by 32 dp, converted to rounded
            // pixels.
            if (MainApplication.Companion.getInstance().getBigFont()) {
                View view = (View) holder.findView(R.id.drawer_menu_item_icon);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = ViewUtils.dpToPxRounded(32);
                layoutParams.height = ViewUtils.dpToPxRounded(32);
                view.setLayoutParams(layoutParams);

            } else {
                holder.findView(R.id.drawer_menu_item_icon);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Passes the item together with the content position, which has already
                        // been shifted past the header.
                        mOnItemClickListener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        DrawMenuItem item = getItem(position);
        // The order settles overlaps: a promoted app wins over an ad-choice flag, and both win
        // over menu id 0.
        if (item.getDrainageApp() != null) {
            return 1;
        }
        if (item.isAdChoice()) {
            return 2;
        }
        if (item.getMenuId() == 0) {
            return 3;
        }
        return 0;
    }
}
