/*
 * Full-screen pager over media items, with a toolbar and a popup menu offering delete and share.
 * onCreate sets up a ViewPager2 with change animations off and reads the start index and selected
 * URI from the intent or, after recreation, from saved state. It then loads the items through a
 * TaskRunnable on the load executor. onSaveInstanceState writes the current page and its URI back
 * under the same keys onCreate reads, so a recreated screen returns to the same photo.
 * showMoreWindow builds the popup once in popupHolder and reuses it, while the popup's list
 * adapter is rebuilt on each call.
 */
package com.calnerix.beautymirror.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.calnerix.beautymirror.popup.PopupWindowImpl;
import com.calnerix.beautymirror.toolbar.GeneralToolbar;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.util.ExecutorPools;
import app.util.StringUtils;
import app.util.ViewUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.AppOpenAdWrapper;
import unnamed.BaseActivity2;
import unnamed.MediaItem;
import unnamed.PopupHolder;
import unnamed.PopupItemAdapter;
import unnamed.PopupItemData;
import unnamed.PopupPositioner;
import unnamed.SettingsGalleryAdapter;
import unnamed.SkinColorParser;
import unnamed.SkinColorResolver;
import unnamed.TaggedHolder;
import unnamed.TaskRunnable;

public class GalleryActivity extends BaseActivity2 {

    public static final int DEFAULT_INDEX;

    public SettingsGalleryAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public String selectedUri;
    public int startIndex;

    static {
        DEFAULT_INDEX = 0;
    }


    @Override
    public final boolean hasAppTheme() {
        return false;
    }


    /**
     * Returns the item on the current page, or null when that position is outside the adapter's
     * list, as when nothing has loaded yet and page 0 has no item behind it.
     */
    public final MediaItem getSelectedItem() {
       int position = viewPager.getCurrentItem();
        if (position < 0 || position >= this.pagerAdapter.items.size()) {
            return null;
        }
        ArrayList<MediaItem> items = this.pagerAdapter.items;
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Save the current URI in case the activity is recreated
        MediaItem currentItem = getSelectedItem();
        // Falls back to the current selectedUri when no item is loaded or the item has no URI, so
        // saving before loading finishes keeps the requested value.
        String currentUri = currentItem != null && currentItem.getUri() != null ?
                currentItem.getUri().toString() : selectedUri;
        outState.putString("gallery_selected_uri", currentUri);

        // Save the current index
        int currentIndex = pagerAdapter.items.size() > 0 ? viewPager.getCurrentItem() :
                this.startIndex;
        outState.putInt("gallery_index", currentIndex);

        super.onSaveInstanceState(outState);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);

        viewPager = findViewById(R.id.gallery_viewPager2);
        // Keeps three pages on each side of the current one alive, so nearby photos need not be
        // rebuilt when swiping.
        viewPager.setOffscreenPageLimit(3);

