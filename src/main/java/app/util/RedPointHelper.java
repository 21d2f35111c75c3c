/*
 * Decides which in-app hints and promotional dialogs to show, using shared static state and values
 * persisted through AppPrefs. For red points, updateRedPointForActivity first picks redPointPos
 * through isFunRedPointNeedShow, trying "frame" before "menu". Callers then query canShowRedPoint
 * or canShowFunRedPoint, and markFunRedPointShowed clears the position. For prompts,
 * checkVipPrompt and checkSharePrompt use visit counts and usage time to try dialogs in turn
 * (billing, timeline offer, lifetime offer, rating, share), gated by camera permission, per-key
 * day timestamps and one-time flags.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.activity.MainActivity;
import unnamed.AppHelper;
import com.calnerix.beautymirror.activity.base.VipBaseActivity;

import java.util.HashMap;

import app.analytics.AnalyticsTracker;
import app.billing.PurchaseManager;
import unnamed.BaseViewHolder2;
import unnamed.PermissionType;
import app.promo.PromoDialogs;
import app.promo.ShareDialogBuilder;

public abstract class RedPointHelper {

    public static final String TAG = "b0";
    /**
     * Outcome of the latest checkVipPrompt or checkSharePrompt call.
     */
    public static boolean lastResult;
    /**
     * The function that claimed the red point in the current pass; while it is set,
     * isFunRedPointNeedShow refuses every other function.
     */
    public static String currentRedPointFun;
    /**
     * Position currently allowed a red point, "frame" or "menu", or null after
     * markFunRedPointShowed.
     */
    public static String redPointPos;
    /**
     * In-memory Boolean per function name, so the persisted flag is read from AppPrefs only while
     * no entry exists.
     */
    public static final HashMap shownFunRedPoints = new HashMap();

    public static boolean canShowRedPoint(String pos) {
        DebugLog.logMessageWithError(TAG, "canShowRedPoint", "redPointPos = " + pos + " " + redPointPos);
        // While redPointPos is null, every position gets false.
        return redPointPos != null && redPointPos.equals(pos);
    }

    public static boolean canShowFunRedPoint(String fun) {
        // Passing redPointPos itself makes this only a non-null check; fun is never compared with
        // the position.
        if (!canShowRedPoint(redPointPos)) {
            return false;
        }
        return isFunRedPointNeedShow(fun);
    }

    public static boolean isFunRedPointNeedShow(String fun) {
        try {
            DebugLog.logMessageWithError(TAG, "isFunRedPointNeedShow", "fun = " + fun);
            HashMap showRef = shownFunRedPoints;
            Boolean show = (Boolean) showRef.get(fun);
            if (show == null) {
                show = true;
                int pointShow = AppPrefs.getFunPointShow(fun);
                // The -1 branch decides once and writes the result back: 0 (hidden) for a new user
                // or for an existing user's "frame", otherwise 1. Later calls then take the 0 or 1
                // branch. Any other stored value leaves show true without caching it.
                if (pointShow == -1) {
                    boolean ifo = AppPrefs.isNewUser();
                    if (!ifo) {
                        if (isFrameFun(fun)) {
                            show = false;
                            showRef.put(fun, show);
                            AppPrefs.setFunPointShow(fun, pointShow = 0);
                        } else {
                            showRef.put(fun, show);
                            AppPrefs.setFunPointShow(fun, pointShow = 1);
                        }
                    } else {
                        show = false;
                        showRef.put(fun, show);
                        AppPrefs.setFunPointShow(fun, pointShow = 0);
                    }
                } else if (pointShow == 0) {
                    // not show
                    show = false;
                    showRef.put(fun, show);
                } else if (pointShow == 1) {
                    // need show
                    showRef.put(fun, show);
                }
            }
            // Once one function holds the red point in this pass, every other function gets false.
            if (currentRedPointFun != null && !currentRedPointFun.equals(fun)) {
                return false;
            }
            // Example: "frame" stored as 0 gives show false, so shouldShowForFun returns true and
            // "frame" claims currentRedPointFun.
            boolean needShow = shouldShowForFun((boolean) show, fun);
            if (needShow) {
                currentRedPointFun = fun;
            }
            DebugLog.logMessageWithError(TAG, "isFunRedPointNeedShow", "fun = " + fun + " check =  " + needShow);
            return needShow;
        } catch (Exception e) {
            // Any exception makes the answer false and leaves currentRedPointFun unchanged.
            return false;
        }
    }

    /**
     * Inverts show for "frame" and "menu" only, so a stored 1 hides the point and a stored 0 shows
     * it; any other name returns false.
     */
    public static boolean shouldShowForFun(boolean show, String fun) {
        if ("frame".equals(fun)) {
            return !show;
        } else if ("menu".equals(fun)) {
            return !show;
        } else {
            return false;
        }
    }

    public static void updateRedPointForActivity(Activity activity) {
        // 检测权限
        boolean checkPermission = AppHelper.hasPermissions(activity, PermissionType.CAMERA_PERMISSIONS);
        if (!checkPermission) {
            // Without camera permission, both redPointPos and currentRedPointFun keep their
            // previous values.
            return;
        }

        // Cleared so the checks below compete afresh; if neither succeeds, redPointPos keeps its
        // previous value.
        currentRedPointFun = null;

        if (activity instanceof MainActivity) {
            // 主页
            boolean frameFunRedPointNeedShow = isFunRedPointNeedShow("frame");
            if (frameFunRedPointNeedShow) {
                // 必然优先
                redPointPos = "frame";
            } else {
                boolean menuFunRedPointNeedShow = isFunRedPointNeedShow("menu");
                if (menuFunRedPointNeedShow) {
                    redPointPos = "menu";
                }
            }
        }
    }

    public static boolean isShownWithinDay(long sTime, String what) {
        // A blank key never counts as shown; otherwise sTime is compared with the time stored for
        // that key.
        return !StringUtils.isBlank(what) && isWithinDay(sTime, AppPrefs.getDialogTime(what));
    }

    public static boolean isWithinDay(long nowMs, long thenMs) {

        // 86,400,000 ms is one day, and the product fits in an int. Example: now 100,000,000 and
        // then 20,000,000 give a difference of 80,000,000, which returns true; a future thenMs
        // gives a negative difference and also returns true.
        long maybeDayMs = 1000 * 60 * 60 * 24;
        return nowMs - thenMs <= maybeDayMs;
    }

    /**
     * Returns false if the function is already true in memory. Otherwise it records true in memory
     * and 1 in AppPrefs, and clears redPointPos so canShowRedPoint fails until the next update.
     */
    public static boolean markFunRedPointShowed(String fun) {
        HashMap showRef = shownFunRedPoints;
        Boolean shown = (Boolean) showRef.get(fun);
        DebugLog.logMessageWithError(TAG, "setFunRedPointShowed", "fun = " + fun + " " + shown);
        if (shown != null && shown) {
            return false;
        }
        showRef.put(fun, true);
        AppPrefs.setFunPointShow(fun, 1);
        redPointPos = null;
        return true;
    }

    public static boolean isSessionActive() {
        // 一小时内
        long nw = 3600000L;
        long lastShowMillis = AppPrefs.getNewVipDialog();
        // A non-positive stored time counts as active; otherwise the session is active only while
        // fewer than 3,600,000 ms have passed since that time.
        if (lastShowMillis <= 0) {
            return true;
        }
        long timeDiff = System.currentTimeMillis() - lastShowMillis;
        return timeDiff < nw;
    }

    public static boolean isFrameFun(String fun) {
        return "frame".equals(fun);
    }

    public static boolean showTimelinePrompt(VipBaseActivity activity, String what, long count) {
        // The offer is skipped if this key was shown within the last day, if no subscription
        // products come back or fetching them throws, or if the timeline flag is already set.
        // Otherwise it is shown and the flag and time are recorded.
        boolean v2 = isShownWithinDay(System.currentTimeMillis(), what);
        if (v2) {
            return false;
        }
        try {
            if (PurchaseManager.fetchSubsSkuDetails().isEmpty()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        boolean v5 = AppPrefs.isFrameTimeline();
        if (!v5) {
            PurchaseManager.INSTANCE.setLastPurchaseTag("tl");
            PromoDialogs.INSTANCE.showNewFrameDialog(activity);
            AnalyticsTracker.getInstance().logVipShow();
            AppPrefs.setFrameTimeline(true);
            if (!StringUtils.isBlank(what)) {
                AppPrefs.setDialogTime(what, System.currentTimeMillis());
            }
            return true;
        }
        return false;
    }

    public static boolean showVipPrompt(VipBaseActivity activity, long count) {

        // Forced home ads skip everything. With products available, billing opens on the first
        // qualifying visit; else, from count 5 and once outside the one-hour window, the timeline
        // offer is tried; else the lifetime offer.
        boolean v2 = MainApplication.Companion.isForceHomeAds();
        if (v2) {
            return false;
        }
        boolean sessionActive;
        try {
            // True only when the subscription product list is non-empty; an exception counts as
            // empty.
            sessionActive = !PurchaseManager.fetchSubsSkuDetails().isEmpty();
        } catch (Exception e) {
            sessionActive = false;
        }
        // Example: on the second visit checkVipPrompt passes count 1, so with products available
        // and no stored vip-dialog time, billing opens.
        if (sessionActive && AppPrefs.getNewVipDialog() <= 0 && count >= 1) {
            showVipDialog(activity);
            PurchaseManager.INSTANCE.setLastPurchaseTag("tl");
            return true;
        }
        if (sessionActive && !isSessionActive() && !AppPrefs.isFrameTimeline() && count >= 5) {
            // When this branch is taken, its result is returned even if it is false, so the
            // lifetime offer is not tried on that visit.
            return showTimelinePrompt(activity, "shc", count);
        }
        // count + 1 equals the visit count that checkVipPrompt has just stored.
        boolean v3 = showLifetimeDialog(activity, count + 1);
        if (!v3) {
            return false;
        }
        return true;

    }

    public static boolean showLifetimeDialog(VipBaseActivity activity, long count) {
        boolean v2 = MainApplication.Companion.isForceHomeAds();
        if (v2) {
            return false;
        }
        long useTime = AppPrefs.getMainUseTime();
        boolean lifetimeDialog = AppPrefs.isLifetimeDialog();
        // PromptPolicy decides from the visit count, the stored main use time and whether the
        // lifetime dialog was shown before.
        boolean show = PromptPolicy.shouldShowPrompt(count, useTime, lifetimeDialog);
        if (!show) {
            return false;
        }
        try {
            boolean v1 = PurchaseManager.isLifetimeProShown();
            if (!v1) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        PurchaseManager.INSTANCE.setLastPurchaseTag("lifetime");
        Dialog dialog = PromoDialogs.INSTANCE.showLifetimeOffer(activity);
        // The flag and analytics are recorded only when a dialog came back and is showing, so a
        // failed open allows another attempt later.
        if (dialog != null && dialog.isShowing()) {
            AppPrefs.setLifetimeDialog(true);
            AnalyticsTracker.getInstance().logVipShow();
            AnalyticsTracker.getInstance().logEvent("vip_lifetime_dialog_show");
            return true;
        }
        return false;
    }

    public static boolean checkVipPrompt(VipBaseActivity activity) {
        boolean checkPermission = AppHelper.hasPermissions(activity, PermissionType.CAMERA_PERMISSIONS);
        if (!checkPermission) {
            return false;
        }
        // The count is read before it is incremented, so the first call passes 0 and stores 1.
        long createCount = AppPrefs.getHomeCreateCount();
        AppPrefs.setHomeCreateCount(1 + createCount);
        lastResult = showVipPrompt(activity, createCount);
        return lastResult;
    }

    public static boolean checkSharePrompt(Activity activity, long main) {

        boolean checkPermission = AppHelper.hasPermissions(activity, PermissionType.CAMERA_PERMISSIONS);
        if (!checkPermission) {
            return false;
        }
        long createCount = AppPrefs.getHomeCreateCount();
        // The caller's extra duration is added to the stored main use time before it is tested.
        long homeMainDuration = AppPrefs.getMainUseTime() + main;
        long firstTime = AppPrefs.getFirstTime();
        // Milliseconds since the stored first time; showShareDialog compares this with 432,000,000
        // ms, which is five days.
        long weekDelta = System.currentTimeMillis() - firstTime;

        // Short-circuit evaluation: the share dialog is considered only when the rating dialog was
        // not shown.
        boolean shown = showFirstDialog(activity, "she", homeMainDuration) ||
                showShareDialog(activity, "she", createCount, weekDelta);
        lastResult = shown;
        return lastResult;
    }

    public static boolean showFirstDialog(Activity activity, String what, long main) {
        boolean checkPermission = AppHelper.hasPermissions(activity, PermissionType.CAMERA_PERMISSIONS);
        if (!checkPermission) {
            return false;
        }
        long createCount = AppPrefs.getHomeCreateCount();
        // Needs more than 30000 ms of main use or at least two counted visits; for example, 25000
        // ms with count 1 fails and 31000 ms passes.
        boolean b = main > 30000 || createCount >= 2;
        if (!b) {
            return false;
        }
        boolean v5 = isShownWithinDay(System.currentTimeMillis(), what);
        if (v5) {
            return false;
        }
        boolean rateStarShowFirst = AppPrefs.isRate();
        boolean rateFirst = AppPrefs.isRateFirst();
        // Either flag blocks the rating dialog, and isRateFirst is set before it is shown, so this
        // path shows it at most once.
        if (rateStarShowFirst || rateFirst) {
            return false;
        }
        AppPrefs.setRateFirst(true);
        PromoDialogs.showRatingDialog(activity);
        if (!StringUtils.isBlank(what)) {
            AppPrefs.setDialogTime(what, System.currentTimeMillis());
        }
        return true;
    }

    public static boolean showShareDialog(Activity activity, String what, long createCount, long weekDelta) {
        boolean v3;
        // Example: six days with count 5 passes; four days, or count 4, returns false.
        boolean b1 = weekDelta >= 432000000 && createCount >= 5;
        if (!b1) {
            return false;
        }
        v3 = isShownWithinDay(System.currentTimeMillis(), what);
        if (v3) {
            return false;
        }
        boolean flag = AppPrefs.isShareApp();
        if (flag) {
            return false;
        }
        ShareDialogBuilder.forActivity(activity)
                .setMessage(R.string.share_app_dialog_message)
                .setPositiveButton(R.string.common_action_share)
                .setNegativeButton(R.string.rating_prompt_dialog_button_later)
                .setCancelable(true)
                .setListener(new ShareDialogBuilder.ShareDialogListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, BaseViewHolder2 dialogRef, int index) {
                        // Index 0 is handled as the Share button; other indexes do nothing.
                        if (index == 0) {
                            RateUtils.shareApp(activity);
                        }

                    }
                })
                .show();
        // Marked right after show(), whether or not the user shares, so later calls stop at the
        // isShareApp check.
        AppPrefs.setShareApp(true);
        if (!StringUtils.isBlank(what)) {
            AppPrefs.setDialogTime(what, System.currentTimeMillis());
        }
        return true;
    }

    /**
     * Opens billing and always returns true; showVipPrompt does not use the result.
     */
    public static boolean showVipDialog(VipBaseActivity vipDialogBuilder) {

        PromoDialogs.INSTANCE.openVipBilling(vipDialogBuilder);
        return true;
    }
}
