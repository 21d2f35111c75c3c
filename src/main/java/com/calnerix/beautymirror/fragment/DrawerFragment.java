/*
 * Builds and drives the side-drawer menu: onCreateView inflates the layout, and initViews fills a
 * RecyclerView through DrawerMenuAdapter with the list from getMenuItems. A tap on a row reaches
 * choiceMenu, which switches on the item's menu id to open a screen, dialog or store search, logs
 * an analytics event, and then closes the drawer when the host is MainActivity. menuAdapter is the
 * state the methods share: refreshMenu rebuilds the item list so the VIP label matches the
 * subscription state, while refreshData only redraws the current list.
 */
package com.calnerix.beautymirror.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.activity.FillLightActivity;
import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.activity.MyPhotoActivity;
import com.calnerix.beautymirror.activity.SettingMainActivity;
import com.calnerix.beautymirror.activity.base.BaseActivity;
import com.calnerix.beautymirror.activity.base.VipBaseActivity;

import app.analytics.AnalyticsTracker;
import app.billing.PurchaseManager;
import app.promo.PromoDialogs;
import app.util.RateUtils;
import app.util.RedPointHelper;

import com.calnerix.beautymirror.adapter.DrawerMenuAdapter;

import com.calnerix.beautymirror.items.DrawMenuItem;