        // ViewPager2 hosts its pages in an internal RecyclerView child; turning off change
        // animations and their duration makes item updates redraw in place without a cross-fade.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View childView = viewPager.getChildAt(i);
            if (childView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) childView;
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    SimpleItemAnimator animator = (SimpleItemAnimator) itemAnimator;
                    animator.setSupportsChangeAnimations(false);
                }
                if (itemAnimator != null) {
                    itemAnimator.setChangeDuration(0L);
                }
            }
        }

        pagerAdapter = new SettingsGalleryAdapter(1);
        // A tap on a photo is taken by the page and does nothing further.
        pagerAdapter.clickListener = (View.OnClickListener) view -> { };
        viewPager.setAdapter(pagerAdapter);

        // Initialize gallery parameters
        startIndex = getIntent().getIntExtra("uriListIndex", 0);
        selectedUri = getIntent().getStringExtra("selectedUri");

        // Restore state if activity is recreated
        if (savedInstanceState != null) {
            startIndex = savedInstanceState.getInt("gallery_index", startIndex);
            selectedUri = savedInstanceState.getString("gallery_selected_uri", selectedUri);
        }

        ExecutorService executor = ExecutorPools.getLoadExecutor();

        // Loading runs on the executor from ExecutorPools.getLoadExecutor() rather than inline in
        // onCreate.
        TaskRunnable runnable = new TaskRunnable(10, this);
        executor.execute(runnable);

       AppOpenAdWrapper wrapper = new AppOpenAdWrapper(14, this);
        GeneralToolbar generalToolbar = this.generalToolbar;
        // The toolbar comes from the base class, so the wrapper is registered only when one was
        // created.
        if (generalToolbar != null) {
            generalToolbar.setClickListener(wrapper, new int[0]);
        }

    }

    /**
     * Holds the popup window and its inflated content across calls, so repeated taps reuse one
     * window.
     */
    public final PopupHolder popupHolder = new PopupHolder(18, false);

     public void showMoreWindow(View v) {
       // Returns early for a null anchor or a finishing or destroyed activity, because a popup
       // cannot be attached to a window that is going away.
       if (v == null || isFinishing() || isDestroyed()) {
            return;
        }

         ArrayList<PopupItemData> itemList = new ArrayList<>();
        itemList.add(new PopupItemData(0,
                R.string.common_action_delete));
        itemList.add(new PopupItemData(1,
                R.string.common_action_share));
         PopupHolder holder = this.popupHolder;
         ArrayList<PopupItemData> dataList = new ArrayList<>();

        if (itemList.size() > 0) {
            dataList.addAll(itemList);
        }
         // Sizes are converted from dp; at a density of 2.0 this gives a 240 px item width, a 56
         // px end margin and a -20 px offset that raises the popup.
         int itemWidth = ViewUtils.dpToPxRounded(120);
        int marginEnd = ViewUtils.dpToPxRounded(28);
        int verticalOffset = -ViewUtils.dpToPxRounded(10);

        if (!this.isFinishing() && !this.isDestroyed()) {
            // The window is created only on the first call; later calls reuse it with the same
            // content view.
            if (holder.window == null) {
                holder.contentView = LayoutInflater.from(this).inflate(R.layout.popup_rv, null,
                        false);
                PopupWindow popupWindow = new PopupWindowImpl((View) holder.contentView);
                holder.window = popupWindow;
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setContentView((View) holder.contentView);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
            }
             // Positioning is posted to the anchor, so it runs after the current click handling
             // returns.
             v.post(new PopupPositioner(holder, this, v, marginEnd, verticalOffset));
        }

         View contentView = (View) holder.contentView;
        if (contentView != null) {
             Drawable drawable = null;
             if (!StringUtils.isBlank("shape_rect_solid:dialog-80_corners:6")) {
                SkinColorParser parser = SkinColorParser.getInstance();
                SkinColorResolver fallbackSkin = parser.resolver;
                SkinColorResolver currentSkin = skinResolver;
                // The activity's own skin resolver is used first, with the parser singleton's
                // resolver as the fallback when the activity has none.
                drawable = SkinColorParser.parseGradient(this,
                        currentSkin != null ? currentSkin : fallbackSkin,
                        "shape_rect_solid:dialog-80_corners:6");
                 if (drawable != null) {
                    contentView.setBackground(drawable);
                }
            }

             // A fresh adapter with both items and the fixed width is attached on every call,
             // replacing the previous one.
             RecyclerView recyclerView = contentView.findViewById(R.id.popup_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
             PopupItemAdapter itemAdapter = new PopupItemAdapter();
            itemAdapter.itemWidth = itemWidth;
            itemAdapter.setData(dataList);
            recyclerView.setAdapter(itemAdapter);
             itemAdapter.itemListener = itemClickListener;
        }
    }

     /**
      * Taps on popup items are routed to this listener, which is created with this activity.
      */
     public final TaggedHolder itemClickListener = new TaggedHolder(11, this);

    @Override
    public final boolean isExitActivity() {
        return true;
    }
}
