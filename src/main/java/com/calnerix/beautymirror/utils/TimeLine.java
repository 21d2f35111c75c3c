/*
 * Decides which feature red dot (frame or menu) to show and which promotional dialog to open when
 * the home screen is created or exited. Each feature's red-dot status is persisted through
 * SharedPrefUtils and cached in RED_POINT_SHOWED_MAP, and onRedPointPageResume picks the single
 * feature in sRedPointForFun that isFunRedPointNeedShow will then accept. setFunRedPointShowed
 * marks a feature done and clears that choice. The dialog methods are gated by camera permission,
 * the home-create count, accumulated use time, one-time flags and a per-scene 24-hour cooldown
 * kept by sceneTimeNoFit.
 */
package com.calnerix.beautymirror.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.better.ringtone.billing.BillingManager;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.activity.base.BaseActivity;
import com.calnerix.beautymirror.activity.base.VipBaseActivity;
import com.calnerix.beautymirror.adapter.base.BaseViewHolder;
import com.calnerix.beautymirror.constant.Constants;
import com.calnerix.beautymirror.dialog.DialogHelper;
import com.calnerix.beautymirror.dialog.DialogUtils;
import com.calnerix.beautymirror.firebase.DataReportUtils;

import java.util.HashMap;

public class TimeLine {
    public static final String TAG = "TimeLine";
    public static final String SCENE_HOME_CREATE = "shc";
    public static final String SCENE_HOME_EXIT = "she";
    public static final String SCENE_HOME_RESUME = "shr";
    public static final String RP_FUN_FRAME = "frame";
    public static final String RP_FUN_MENU = "menu";
    public static final int STATUS_NO_INIT = -1;
    public static final int STATUS_NO_SHOW = 0;
    public static final int STATUS_SHOWED = 1;

    /**
     * Feature chosen on the last resume; canShowRedPoint only passes for this value, and it stays
     * null until a resume picks one.
     */
    public static String sRedPointForFun;
    public static final HashMap<String, Boolean> RED_POINT_SHOWED_MAP = new HashMap<>();
    /**
     * Records whether the last home create or exit flow opened a dialog; both showOnHomeCreate and
     * showOnHomeExit overwrite it.
     */
    public static boolean sShowOnCreate;
    /**
     * Feature that has already claimed the red dot since the last resume, so a second feature is
     * refused while it is set.
     */
    public static String sShowedFun;

    public static void onRedPointPageResume(Activity page) {
        if (!BaseActivity.isPermissionGranted(page, Constants.PERMISSION_CAMERA)) {
            return;
        }

        // Cleared first so the inner check below can claim the dot again; frame is tried before
        // menu, and menu only wins when frame does not need showing.
        sShowedFun = null;
        if (page instanceof MainActivity) {
            if(isFunRedPointNeedShowInner(RP_FUN_FRAME)) {
                sRedPointForFun = RP_FUN_FRAME;
            } else if(isFunRedPointNeedShowInner(RP_FUN_MENU)) {
                sRedPointForFun = RP_FUN_MENU;
            }
        }
    }

    /**
     * Returns true only when the feature was not yet marked shown in the cache; it persists
     * STATUS_SHOWED and clears sRedPointForFun, so canShowRedPoint refuses every feature until the
     * next resume.
     */
    public static boolean setFunRedPointShowed(String fun) {
        Boolean showed = RED_POINT_SHOWED_MAP.get(fun);

        MyLog.e(TAG, "setFunRedPointShowed", "fun = " + fun + " " +showed);
        if (showed == null || !showed) {
            RED_POINT_SHOWED_MAP.put(fun, true);
            SharedPrefUtils.setFunPointStatus(fun, STATUS_SHOWED);
            sRedPointForFun = null;

            return true;
        }

        return false;
    }

    /**
     * Public entry for views: the feature must be the one chosen on resume and must still be
     * pending.
     */
    public static boolean isFunRedPointNeedShow(String fun) {
        if (!canShowRedPoint(fun)) {
            return false;
        }
        return isFunRedPointNeedShowInner(fun);
    }