import com.calnerix.beautymirror.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DrawerFragment extends BaseFragment {

  public DrawerMenuAdapter menuAdapter;

  /**
   * Ids are matched in choiceMenu and are not list positions; display order comes only from
   * getMenuItems.
   */
  public static final int MENU_VIP = 0;
  public static final int MENU_DONATE = 1;
  public static final int MENU_FILLLIGHT = 2;
  public static final int MENU_FRAME = 3;
  public static final int MENU_SHAREAPP = 4;
  public static final int MENU_FAMILY = 5;
  public static final int MENU_SETTINGS = 6;
  public static final int MENU_PIC = 7;

  /**
   * Builds a new list on each call. If PurchaseManager.isAnySubsActive throws, the exception is
   * swallowed and the VIP row is left out, so the list then starts with the fill-light entry.
   */
  public static List<DrawMenuItem> getMenuItems() {
    List<DrawMenuItem> menuList = new ArrayList<>();

    try {
      if (PurchaseManager.isAnySubsActive()) {
        menuList.add(new DrawMenuItem(MENU_VIP, R.drawable.menu_ic_joinvip, R.string.vip_member_title));
      } else {
        menuList
            .add(new DrawMenuItem(MENU_VIP, R.drawable.menu_ic_joinvip, R.string.navigation_menu_button_upgrade_pro));
      }
    } catch (Exception e) {
    }
    menuList.add(new DrawMenuItem(MENU_FILLLIGHT, R.drawable.menu_ic_filllight, R.string.navigation_menu_button_mirror_lights));
    menuList.add(new DrawMenuItem(MENU_FRAME, R.drawable.menu_ic_frame, R.string.navigation_menu_button_mirror_frame));
    menuList.add(new DrawMenuItem(MENU_PIC, R.drawable.menu_ic_picture, R.string.gallery_title_my_pictures));


    menuList.add(new DrawMenuItem(MENU_FAMILY, R.drawable.menu_ic_family, R.string.navigation_menu_button_more_apps_ad));
    menuList.add(new DrawMenuItem(MENU_SETTINGS, R.drawable.menu_ic_settings, R.string.common_label_settings));

    return menuList;
  }

  /**
   * Opens a store search by first pinning the intent to the com.android.vending package. If
   * startActivity throws, for example when no activity matches, it retries with the package
   * cleared so any handler of the market scheme can take it. A second failure is ignored.
   */
  private void turnFamily() {
    Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("market://search?" + "q=pub:Example+Studio"));
    try {
      intent.setPackage("com.android.vending");
      startActivity(intent);
    } catch (Exception e) {
      try {
        intent.setPackage(null);
        startActivity(intent);
      } catch (Exception e1) {

      }
    }
  }

  /**
   * Any exception from starting MyPhotoActivity is caught and dropped, so a failed launch does not
   * crash the drawer.
   */
  private void turnMyPhoto(){
    Intent intent = new Intent(getContext(), MyPhotoActivity.class);

    try {
      startActivity(intent);
    } catch (Exception e) {

    }
  }

  /**
   * Dispatch uses getMenuId, not the list position. Nothing happens when the fragment is detached
   * and getActivity returns null. Cases that need MainActivity calls check the host type first,
   * but they log their click event for any host.
   */
  public void choiceMenu(DrawMenuItem item) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      switch (item.getMenuId()) {

        case MENU_VIP:
          if (activity instanceof MainActivity) {
            RedPointHelper.showVipDialog((VipBaseActivity) activity);
            PurchaseManager.INSTANCE.setLastPurchaseTag("menu");
            AnalyticsTracker.getInstance().logVipShow();
          }
          AnalyticsTracker.getInstance().logEvent("menu_pro_click");
          break;
        case MENU_FILLLIGHT:
          // Request code 10001 is also used for the settings launch, so the host cannot tell the
          // two results apart by code alone.
          BaseActivity.startActivityForResultSafely(activity, FillLightActivity.class, 10001);
          AnalyticsTracker.getInstance().logEvent("menu_mirrorlight_click");
          break;
        case MENU_FRAME:
          if (activity instanceof MainActivity) {
            ((MainActivity) activity).showFrameFragment();
          }
          AnalyticsTracker.getInstance().logEvent("menu_mirrorframe_click");
          break;

        case MENU_SHAREAPP:
          RateUtils.shareApp(activity);
          break;

        case MENU_DONATE:
          if (activity instanceof MainActivity) {
            PromoDialogs.showDonateDialog((MainActivity) activity);
            AnalyticsTracker.getInstance().logEvent("donate_windos_show");
          }
          AnalyticsTracker.getInstance().logEvent("menu_donate_click");
          break;

        case MENU_FAMILY:
          turnFamily();
          AnalyticsTracker.getInstance().logEvent("menu_moreapps_click");
          break;

        case MENU_SETTINGS:
          BaseActivity.startActivityForResultSafely(activity, SettingMainActivity.class, 10001);
          AnalyticsTracker.getInstance().logEvent("menu_settings_click");
          break;

        case MENU_PIC:
          turnMyPhoto();
          AnalyticsTracker.getInstance().logEvent("menu_mypic_click");
          break;


      }
      // This runs after every id, matched or not, so any tap closes the drawer when the host is
      // MainActivity.
      if (activity instanceof MainActivity) {
        ((MainActivity) activity).closeDrawer();
      }
    }
  }

  /**
   * The view must contain drawer_menu_rv. The header is inflated without a parent, so it is not
   * attached to any layout here, and the adapter decides where it goes.
   */
  public void initViews(View view) {
    RecyclerView recyclerView = view.findViewById(R.id.drawer_menu_rv);
    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

    menuAdapter = new DrawerMenuAdapter();
    View header = LayoutInflater.from(view.getContext()).inflate(R.layout.drawer_menu_header, null, false);
    menuAdapter.setHeaderView(header);

    // Clicks go back into choiceMenu. The position argument is not used, because dispatch is by
    // menu id.
    menuAdapter.setOnItemClickListener(new OnItemClickListener<DrawMenuItem>() {
      @Override
      public void onItemClick(DrawMenuItem menuItem, int position) {
        choiceMenu(menuItem);
      }
    });

    menuAdapter.setDataList(getMenuItems());
    recyclerView.setAdapter(menuAdapter);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.drawer_menu_fragment, container, false);
    // The empty listener makes the root view consume taps, so they do not fall through to views
    // behind the drawer.
    contentView.setOnClickListener(v -> {
      // do nothing
    });
    initViews(contentView);
    return contentView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }


  /**
   * Redraws without rebuilding the list, and does nothing if initViews has not yet created
   * menuAdapter.
   */
  public void refreshData() {
    RecyclerView.Adapter adapter = menuAdapter;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }



  /**
   * Rebuilds the items so changed labels such as the VIP title appear. It needs initViews to have
   * run first, because menuAdapter is used with no null check.
   */
  public void refreshMenu() {
    menuAdapter.setDataList(getMenuItems());
    menuAdapter.notifyDataSetChanged();
  }
}
