/*
 * Lets the user pick one of two navigation button layouts, shown as a two-column grid of image
 * choices. The style returned by AppUtils.getNavStyle() marks the matching item as selected before
 * the adapter is attached. Taps are then handed to a NavClickListener.
 */
package com.calnerix.beautymirror.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.BaseActivity2;
import unnamed.ChoiceItemAdapter;
import unnamed.ChoiceItemData;
import unnamed.NavClickListener;
import unnamed.AppUtils;
import unnamed.RecyclerViewUtils;

/**
 * Activity for selecting button navigation style.
 */
public final class ButtonNavActivity extends BaseActivity2 {

  public RecyclerView recyclerView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button_nav);

        recyclerView = findViewById(R.id.button_nav_rv);
         // The null checks keep onCreate from failing on a layout without this view; the data and
         // adapter are still built, just never shown.
         if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
         if (recyclerView != null) {
            RecyclerViewUtils.setSpacing(recyclerView, 150, 2);
        }

        ArrayList<ChoiceItemData> data = new ArrayList<>();

        ChoiceItemData nav1 =
                new ChoiceItemData(0, R.drawable.pic_button_nav_start, false);
        ChoiceItemData nav2 =
                new ChoiceItemData(1, R.drawable.pic_button_nav_end, false);

        data.add(nav1);
        data.add(nav2);

        // Item ids 0 and 1 match the stored style values; any other value leaves both items
        // unselected.
        int sel = AppUtils.getNavStyle();
        if (sel == 0) {
            nav1.selected = true;
        } else if (sel == 1) {
            nav2.selected = true;
        }

        ChoiceItemAdapter adapter = new ChoiceItemAdapter(0, data);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // The listener is assigned after setAdapter, but still within onCreate, so it is in place
        // before any tap can arrive.
        adapter.itemListener = new NavClickListener(8);
    }
}
