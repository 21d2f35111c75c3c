package com.calnerix.beautymirror.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import com.calnerix.beautymirror.activity.base.VipBaseActivity;
import unnamed.ChoiceItemAdapter;
import unnamed.ChoiceItemData;
import unnamed.ShapeSelectListener;
import unnamed.AppUtils;
import unnamed.ErrorLogger;
import unnamed.RecyclerViewUtils;

public final class FillLightActivity extends VipBaseActivity {

    public static final int DEFAULT_INDEX;
    public RecyclerView recyclerView;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so leaving without choosing a shape reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        ErrorLogger.getInstance();
        ErrorLogger.reportClick("longtime_user_lightchoose");

        setContentView(R.layout.activity_fullllight);

        this.recyclerView = findViewById(R.id.fullllight_rv);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(1));
        }
         if (recyclerView != null) {
            RecyclerViewUtils.setSpacing(recyclerView,  150,  5);
        }

        ArrayList<ChoiceItemData> dataList = new ArrayList<>();
        ChoiceItemData data0 = new ChoiceItemData(0,
                R.drawable.pic_filllight_circle, false);
        ChoiceItemData data1 = new ChoiceItemData(1,
                R.drawable.pic_filllight_rect, false);
        ChoiceItemData data2 = new ChoiceItemData(2,
                R.drawable.pic_filllight_diamond, true);
        ChoiceItemData data3 = new ChoiceItemData(3,
                R.drawable.pic_filllight_sparkle, true);
        ChoiceItemData data4 = new ChoiceItemData(4,
                R.drawable.pic_filllight_flower, true);
        ChoiceItemData data5 = new ChoiceItemData(5,
                R.drawable.pic_filllight_heart, true);
        ChoiceItemData data6 = new ChoiceItemData(6,
                R.drawable.pic_filllight_star, true);
        ChoiceItemData data7 = new ChoiceItemData(7,
                R.drawable.pic_filllight_cloud, true);

        dataList.add(data0);
        dataList.add(data1);
        dataList.add(data2);
        dataList.add(data3);
        dataList.add(data4);
        dataList.add(data5);
        dataList.add(data6);
        dataList.add(data7);

        // Each case index equals the id and list position given above; a value outside 0 to 7
        // selects nothing.
        int shape = AppUtils.getIntPref(0, "fillLightShape");
        // A new shape needs both a new list entry and a new case here, or it can never show as
        // selected.
        switch (shape) {
            case 0:
                data0.selected = true;
                break;
            case 1:
                data1.selected = true;
                break;
            case 2:
                data2.selected = true;
                break;
            case 3:
                data3.selected = true;
                break;
            case 4:
                data4.selected = true;
                break;
            case 5:
                data5.selected = true;
                break;
            case 6:
                data6.selected = true;
                break;
            case 7:
                data7.selected = true;
                break;
            default:
                break;
        }

        ChoiceItemAdapter adapter = new ChoiceItemAdapter(1, dataList);
        if (recyclerView != null) {
            this.recyclerView.setAdapter(adapter);
        }
        adapter.itemListener = new ShapeSelectListener(this, 17, adapter);
    }
}