    public static boolean isFunRedPointNeedShowInner(String fun) {
        try {
            MyLog.e(TAG, "isFunRedPointNeedShow", "fun = " + fun);
            Boolean showed = RED_POINT_SHOWED_MAP.get(fun);
            // On a cache miss, the persisted status decides the result. For example, an old user
            // asking for menu with status -1 gets STATUS_SHOWED stored and false returned. A
            // status outside -1, 0 and 1 leaves showed true without caching, so prefs are read
            // again on the next call.
            if (showed == null) {
                showed = true;
                int status = SharedPrefUtils.getFunPointStatus(fun);
                if (status == STATUS_NO_INIT) {
                    if (SharedPrefUtils.isNewUser()) {
                        showed = false;
                        RED_POINT_SHOWED_MAP.put(fun, false);
                        SharedPrefUtils.setFunPointStatus(fun, STATUS_NO_SHOW);
                    } else {
                        if(showForOldUser(fun)) {
                            showed = false;
                            RED_POINT_SHOWED_MAP.put(fun, false);
                            SharedPrefUtils.setFunPointStatus(fun, STATUS_NO_SHOW);
                        } else {
                            RED_POINT_SHOWED_MAP.put(fun, true);
                            SharedPrefUtils.setFunPointStatus(fun, STATUS_SHOWED);
                        }
                    }
                } else if (status == STATUS_NO_SHOW) {
                    showed = false;
                    RED_POINT_SHOWED_MAP.put(fun, false);
                } else if (status == STATUS_SHOWED) {
                    RED_POINT_SHOWED_MAP.put(fun, true);
                }
            }

            if (sShowedFun != null && !sShowedFun.equals(fun)) {
                // 已经显示的小红点不是该功能的
                return false;
            }

            // Claims the dot for this feature when it is pending, which blocks any other feature
            // until the next resume resets sShowedFun.
            boolean check = check(showed, fun);
            if(check) {
                sShowedFun = fun;
            }
            MyLog.e(TAG, "isFunRedPointNeedShow", "fun = " + fun + " check =  " + check);

            return check;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * For users who are not new, only the frame feature starts with a pending red dot.
     */
    public static boolean showForOldUser(String fun) {
        return RP_FUN_FRAME.equals(fun);
    }

    public static boolean canShowRedPoint(String redPointPos) {
        MyLog.e(TAG, "canShowRedPoint", "redPointPos = " + redPointPos + " " + sRedPointForFun);
        // A null redPointPos or a null chosen feature both give false.
        return sRedPointForFun != null && sRedPointForFun.equals(redPointPos);
    }

    public static boolean check(boolean showed,  String fun) {
        // Only frame and menu can ever report true; any other name is false.
        if (RP_FUN_FRAME.equals(fun)) {
            return !showed;
        } else if (RP_FUN_MENU.equals(fun)) {
            return !showed;
        }

        return false;
    }

    /**
     * The stored count is incremented before the decision, but the value from before the increment
     * is passed on. On the first launch that value is 0, so showHomeVip's count >= 1 test blocks
     * the new VIP page.
     */
    public static boolean showOnHomeCreate(VipBaseActivity activity) {
        if (!BaseActivity.isPermissionGranted(activity, Constants.PERMISSION_CAMERA)) {
            return false;
        }
        long createCount = SharedPrefUtils.getHomeCreateCount();
        SharedPrefUtils.setHomeCreateCount(createCount + 1);

        try {
            if (BillingManager.getSubsSkuDetailsList().isEmpty()) {
                return false;
            }

            // Assigns and returns in one step, so sShowOnCreate reflects this create's outcome.
            return sShowOnCreate = showHomeVip(activity, createCount);
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Shows the frame VIP dialog at most once, tracked by the frame timeline flag. It is skipped
     * while the scene's 24-hour cooldown is active or no subscription details are loaded, and it
     * stamps the scene time when shown.
     */
    public static boolean showFrameVipDialog(VipBaseActivity activity, String scene, long createCount) {
        if(sceneTimeNoFit(System.currentTimeMillis(), scene)) {
            return false;
        }

        try {
            if (BillingManager.getSubsSkuDetailsList().isEmpty()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        if (!SharedPrefUtils.getFrameTimelineShow()) {
            BillingManager.INSTANCE.setVIP_FROM_VIEW("tl");
            DialogUtils.INSTANCE.showVipFrameDialog(activity);
            DataReportUtils.getInstance().reportVipPurchaseShow();
            SharedPrefUtils.setFrameTimelineShow(true);
            if(!StringUtils.isEmpty(scene)) {
                SharedPrefUtils.setDialogShowTime(scene, System.currentTimeMillis());
            }
            return true;
        }
        return false;
    }

    /**
     * The steps run in priority order: the new VIP page if it has never been shown and count is at
     * least 1, then the frame dialog, then the lifetime dialog. Once the frame branch is entered,
     * its result is returned and the lifetime dialog is not tried.
     */
    public static boolean showHomeVip(VipBaseActivity activity, long count) {

        if (MainApplication.Companion.isAdFree()) {
            return false;
        }

        try {
            if (BillingManager.getSubsSkuDetailsList().isEmpty()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        if (SharedPrefUtils.getNewVipShowTime() <= 0 && count >= 1) {
            // new 显示Vip
            showVipActivity(activity);
            BillingManager.INSTANCE.setVIP_FROM_VIEW("tl");

            return true;
        }

        // The frame dialog needs the new VIP page to have been shown more than an hour ago, for
        // example count 5 with the page shown two hours earlier.
        if(!shouldShowNewVipOneHour() && !SharedPrefUtils.getFrameTimelineShow()
                && count >= 5) {
            //frame vip
            return showFrameVipDialog(activity, SCENE_HOME_CREATE, count);
        }

        if(showLifetimeDialog(activity, count)) {
            return true;
        }

        return false;
    }

    /**
     * Shown at most once, because the shown flag is set before the dialog opens. It also needs at
     * least 3 home creates, at least one minute of stored use time and a non-empty lifetime price.
     */
    public static boolean showLifetimeDialog(VipBaseActivity activity, long count) {
        if (MainApplication.Companion.isAdFree()) {
            return false;
        }
        if (SharedPrefUtils.getLifetimeDialogShown()) {
            return false;
        }
        //使用3次后
        if (count < 3L) {
            return false;
        }

        if(SharedPrefUtils.getUseTime() < 60 * 1000L) {
            return false;
        }

        try {
            String priceText = BillingManager.getInAppSkuPrice("lifetime_pro_show_20210604");
            if (priceText.isEmpty()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        SharedPrefUtils.setLifetimeDialogShown(true);
        BillingManager.INSTANCE.setVIP_FROM_VIEW("lifetime");
        DialogUtils.INSTANCE.showVipLifetimeDialog(activity);
        DataReportUtils.getInstance().reportVipPurchaseShow();
        DataReportUtils.getInstance().report("vip_lifetime_dialog_show");
        return true;
    }

    /**
     * Returns true when the new VIP page was never shown or was shown less than an hour ago. For
     * example, 30 minutes ago gives 1,800,000 ms, which is below 3,600,000, so the result is true.
     */
    public static boolean shouldShowNewVipOneHour() {
        long newVipShowTime = SharedPrefUtils.getNewVipShowTime();
        if(newVipShowTime <= 0) {
            return true;
        }

        long show = System.currentTimeMillis() - newVipShowTime;
        if(show < 60 * 60 * 1000) {
            return true;
        }

        return false;
    }

    public static boolean showVipActivity(VipBaseActivity activity) {
        //直接显示new vip
        DialogUtils.INSTANCE.showVipActivity(activity);
        return true;
    }

    /**
     * The session time passed in is added to the stored use time, and nEverUse is the milliseconds
     * since the first recorded time. The share prompt is only tried when the rate dialog does not
     * show.
     */
    public static boolean showOnHomeExit(Activity activity, long time) {
        if (!BaseActivity.isPermissionGranted(activity, Constants.PERMISSION_CAMERA)) {
            return false;
        }

        long createCount = SharedPrefUtils.getHomeCreateCount();
        time = time + SharedPrefUtils.getUseTime();
        long nEverUse = System.currentTimeMillis() - SharedPrefUtils.getFirstTime();

        boolean show = false;

        if(showRateUsFirst(activity, SCENE_HOME_EXIT, time)) {
            show = true;
        } else {
            if(showShare(activity, SCENE_HOME_EXIT, createCount, nEverUse)) {
                show = true;
            }
        }

        sShowOnCreate = show;

        return show;
    }

    public static boolean showShare(Activity activity, String scene, long create_count, long nEverUse) {
        // Requires at least 5 days (432,000,000 ms) since first use and at least 5 home creates.
        // The share flag is set once the dialog is shown, whatever button is pressed, so the
        // prompt appears only once.
        if(nEverUse >= 2 * 24 * 60 * 60 * 1000 + 3 * 24 * 60 * 60 * 1000 && create_count >= 5) {  //2 + 3

            if(sceneTimeNoFit(System.currentTimeMillis(), scene)) {
                return false;
            }

            if (!SharedPrefUtils.getShareApp()) {
                DialogHelper.prepareSingle(activity)
                        .setTitle(R.string.dialog_share_content)
                        .setConfirm(R.string.general_share)
                        .setCancel(R.string.dialog_fivestar_later)
                        .setCanCancel(true)
                        .setListener(new DialogHelper.Listener() {
                            @Override
                            public void onViewClick(AlertDialog dialog, BaseViewHolder holder, int viewId) {
                                // Sharing starts only when the listener reports view id 0.
                                if (viewId == 0) {
                                    ShareUtils.shareWithFriends(activity);
                                }
                            }
                        })
                        .show();
                SharedPrefUtils.setShareApp(true);
                if(!StringUtils.isEmpty(scene)) {
                    SharedPrefUtils.setDialogShowTime(scene, System.currentTimeMillis());
                }
                return true;
            }
        }

        return false;
    }

    /**
     * An empty scene is never blocked by a cooldown.
     */
    public static boolean sceneTimeNoFit(long now, String scene) {
        if(!StringUtils.isEmpty(scene)) {
            long showTime = SharedPrefUtils.getDialogShowTime(scene);
            return timeNoFit(now, showTime);
        }

        return false;
    }

    public static boolean showRateUsFirst(Activity activity, String scene, long time) {
        if (!BaseActivity.isPermissionGranted(activity, Constants.PERMISSION_CAMERA)) {
            return false;
        }
        long createCount = SharedPrefUtils.getHomeCreateCount();
        // Triggers after more than 30 seconds of use or from the second home create onward, and
        // only once, through the rate-first flag, for users who have not rated.
        if (time > 30 * 1000 || createCount >= 2) {
            long showTime = System.currentTimeMillis();
            if(sceneTimeNoFit(showTime, scene)) {
                return false;
            }

            if (!SharedPrefUtils.isRate() && !SharedPrefUtils.getRateFirst()) {
                SharedPrefUtils.setRateFirst(true);
                DialogUtils.showFiveStarDialog(activity);
                if(!StringUtils.isEmpty(scene)) {
                    SharedPrefUtils.setDialogShowTime(scene, System.currentTimeMillis());
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true while the last show is at most 24 hours (86,400,000 ms) old. For example, a
     * show 25 hours ago gives false; a show time in the future gives a negative diff and true.
     */
    public static boolean timeNoFit(long now, long showTime) {
        long diff = now - showTime;
        if(diff > 24 * 60 * 60 * 1000) {
            return false;
        }

        return true;
    }
}
