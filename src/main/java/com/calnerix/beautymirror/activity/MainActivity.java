/*
 * Drives the mirror screen: a camera preview with brightness, zoom, mirror and fill-light
 * controls, an optional decorative frame drawn over it, and a freeze action (immediate or after a
 * 3 or 5 second countdown) that holds a still the user can save. The current controls live in one
 * MirrorSettings value that onCreate rebuilds from preferences and the saved instance state, and
 * that saveSettings writes back whenever the restoringSettings flag is down. The frozen still is
 * kept three ways, in the static hasFrozenImage flag, the frozenBitmap field and the view model,
 * so it outlasts activity recreation. A main-thread Handler carries the 100 ms countdown tick, the
 * 5 second auto-hide of the controls and a 60 second idle task. Each resume re-checks the camera
 * permission, purchases, banner ads, red dots and the saved frame, then runs the promotional
 * dialog logic in applyFrameTimelineCheck.
 */
package com.calnerix.beautymirror.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import app.billing.PurchaseManager;
import app.promo.PromoDialogs;
import app.util.BitmapUtils;
import app.util.ExecutorPools;
import app.util.StringUtils;
import app.util.ViewUtils;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.activity.base.VipBaseActivity;
import com.calnerix.beautymirror.bean.FrameInfo;
import com.calnerix.beautymirror.cameraview.CameraView;
import com.calnerix.beautymirror.fragment.DrawerFragment;
import com.calnerix.beautymirror.fragment.FrameFragment;
import com.calnerix.beautymirror.toolbar.GeneralToolbar;
import com.calnerix.beautymirror.view.FillLightView;
import com.calnerix.beautymirror.view.FrameView;
import com.calnerix.beautymirror.view.FreezeImageView;
import com.calnerix.beautymirror.view.ProgressTouchView;
import com.calnerix.beautymirror.view.TouchUpLayout;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import mediation.ad.adapter.MediaAdLoader;
import mediation.ad.view.AdContainer;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.InsetsHelper;
import unnamed.AppDialog;
import unnamed.LocaleHelper;
import unnamed.MainCallbacks;
import unnamed.LifecycleCallback;
import unnamed.MirrorTask;
import unnamed.PurchaseHelper;
import unnamed.BrightnessTouchListener;
import unnamed.DialogUtils;
import unnamed.OnBackListener;
import unnamed.ViewModelInitializer;
import unnamed.PermissionType;
import unnamed.ErrorReporter;
import unnamed.SeekBarListener;
import unnamed.AppHelper;
import unnamed.CameraStateListener;
import unnamed.DispatchHolder;
import unnamed.StoragePermissionAction;
import unnamed.TaggedHolder;
import unnamed.ConsentManager;
import app.util.RedPointHelper;
import unnamed.ActionRunnable;
import unnamed.TouchListener;
import unnamed.AppUtils;
import unnamed.DialogBuilder;
import unnamed.ConsentState;
import unnamed.AnalyticsQrHelper;
import unnamed.DialogAction;
import unnamed.SplashClickListener;
import unnamed.MirrorDialogAction;
import unnamed.BaseActivity2;
import unnamed.Analytics;
import unnamed.TermsClickListener;
import unnamed.MirrorSettings;
import unnamed.MirrorViewModel;

/**
 * Registers itself in onCreate as the icon click listener, the frame panel listener, the drawer
 * listener and the touch-up listener of the mirror layout.
 */
public final class MainActivity extends VipBaseActivity implements View.OnClickListener, FrameFragment.FrameListener,
  DrawerLayout.DrawerListener, TouchUpLayout.TouchUpListener {

  public static boolean sFlagR;

  public static boolean sFlagS;

  /**
   * The live instance, set in onCreate and cleared in onDestroy.
   */
  public static MainActivity instance;

  /**
   * Static, so every instance in the process shares it; onCreate resets it to false and sets it
   * again only when the view model still holds a frozen bitmap.
   */
  public static boolean hasFrozenImage;

  /**
   * Set once the leaving-while-the-consent-form-loads event is logged, so it is logged once.
   */
  public static boolean umpDialogEventLogged;

  /**
   * Set in onActivityResult for request codes 10001 and 10002 and cleared on the next onResume.
   */
  public boolean returnedFromActivity;

  public boolean flagP;
  /**
   * Together with homeTimelinePending and a RESUMED lifecycle it gates applyFrameTimelineCheck; in
   * this class it is set true only by onCreate when a lifetime offer is being restored.
   */
  public boolean timelineReady;
  /**
   * False until the first onResume, which then starts the purchase helper once; later resumes only
   * refresh purchases.
   */
  public boolean firstResumeDone;
  /**
   * True while a lifetime offer shown before recreation must be shown again;
   * applyFrameTimelineCheck clears it when it reopens the offer.
   */
  public boolean lifetimeDialogShowing;
  /**
   * When true, onResume does not re-request the camera permission for a granted camera that is not
   * open.
   */
  public boolean skipCameraCheck;
  /**
   * Whether the fill light is on; setBrightness adds 10 to the brightness while it is set, and
   * setFrameVisible clears it.
   */
  public boolean lightOn;

  /**
   * Bound to the looper of the thread running onCreate and null if that thread has none, which is
   * why every post checks it first.
   */
  public Handler handler;


  /**
   * After recreation the instance already held by the fragment manager under tag fr1 is reused, so
   * the same panel is replaced in rather than a second one.
   */
  public FrameFragment frameFragment;
  /**
   * Kept so onResume and onDestroy can dismiss it and so an already showing dialog is not stacked
   * by another.
   */
  @Nullable
  public AppDialog permissionDialog;
  @Nullable
  public CameraView cameraView;
  @Nullable
  public DrawerLayout drawerLayout;
  @Nullable
  public FrameView frameView;
  @Nullable
  public FillLightView fillLightView;
  @Nullable
  public FreezeImageView freezeImageView;

  @Nullable
  public ImageView freezeIcon;
  @Nullable
  public ImageView lightIcon;
  @Nullable
  public ImageView unfreezeIcon;
  @Nullable
  public ImageView saveIcon;
  @Nullable
  public ImageView vipIcon;
  @Nullable
  public ImageView frameIcon;
  @Nullable
  public ImageView pictureIcon;
  @Nullable
  public ImageView mirrorIcon;
  @Nullable
  public FrameInfo currentFrame;
  @Nullable
  public View bottomIcons;
  @Nullable
  public View iconsEnter;
  @Nullable
  public View mirrorEnter;
  @Nullable
  public View takePicView;
  @Nullable
  public View frameIconPoint;
  @Nullable
  public View menuPoint;
  @Nullable
  public View menuPointRight;
  @Nullable
  public View brightnessLayout;
  @Nullable
  public View zoomLayout;
  @Nullable
  public SeekBar brightnessSeekBar;
  @Nullable
  public SeekBar zoomSeekBar;
  /**
   * The still shown in freeze mode; resetAndShowStorageDialog compares it by identity with the
   * view model's pending bitmap to tell whether a permission answer still applies.
   */
  @Nullable
  public Bitmap frozenBitmap;
  @Nullable
  public AdContainer adContainer;
  @Nullable
  public View adBaseView;
  /**
   * Set to null by removeSplash once the view has left its parent.
   */
  @Nullable
  public View splashView;

  /**
   * Wall-clock start of the current resumed span in ms; 0 means no span is open. onPause adds the
   * span to the mainUseTime preference.
   */
  public long useStartTime;
  public long cameraOpenStartTime;
  public long frameWaitStartTime;
  public long cameraRecoverTime;
  public boolean skipBrightnessReport;
  public boolean flagX;

  public boolean flagY;
  public int pendingCount;

  public boolean flagZ;

  public ProgressTouchView progressTouchView;

  /**
   * Resolved on first use by getMirrorViewModel, which casts the value to MirrorViewModel.
   */
  public final Lazy mirrorViewModelLazy = LazyKt.lazy(new ViewModelInitializer(this, 0));

  /**
   * Resolved by onCreate and saveSettings, which cast the value to MirrorSettingsStore to reach
   * its preferences.
   */
  public final Lazy settingsStoreLazy = LazyKt.lazy(new ViewModelInitializer(this, 1));

  /**
   * Default until onCreate replaces it: no timer, brightness 50, zoom 0, not mirrored, light off,
   * in the argument order timerSeconds, brightness, zoom, mirrored, lightOn.
   */
  public MirrorSettings settings = new MirrorSettings(0, 50, 0, false, false);

  /**
   * True from construction until the end of the restore block in onCreate; while set, saveSettings
   * returns at once and setLightOn posts no delayed task, so listeners fired by the restore cannot
   * overwrite the stored settings.
   */
  public boolean restoringSettings = true;

  /**
   * Its payload holds the countdown deadline in elapsedRealtime ms; hasValue means a countdown is
   * running and a null payload means none.
   */
  public final DispatchHolder countdown = new DispatchHolder(6, false);

  /**
   * Set just before takePicture so a second tap cannot start another capture; takePhoto itself
   * clears it only when takePicture throws.
   */
  public boolean capturing;

  /**
   * Set by onCreate for a fresh launch not coming from settings, taken from saved state on
   * recreation, and cleared once applyFrameTimelineCheck gets past its gate.
   */
  public boolean homeTimelinePending;

  /**
   * Posted every 100 ms by updateCountdown while the deadline runs, and removed by
   * resetCountdownUi.
   */
  public final MirrorTask countdownTick = new MirrorTask(this, 4);
  /**
   * Posted 5 s after scheduleAutoHide; removed when a countdown starts, on each reschedule and in
   * onStop.
   */
  public final MirrorTask autoHideTask = new MirrorTask(this, 5);
  /**
   * Posted 60 s after each resume, replacing any earlier post, and removed in onStop.
   */
  public final MirrorTask idleTask = new MirrorTask(this, 6);

  /**
   * Added to the camera view in onCreate and removed in onDestroy.
   */
  public final CameraStateListener cameraListener = new CameraStateListener(this);

  /**
   * Answers a denied storage request. The view model's pending request is always cleared; the
   * dialog appears only if freeze mode is still on and the pending bitmap is the very still now
   * frozen, so an answer arriving after unfreezing or refreezing is dropped.
   */
  public static final void resetAndShowStorageDialog(MainActivity activity, boolean isDeleted) {
    boolean shouldShowDialog = hasFrozenImage && activity.getMirrorViewModel().pendingBitmap == activity.frozenBitmap;
    activity.getMirrorViewModel().setPending(null, false);
    if (shouldShowDialog) {
      DialogBuilder builder = DialogUtils.createBuilder(activity);
      builder.iconRes = R.drawable.ic_permission_storage;
      builder.titleRes = R.string.permission_storage_dialog_title;
      builder.messageRes = R.string.permission_storage_dialog_message;
      builder.positiveRes = R.string.common_action_grant;
      // isDeleted is the permanently-denied result from handleDialogResult, handed to the button
      // action.
      builder.positiveListener = new StoragePermissionAction(activity, isDeleted);
      builder.show();
    }
  }

  /**
   * The storage permission's answer for a save: granted saves the frozen still, denied offers the
   * storage dialog (its button opens the app settings once the system no longer asks).
   */
  public static final void handleDialogResult(MainActivity activity, boolean granted) {
    if (granted) {
      activity.getMirrorViewModel().setPending(null, false);
      activity.saveImage();
    } else {
      resetAndShowStorageDialog(activity, AppHelper.isPermanentlyDenied(activity, PermissionType.STORAGE_PERMISSIONS));
    }
  }

  /**
   * Shows the camera permission dialog unless the activity is finishing or destroyed; when a
   * dialog is already showing, no new one is built.
   */
  public static final void showCameraPermissionDialog(MainActivity activity) {
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
        AppDialog dialog = activity.permissionDialog;
        if (dialog != null && !dialog.isShowing()) {
          AppDialog dialog2 = activity.permissionDialog;
          if (dialog2 != null) {
            dialog2.show();
          }
        }
      } else {
        String cameraPermission = PermissionType.CAMERA_PERMISSIONS[0];
        activity.shouldShowRequestPermissionRationale(cameraPermission);
        int buttonRes;
        // Settings are offered instead of a grant button only when the permission is denied, the
        // system gives no rationale and the first-deny preference for this permission is true,
        // that is, when asking again would not bring up the system prompt.
        if (activity.checkSelfPermission(cameraPermission) == PackageManager.PERMISSION_DENIED
          && !ActivityCompat.shouldShowRequestPermissionRationale(activity, cameraPermission)
          && AppUtils.getBooleanPrefOrDefault("permission_deny_first_" + cameraPermission, false)) {
          buttonRes = R.string.permission_button_open_settings;
        } else {
          buttonRes = R.string.common_action_grant;
        }
        DialogBuilder builder = DialogUtils.createBuilder(activity);
        builder.iconRes = R.drawable.ic_permission_camera;
        builder.titleRes = R.string.permission_camera_dialog_title;
        builder.messageRes = R.string.permission_camera_dialog_message;
        builder.positiveRes = buttonRes;
        builder.negativeRes = 0;
        // With no negative text and cancelable false, the dialog can only be left through its
        // positive action.
        builder.cancelable = false;
        builder.negativeListener = new DialogAction(activity, 3);
        builder.positiveListener = new MirrorDialogAction(activity, 2);
        activity.permissionDialog = builder.show();
      }
    }
  }

  /**
   * Maps the zoom slider to a zoom fraction on a square curve so low values change slowly: 50
   * gives 0.5 squared = 0.25, 100 gives 1.0, and input is clamped first, so 150 gives 1.0 and -5
   * gives 0.
   */
  public static float percentToScale(int zoomPercent) {
    int clamped = RangesKt.coerceIn(zoomPercent, 0, 100);
    float scale = clamped / 100.0f;
    return scale * scale;
  }


  /**
   * Toggles the start drawer from the toolbar menu button. Both paths log home_menu_click and
   * restart the 5 s auto-hide timer.
   */
  @Override
  public final void onMenuClick(GeneralToolbar toolbar) {

    DrawerLayout drawer = drawerLayout;
    if (drawer != null) {
      // An open drawer is only closed, skipping the open-time analytics and red-dot handling
      // below.
      if (drawer.isDrawerOpen(Gravity.START)) {
        closeDrawer();
        AnalyticsQrHelper.getInstance().logEvent(null, "home_menu_click");
        scheduleAutoHide();
        return;
      }
    }
    AnalyticsQrHelper.getInstance().reportClick("longtime_user_menu");
    DrawerLayout drawerLayout = this.drawerLayout;
    if (drawerLayout != null) {
      drawerLayout.openDrawer(Gravity.START);
    }
    AnalyticsQrHelper.getInstance().logEvent(null, "menu_show");

    // The menu red dot is marked shown the first time the drawer opens, then the dot on the side
    // matching the navigation style is refreshed and the other one set GONE.
    if (RedPointHelper.canShowFunRedPoint("menu")) {
      RedPointHelper.markFunRedPointShowed("menu");
      if (AppUtils.getNavStyle() == 0) {
        ViewUtils.setVisible(menuPoint, RedPointHelper.canShowFunRedPoint("menu"));
        ViewUtils.setVisibilitySafe(menuPointRight, 8);
      } else {
        ViewUtils.setVisibilitySafe(menuPoint, 8);
        ViewUtils.setVisible(menuPointRight, RedPointHelper.canShowFunRedPoint("menu"));
      }
    }

    AnalyticsQrHelper.getInstance().logEvent(null, "home_menu_click");

    scheduleAutoHide();
  }

  /**
   * When VIP is active the ad views turn INVISIBLE; showing them again for a non-VIP user happens
   * in loadBanner on the next resume.
   */
  @Override
  public final void onVipStatusChanged() {
    super.onVipStatusChanged();
    boolean isVip = false;
    // Any exception from the VIP check counts as not VIP, the same pattern loadBanner and
    // applyFrameTimelineCheck use.
    try {
      isVip = PurchaseHelper.isVip();
    } catch (Exception e) {
    }
    if (isVip) {
      ViewUtils.setVisibilitySafe(adBaseView, 4);
      ViewUtils.setVisibilitySafe(adContainer, 4);
      ViewUtils.setVisibilitySafe(findViewById(R.id.main_ad_layout), 4);
    }
  }

  /**
   * Returns a new value with the same five fields, so callers hold a snapshot that later
   * assignments to settings do not change.
   */
  public final MirrorSettings getSettingsCopy() {
    MirrorSettings current = settings;
    return current.copy(current.timerSeconds, current.brightness, current.zoom, current.mirrored, current.lightOn);
  }

  /**
   * Runs every 100 ms while a deadline is set. Any of these cancels the countdown instead of
   * firing it: not RESUMED, no window focus, no camera view, the preview's current or target state
   * not PREVIEW, or a finishing or destroyed activity.
   */
  public final void updateCountdown() {
    DispatchHolder countdownState = countdown;
    if (!countdownState.hasValue()) {
      return;
    }
    // Leaving RESUMED or losing focus stops the countdown rather than pausing it, so the timed
    // photo is never taken while another window covers the screen.
    if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0 || !hasWindowFocus()) {
      cancelCountdown();
      return;
    }
    CameraView camera = cameraView;

    CameraState state;
    CameraState state2;

    if (camera != null) {
      state = camera.cameraEngine.getState();
      state2 = CameraState.PREVIEW;
      // A preview still opening or closing, where state and target differ, counts as not ready.
      if (state == state2 && (camera.cameraEngine.getTargetState() == state2)) {
        if (!isFinishing() && !isDestroyed()) {
          long currentTime = SystemClock.elapsedRealtime();
          Integer remainingSeconds = countdownState.getSecondsRemaining(currentTime);
          // A null or nonzero remaining value keeps ticking; exactly zero fires. A 3 s timer
          // started at 10 000 ms has its deadline at 13 000, and the tick on which
          // getSecondsRemaining returns 0 takes the photo.
          if (remainingSeconds == null || remainingSeconds != 0) {
            remainingSeconds = countdownState.getSecondsRemaining(currentTime);
            if (remainingSeconds != null) {
              TextView countdownView = findViewById(R.id.mirror_countdown_number);
              String formattedSecond = NumberFormat.getIntegerInstance().format(remainingSeconds);
              CharSequence countdownText = countdownView.getText();
              // Text and accessibility description are written only when the shown number changes,
              // not on every 100 ms tick.
              if (!Intrinsics.areEqual(countdownText.toString(), formattedSecond)) {
                countdownView.setText(formattedSecond);
                String contentDescription = getString(R.string.mirror_countdown_description, remainingSeconds);
                countdownView.setContentDescription(contentDescription);
              }
              Handler handler = this.handler;
              if (handler != null) {
                // Reposted from inside each tick; resetCountdownUi removes the pending post.
                handler.postDelayed(this.countdownTick, 100L);
              }
            }
          } else {
            // The deadline is cleared before the reset so hasValue is false again and
            // scheduleAutoHide, reached through updateBottomIcons, can post the auto-hide task.
            countdownState.payload = null;
            resetCountdownUi();
            takePhoto();
          }
        } else {
          cancelCountdown();
        }
      } else {
        cancelCountdown();
      }
    } else {
      cancelCountdown();
    }
  }

  /**
   * Does nothing when no countdown runs; otherwise drops the deadline and restores the controls
   * through resetCountdownUi. Called on pause, focus loss and a second freeze tap.
   */
  public final void cancelCountdown() {
    DispatchHolder countdownState = countdown;
    if (!countdownState.hasValue()) {
      return;
    }
    countdownState.payload = null;
    resetCountdownUi();
  }

  /**
   * Starts a still capture only when the camera is open, nothing is frozen, the mode is not video,
   * and no capture is in flight by this activity's flag, the view model's processing flag or the
   * engine; otherwise it returns without effect.
   */
  public final void takePhoto() {
    CameraView camera = cameraView;
    if (camera != null && camera.isOpened() && !hasFrozenImage) {
      CameraView camera2 = cameraView;
      if (camera2 != null && camera2.getMode() != Mode.VIDEO && !capturing && !getMirrorViewModel().processing) {
        CameraView camera3 = cameraView;
        if (camera3 == null || !camera3.cameraEngine.isTakingPicture()) {
          capturing = true;
          if (camera3 != null) {
            try {
              camera3.takePicture();
            } catch (Exception e) {
              // A throwing takePicture leaves no capture in flight, so the flag is released, the
              // error reported and the camera-error toast shown.
              capturing = false;
              ErrorReporter.getInstance().report(e);
              ViewUtils.showToast(this, R.string.permission_camera_error_open_camera);
            }
          }
        }
      }
    }
  }

  /**
   * The camera permission is granted: a permission dialog still up is closed.
   */
  public final void refreshCameraUi() {
    AppDialog dialog = permissionDialog;
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * After each resume the preview gets the mirror and zoom of the current settings again.
   */
  public final void refreshPreview() {
    CameraView camera = cameraView;
    if (camera != null) {
      camera.setMirrorReflection(getSettingsCopy().mirrored);
      camera.setZoom(percentToScale(settings.zoom));
    }
  }

  /**
   * A frame picked in the panel is kept (frameId) and drawn; the blank entry removes the frame. A
   * VIP frame without VIP opens the VIP page instead.
   */
  @Override
  public final void onFrameSelected(@NonNull FrameInfo frameInfo) {
    if (frameInfo.isFrame && !PurchaseHelper.isVip()) {
      PurchaseManager.INSTANCE.setLastPurchaseSource("frame");
      startActivity(new Intent(this, VipBillingActivity.class));
      return;
    }
    AppUtils.putStringPref("frameId", frameInfo.frameId);
    currentFrame = frameInfo;
    applyFrame(frameInfo);
    setFrameVisible(!TextUtils.isEmpty(frameInfo.frameId));
  }

  /**
   * The frame panel closes and the controls come back.
   */
  @Override
  public final void onDismiss() {
    removeFragment(frameFragment);
    updateBottomIcons();
  }

  /**
   * A touch on the mirror brings the controls back for another 5 s, unless the frame panel covers
   * them.
   */
  @Override
  public final void onTouchUp() {
    if (!frameFragment.isAdded()) {
      updateBottomIcons();
    }
  }

  public final void closeDrawer() {
    DrawerLayout drawerLayout = this.drawerLayout;
    if (drawerLayout != null) {
      drawerLayout.closeDrawer(Gravity.START);
    }
  }

  /**
   * Enters freeze mode with the given still. An invalid bitmap, or a finishing or destroyed
   * activity, changes nothing.
   */
  public final void showFrozenImage(Bitmap bitmap) {
    if (!isFinishing() && !isDestroyed() && BitmapUtils.isBitmapValid(bitmap)) {
      if (bitmap != null) {
        ImageSource imageSource = ImageSource.bitmap(bitmap);
        SubsamplingScaleImageView freezeView = freezeImageView;
        if (freezeView != null) {
          freezeView.setImage(imageSource);
        }
      }
      // The drawer stays locked closed while the still is shown; unfreeze unlocks it, and
      // resetCountdownUi keeps it locked while frozen.
      hasFrozenImage = true;
      DrawerLayout drawerLayout = this.drawerLayout;
      if (drawerLayout != null) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
      }
      hideEditorViews();
      frozenBitmap = bitmap;

      // The view model copy lets onCreate put a recreated activity straight back into freeze mode.
      getMirrorViewModel().frozenBitmap = bitmap;

      // Older installs stored the flag under the misspelled key
      SharedPreferences prefs = MainApplication.instance.getSharedPreferences("pref_app", 0);
      boolean shouldShow;
      if (!prefs.contains("show_unfreeze_guide")) {
        shouldShow = AppUtils.getBooleanPrefOrDefault("show_unfreeze_guild", true);
      } else {
        shouldShow = AppUtils.getBooleanPrefOrDefault("show_unfreeze_guide", true);
      }
      // The unfreeze guide shows on the first freeze only: both keys are written false so neither
      // can show it again.
      if (shouldShow) {
        AppUtils.putBooleanPref("show_unfreeze_guide", false);
        AppUtils.putBooleanPref("show_unfreeze_guild", false);
        ViewUtils.setInvisible(findViewById(R.id.tv_freeze_guide), true);
        ViewUtils.setInvisible(findViewById(R.id.v_triangle), true);
      }
    }
  }

  /**
   * Leaves freeze mode and drops every view-model trace of it, including any pending save, so a
   * later storage-permission answer finds no matching bitmap.
   */
  public final void unfreeze() {
    hasFrozenImage = false;
    getMirrorViewModel().frozenBitmap = null;
    getMirrorViewModel().pendingBitmap = null;
    getMirrorViewModel().pendingSave = false;
    // The observed save result goes back to null so the saveResult observer registered in onCreate
    // holds no outcome left from the last still.
    getMirrorViewModel().saveResult.setValue(null);
    DrawerLayout drawerLayout = this.drawerLayout;
    if (drawerLayout != null) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
    }
    updateBottomIcons();
    ViewUtils.setVisibilitySafe(findViewById(R.id.tv_freeze_guide), 4);
    ViewUtils.setVisibilitySafe(findViewById(R.id.v_triangle), 4);
  }

  /**
   * Undoes the countdown on screen: removes the pending tick, sets the overlay GONE, re-enables
   * the controls, and takes the drawer lock from hasFrozenImage so a still taken by the countdown
   * keeps the drawer locked.
   */
  public final void resetCountdownUi() {
    Handler handler = this.handler;
    if (handler != null) {
      handler.removeCallbacks(countdownTick);
    }
    View countdownOverlay = findViewById(R.id.mirror_countdown_overlay);
    if (countdownOverlay != null) {
      countdownOverlay.setVisibility(8);
    }
    setToolbarEnabled(true);
    DrawerLayout drawerLayout = this.drawerLayout;
    if (drawerLayout != null) {
      int lockMode;
      if (hasFrozenImage) {
        lockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
      } else {
        lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
      }
      drawerLayout.setDrawerLockMode(lockMode, Gravity.START);
    }
    // The bottom controls are left alone on a finishing or destroyed activity.
    boolean isFinishingOrDestroyed = isFinishing();
    if (!isFinishingOrDestroyed) {
      if (!isDestroyed()) {
        updateBottomIcons();
      }
    }
  }

  /**
   * The lazy creates the view model on the first call; later calls return the same object.
   */
  public final MirrorViewModel getMirrorViewModel() {
    Object delegatedValue = mirrorViewModelLazy.getValue();
    return (MirrorViewModel) delegatedValue;
  }

  /**
   * Hides the splash, detaches it when its parent is a ViewGroup and drops the reference, so
   * repeat calls find null and do nothing.
   */
  public final void removeSplash() {
    ViewUtils.setVisibilitySafe(splashView, 8);
    ViewGroup parent = null;
    if (splashView != null) {
      ViewParent viewParent = splashView.getParent();
      if (viewParent instanceof ViewGroup) parent = (ViewGroup) viewParent;
    }
    if (parent != null) {
      parent.removeView(splashView);
    }
    splashView = null;
  }

  /**
   * Sets the toolbar, bottom controls, entry points, sliders and red dots INVISIBLE, keeping their
   * layout space. The freeze image and the take-picture view are passed hasFrozenImage instead, so
   * their state depends on freeze mode rather than being hidden outright.
   */
  public final void hideEditorViews() {
    ViewUtils.setVisibilitySafe(generalToolbar, 4);
    ViewUtils.setVisibilitySafe(bottomIcons, 4);
    ViewUtils.setVisibilitySafe(iconsEnter, 4);
    ViewUtils.setVisibilitySafe(mirrorEnter, 4);
    ViewUtils.setVisibilitySafe(brightnessLayout, 4);
    ViewUtils.setVisibilitySafe(zoomLayout, 4);

    ViewUtils.setInvisible(freezeImageView, hasFrozenImage);

    ViewUtils.setInvisible(takePicView, hasFrozenImage);

    ViewUtils.setVisibilitySafe(menuPoint, 4);
    ViewUtils.setVisibilitySafe(menuPointRight, 4);
  }

  /**
   * Runs the one-shot promotional logic of a launch. It needs a pending launch, the timeline ready
   * flag, a RESUMED lifecycle and a granted camera permission; when any is missing the pending
   * flag stays set for a later resume to retry.
   */
  public final void applyFrameTimelineCheck() {
    if (homeTimelinePending && timelineReady && getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
      String[] cameraPermissions = PermissionType.CAMERA_PERMISSIONS;
      if (AppHelper.hasPermissions(this, cameraPermissions)) {
        // Cleared before any dialog, so each pending launch gets past this point at most once.
        homeTimelinePending = false;
        // A lifetime offer shown before recreation is reopened and nothing else runs.
        if (lifetimeDialogShowing) {
          lifetimeDialogShowing = false;
          PromoDialogs.INSTANCE.showLifetimeOffer(this);
          return;
        }
        if (AppHelper.hasPermissions(this, cameraPermissions)) {
          // createCount is the count before this launch and newCount after it: on the third
          // qualifying launch createCount is 2 and newCount 3.
          long createCount = AppUtils.getLongPref("homeCreateCount");
          long newCount = createCount + 1L;
          AppUtils.putLongPref(newCount, "homeCreateCount");
          boolean isVip = false;
          try {
            isVip = PurchaseHelper.isVip();
          } catch (Exception e) {
          }
          if (!isVip) {
            boolean hasProducts = false;
            try {
              hasProducts = !PurchaseHelper.getProducts().isEmpty();
            } catch (Exception e) {
            }
            // First choice: with products loaded, the new VIP dialog not yet shown (preference 0
            // or less) and at least one earlier launch, the VIP dialog opens, so from the second
            // launch on.
            if (hasProducts && AppUtils.getLongPref("new_vip_dialog") <= 0L && createCount >= 1L) {
              RedPointHelper.showVipDialog(this);
              PurchaseManager.INSTANCE.setLastPurchaseTag("tl");
            } else if (hasProducts && !RedPointHelper.isSessionActive() && !AppUtils.getBooleanPref("frame_timeline")
              && createCount >= 5L) {
              // The second choice needs products, no active session, the frame offer never shown
              // and five earlier launches; it then still waits while isShownWithinDay reports the
              // shc key, and in that case the lifetime branch below does not run either.
              if (!RedPointHelper.isShownWithinDay(System.currentTimeMillis(), "shc")) {
                boolean noProducts;
                try {
                  noProducts = PurchaseHelper.getProducts().isEmpty();
                } catch (Exception e) {
                  return;
                }
                if (!noProducts && !AppUtils.getBooleanPref("frame_timeline")) {
                  PurchaseManager.INSTANCE.setLastPurchaseTag("tl");
                  PurchaseManager.INSTANCE.setLastPurchaseSource("frame");
                  DialogBuilder builder = DialogUtils.createVipBuilder(this);
                  builder.layoutRes = R.layout.dialog_new_frame;
                  builder.confirmId = R.id.cl_month;
                  builder.secondaryId = R.id.cl_year;
                  builder.canceledOnTouchOutside = false;
                  builder.negativeListener = new DialogAction(this, 1);
                  builder.positiveListener = new MirrorDialogAction(this, 1);
                  builder.show();
                  AnalyticsQrHelper.getInstance().logVipShow();
                  AppUtils.putBooleanPref("frame_timeline", true);
                  // The show time under the scene key shc feeds the one-day check above.
                  if (!StringUtils.isBlank("shc")) {
                    AppUtils.putTimePref(System.currentTimeMillis(), "shc");
                  }
                }
              }
            } else {
              boolean isVipNow = false;
              try {
                isVipNow = PurchaseHelper.isVip();
              } catch (Exception e) {
              }
              if (!isVipNow) {
                long useTime = AppUtils.getLongPref("mainUseTime");
                // Third choice: the lifetime offer once ever, from the third launch on, after at
                // least 60 000 ms (one minute) of screen time accumulated by onPause, and only
                // when the lifetime price is ready.
                if (!AppUtils.getBooleanPrefOrDefault("lifetime_dialog", false) && newCount >= 3L && useTime >= 60000L) {
                  boolean lifetimePriceReady;
                  try {
                    lifetimePriceReady = PurchaseManager.INSTANCE.isLifetimeProShown();
                  } catch (Exception e) {
                    return;
                  }
                  if (lifetimePriceReady) {
                    PurchaseManager.INSTANCE.setLastPurchaseTag("lifetime");
                    Dialog dialog = PromoDialogs.INSTANCE.showLifetimeOffer(this);
                    // The offer is marked shown only if a dialog actually came up, so a failed
                    // show is tried again on a later launch.
                    if (dialog != null && dialog.isShowing()) {
                      AppUtils.putBooleanPref("lifetime_dialog", true);
                      AnalyticsQrHelper.getInstance().logVipShow();
                      AnalyticsQrHelper.getInstance().logEvent(null, "vip_lifetime_dialog_show");
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }


  @Override
  public void onDrawerClosed(View drawerView) {
  }

  @Override
  public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
  }

  @Override
  public void onDrawerStateChanged(int newState) {
  }

  /**
   * Reloads the drawer menu items on each open so the list is rebuilt rather than kept from the
   * last open.
   */
  @Override
  public void onDrawerOpened(View drawerView) {
    DrawerFragment fragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    if (fragment != null) {
      fragment.menuAdapter.setDataList(DrawerFragment.getMenuItems());
      fragment.menuAdapter.notifyDataSetChanged();
    }
  }



  /**
   * Dispatches the bottom icons by identity. Every branch except light-off aside, unfreeze and
   * save restarts the 5 s auto-hide timer.
   */
  @Override
  public void onClick(View v) {
    // The VIP icon only restarts the auto-hide timer here.
    if (vipIcon == v) {
      scheduleAutoHide();
      return;
    }

    if (frameIcon == v) {
      showFrameFragment();
      scheduleAutoHide();

      AnalyticsQrHelper.getInstance().logEvent(null, "home_frame_click");

      // The frame red dot clears after its first use; the menu dot is then recomputed for the
      // active navigation style.
      if (RedPointHelper.canShowFunRedPoint("frame")) {

        RedPointHelper.markFunRedPointShowed("frame");
        RedPointHelper.updateRedPointForActivity(this);
        RedPointHelper.canShowFunRedPoint("menu");
        if (AppUtils.getNavStyle() == 0) {
          ViewUtils.setVisible(menuPoint, RedPointHelper.canShowFunRedPoint("menu"));
          ViewUtils.setVisibilitySafe(menuPointRight, 8);
        } else {
          ViewUtils.setVisibilitySafe(menuPoint, 8);
          ViewUtils.setVisible(menuPointRight, RedPointHelper.canShowFunRedPoint("menu"));
        }
      }
      ViewUtils.setVisible(frameIconPoint, RedPointHelper.canShowFunRedPoint("frame"));
      return;
    }

    if (pictureIcon == v) {
      Intent intent = new Intent(this, MyPhotoActivity.class);
      startActivityForResult(intent, 10001);
      scheduleAutoHide();

      AnalyticsQrHelper.getInstance().logEvent(null, "home_myphoto_click");
      return;
    }

    // Flips the mirror setting, applies it to the preview, updates the icon's selected state and
    // spoken text, and persists it right away.
    if (mirrorIcon == v) {
      MirrorSettings current = settings;
      settings = current.copy(current.timerSeconds, current.brightness, current.zoom, !current.mirrored, current.lightOn);
      CameraView camera = cameraView;
      if (camera != null) {
        camera.setMirrorReflection(settings.mirrored);
      }
      v.setSelected(settings.mirrored);
      v.setContentDescription(getString(settings.mirrored ? R.string.mirror_tools_mirrored : R.string.mirror_tools_unmirrored));
      saveSettings();
      scheduleAutoHide();
      return;
    }

    // The freeze icon doubles as a cancel button: with a countdown running the tap cancels it,
    // which is why setToolbarEnabled leaves this icon enabled.
    if (freezeIcon == v) {
      AnalyticsQrHelper.getInstance().reportClick("longtime_user_freeze");

      int timerSeconds = getSettingsCopy().timerSeconds;

      DispatchHolder countdown = this.countdown;
      if (countdown.hasValue()) {
        cancelCountdown();
      } else {
        CameraView camera = cameraView;
        if (camera != null) {
          CameraState state = camera.cameraEngine.getState();
          CameraState previewState = CameraState.PREVIEW;
          // A freeze needs a settled preview and no frozen still or capture in progress; otherwise
          // the tap only restarts auto-hide and logs.
          if (state == previewState && camera.cameraEngine.getTargetState() == previewState) {
            if (!hasFrozenImage && !capturing && !getMirrorViewModel().processing) {
              CameraView camera2 = cameraView;
              if ((camera2 == null || !camera2.cameraEngine.isTakingPicture()) && !countdown.hasValue()) {
                // A zero timer captures at once; only 3 and 5 s start a countdown, and any other
                // stored value does nothing.
                if (timerSeconds == 0) {
                  takePhoto();
                } else {
                  long now = SystemClock.elapsedRealtime();
                  if (!countdown.hasValue() && Arrays.asList(new Integer[]{3, 5}).contains(timerSeconds)) {
                    // The deadline uses elapsedRealtime, which ignores wall-clock changes: a 5 s
                    // timer at 20 000 ms gives 25 000.
                    countdown.payload = timerSeconds * 1000L + now;
                    Handler handler = this.handler;
                    if (handler != null) {
                      // The pending auto-hide is removed so the controls do not hide
                      // mid-countdown; scheduleAutoHide below posts nothing while the deadline is
                      // set.
                      handler.removeCallbacks(autoHideTask);
                    }

                    DrawerLayout drawer = drawerLayout;
                    if (drawer != null) {
                      drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
                    }
                    setToolbarEnabled(false);
                    findViewById(R.id.mirror_countdown_overlay).setVisibility(0);
                    // The first tick runs now so the number appears without waiting 100 ms.
                    updateCountdown();
                  }
                }
              }
            }
          }
        }
      }
      scheduleAutoHide();
      AnalyticsQrHelper.getInstance().logEvent(null, "home_freeze_click");
      return;
    }

    if (lightIcon == v) {
      AnalyticsQrHelper.getInstance().reportClick("longtime_user_light");

      View lightOverlay = fillLightView;
      boolean isLightOn = false;
      // The light counts as on when the fill-light view is VISIBLE; the tap sets the opposite
      // state.
      if (lightOverlay != null && lightOverlay.getVisibility() == View.VISIBLE) {
        isLightOn = true;
      }
      setLightOn(!isLightOn);

      scheduleAutoHide();
      if (isLightOn) {
        Analytics.logEvent(null, "home_light_turnff");
        return;
      }

      AnalyticsQrHelper.getInstance().logEvent(null, "home_light_turnon");

      // Counts turn-ons; the promo dialog appears from the third turn-on, once, guarded by
      // change_light. A count going from 2 to 3 with change_light false shows it.
      AppUtils.putIntPref(AppUtils.getIntPref(0, "open_light_time") + 1, "open_light_time");
      if (AppUtils.getBooleanPrefOrDefault("change_light", false)
        || AppUtils.getIntPref(0, "open_light_time") < 3) {
        return;
      }
      Locale locale = LocaleHelper.fromTag(AppUtils.getStringPref("languageSelect"));
      int iconRes;
      // Spanish and Portuguese share one image; Traditional Chinese must match that locale
      // exactly; any other language gets the default image.
      if (new Locale("es").getLanguage().equalsIgnoreCase(locale.getLanguage())) {
        iconRes = R.drawable.timeline_ic_light_es;
      } else if (new Locale("pt").getLanguage().equalsIgnoreCase(locale.getLanguage())) {
        iconRes = R.drawable.timeline_ic_light_es;
      } else if (new Locale("ja").getLanguage().equalsIgnoreCase(locale.getLanguage())) {
        iconRes = R.drawable.timeline_ic_light_ja;
      } else if (new Locale("ko").getLanguage().equalsIgnoreCase(locale.getLanguage())) {
        iconRes = R.drawable.timeline_ic_light_ko;
      } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
        iconRes = R.drawable.timeline_ic_light_tw;
      } else {
        iconRes = R.drawable.timeline_ic_light;
      }
      DialogBuilder builder = new DialogBuilder(this, R.layout.dialog_pic);
      builder.imageId = R.id.dialog_pic;
      builder.titleId = R.id.dialog_title;
      builder.descId = R.id.dialog_desc;
      builder.confirmId = R.id.dialog_confirm;
      builder.titleRes = R.string.vip_light_offer_title;
      builder.iconRes = iconRes;
      builder.positiveRes = R.string.vip_offer_button_try_now;
      builder.positiveListener = new MirrorDialogAction(this, 3);
      builder.show();

      AnalyticsQrHelper.getInstance().logEvent(null, "mirror_light_tl_show");

      AppUtils.putBooleanPref("change_light", true);

      return;
    }

    if (unfreezeIcon == v) {
      unfreeze();

      AnalyticsQrHelper.getInstance().logEvent(null, "home_freeze_cancel");

      return;
    }

    // The save icon goes through the same permission check that onCreate uses to resume a pending
    // save.
    if (saveIcon == v) {
      checkStoragePermissionAndSave();
      return;
    }
  }

  /**
   * Builds the screen and restores its state. Order matters: settings come from preferences first,
   * then views are bound, then saved instance state overrides brightness, zoom and light while
   * restoringSettings blocks saves, and only after that the view-model still, observers, consent
   * and the camera permission request follow.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MirrorSettingsStore settingsStore = (MirrorSettingsStore) settingsStoreLazy.getValue();
    SharedPreferences sharedPref = settingsStore.prefs;
    boolean mirrored = sharedPref.getBoolean("mirrored", false);
    int timerSeconds = sharedPref.getInt("timer_seconds", 0);
    int brightness = sharedPref.getInt("brightness", 50);
    int zoom = sharedPref.getInt("zoom", 0);
    boolean storedLightOn = sharedPref.getBoolean("light_on", false);
    // normalized() is applied to whatever the preferences held before any value is used.
    this.settings = new MirrorSettings(timerSeconds, brightness, zoom, mirrored, storedLightOn).normalized();
    int brightnessValue = this.settings.brightness;
    // Window brightness starts as the stored brightness capped at 100, as a fraction: 80 gives
    // 0.8, 130 gives 1.0.
    BaseActivity2.screenBrightness = (brightnessValue > 100 ? 100 : brightnessValue) / 100.0f;
    // After recreation the fragment manager may already hold the frame panel under tag fr1; that
    // instance is reused.
    Fragment fragmentPresenter = getSupportFragmentManager().findFragmentByTag("fr1");
    FrameFragment frameFragment = fragmentPresenter instanceof FrameFragment ? (FrameFragment) fragmentPresenter : null;
    this.frameFragment = frameFragment == null ? new FrameFragment() : frameFragment;
    // The back callback is tied to this activity as lifecycle owner.
    getOnBackPressedDispatcher().addCallback(this, new OnBackListener(this, 1));
    instance = this;
    hasFrozenImage = false;

    DrawerLayout layout = drawerLayout;
    if (layout != null) {
      layout.setDrawerLockMode(0, 3);
    }

    boolean fromSettings;
    // Coming from settings suppresses the launch dialogs; the extra is blanked so the marker is
    // consumed once.
    if ("settings".equals(getIntent().getStringExtra("fromPage"))) {
      getIntent().putExtra("fromPage", "");
      fromSettings = true;
    } else {
      fromSettings = false;
    }
    boolean skipTimeline = fromSettings;
    boolean lifetimeDialogFlag;
    // Either the saved state or PromoDialogs reporting the dialog as shown marks a lifetime offer
    // to restore; firstResumeDone and timelineReady are then set so the first resume skips
    // starting the purchase helper and applyFrameTimelineCheck can reopen the offer.
    if (savedInstanceState != null && savedInstanceState.getBoolean("state_lifetime_dialog_showing", false)
      || PromoDialogs.isLifetimeDialogShown()) {
      lifetimeDialogFlag = true;
    } else {
      lifetimeDialogFlag = false;
    }

    lifetimeDialogShowing = lifetimeDialogFlag;
    if (lifetimeDialogFlag) {
      firstResumeDone = true;
      timelineReady = true;
    }

    Looper looper = Looper.myLooper();
    // Every delayed task of this class is posted here; onDestroy clears all of its callbacks.
    handler = looper != null ? new Handler(looper) : null;

    MainApplication app = MainApplication.instance;
    if (app != null && app.bigScreen) {
      setContentView(R.layout.main_activity_big);
    } else {
      setContentView(R.layout.main_activity_big);
    }


    View frameRoot = this.findViewById(R.id.main_ad_frame);
    // Deferred by posting to the decor view rather than run during onCreate.
    getWindow().getDecorView().post(new ActionRunnable(frameRoot, 28, this));
    this.adContainer = (AdContainer) this.findViewById(R.id.main_ad_container);
    this.adBaseView = this.findViewById(R.id.main_ad_base);
    View adBase = this.adBaseView;
    if (adBase != null) {
      adBase.setOnClickListener(new TermsClickListener(this, 1));
    }
    this.splashView = this.findViewById(R.id.main_splash);
    View splash = this.splashView;
    if (splash != null) {
      splash.setOnClickListener(new SplashClickListener(1));
    }

    this.progressTouchView = (ProgressTouchView) this.findViewById(R.id.main_progress_touch);
    this.drawerLayout = (DrawerLayout) this.findViewById(R.id.main_drawer_layout);

    DrawerLayout drawerLayout = this.drawerLayout;
    if (drawerLayout != null) {
      drawerLayout.addDrawerListener(this);
    }

    ((TouchUpLayout) this.findViewById(R.id.main_touch_up)).setTouchUpListener(this);
    this.frameView = (FrameView) this.findViewById(R.id.main_frame);
    this.fillLightView = (FillLightView) this.findViewById(R.id.main_filllight);
    this.cameraView = (CameraView) this.findViewById(R.id.main_camera_view);
    CameraView cameraView = this.cameraView;
    if (cameraView != null) {
      cameraView.setLifecycleOwner(this);
    }

    CameraView cameraView2 = this.cameraView;
    if (cameraView2 != null) cameraView2.addCameraListener(this.cameraListener);

    this.freezeImageView = (FreezeImageView) this.findViewById(R.id.main_freeze_image);
    View freezeImage = this.freezeImageView;
    if (freezeImage != null) {
      freezeImage.setOnClickListener(new TermsClickListener(this, 2));
    }

    this.frameIconPoint = this.findViewById(R.id.main_icon_frame_point);
    this.menuPoint = this.findViewById(R.id.main_icon_menu_point);
    this.menuPointRight = this.findViewById(R.id.main_icon_menu_point_right);
    this.freezeIcon = (ImageView) this.findViewById(R.id.main_icon_freeze);
    ImageView icon = this.freezeIcon;
    if (icon != null) icon.setOnClickListener(this);

    this.lightIcon = (ImageView) this.findViewById(R.id.main_icon_light);
    icon = this.lightIcon;
    if (icon != null) icon.setOnClickListener(this);

    this.unfreezeIcon = (ImageView) this.findViewById(R.id.main_icon_unfreeze);
    icon = this.unfreezeIcon;
    if (icon != null) icon.setOnClickListener(this);

    this.saveIcon = (ImageView) this.findViewById(R.id.main_icon_save);
    icon = this.saveIcon;
    if (icon != null) icon.setOnClickListener(this);

    this.vipIcon = (ImageView) this.findViewById(R.id.main_icon_vip);
    icon = this.vipIcon;
    if (icon != null) icon.setOnClickListener(this);

    this.frameIcon = (ImageView) this.findViewById(R.id.main_icon_frame);
    icon = this.frameIcon;
    if (icon != null) icon.setOnClickListener(this);

    this.pictureIcon = (ImageView) this.findViewById(R.id.main_icon_picture);
    icon = this.pictureIcon;
    if (icon != null) icon.setOnClickListener(this);

    this.mirrorIcon = (ImageView) this.findViewById(R.id.main_icon_mirror);
    icon = this.mirrorIcon;
    if (icon != null) icon.setOnClickListener(this);

    this.bottomIcons = this.findViewById(R.id.main_icons_bottom);
    this.iconsEnter = this.findViewById(R.id.main_icons_enter);
    this.mirrorEnter = this.findViewById(R.id.main_mirror_enter);
    this.takePicView = this.findViewById(R.id.main_take_pic);
    GeneralToolbar toolbar = (GeneralToolbar) this.findViewById(R.id.toolbar_pic);
    if (toolbar != null) {
      toolbar.setClickListener(new DialogAction(this, 2));
    }
    this.brightnessSeekBar = (SeekBar) this.findViewById(R.id.main_seekbar_brightness);
    SeekBar brightnessBar = this.brightnessSeekBar;
    if (brightnessBar != null) {
      // The bar starts from the brightness fraction above times 100; the restore block below sets
      // it again from the settings.
      brightnessBar.setProgress((int) (BaseActivity2.screenBrightness * 100));
    }
    Rect brightnessRect = new Rect();
    this.brightnessLayout = this.findViewById(R.id.main_seekbar_brightness_layout);
    View brightnessArea = this.brightnessLayout;
    if (brightnessArea != null) {
      brightnessArea.setOnTouchListener(new BrightnessTouchListener(this, brightnessRect));
    }
    SeekBar brightnessSeekBar = this.brightnessSeekBar;
    if (brightnessSeekBar != null) {
      brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
    }
    this.zoomSeekBar = (SeekBar) this.findViewById(R.id.main_seekbar_zoom);
    this.zoomLayout = this.findViewById(R.id.main_seekbar_zoom_layout);

    View zoomArea = this.zoomLayout;
    if (zoomArea != null) {
      zoomArea.setOnTouchListener(new TouchListener(1, this));
    }
    SeekBar zoomBar = this.zoomSeekBar;
    if (zoomBar != null) {
      zoomBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
    }
    View toolbarView = this.generalToolbar;
    if (toolbarView != null) {
      ImageView toolbarIcon = (ImageView) toolbarView.findViewById(R.id.toolbar_icon1);
      if (toolbarIcon != null) {
        toolbarIcon.setVisibility(8);
        toolbarIcon.setOnClickListener(null);
      }
    }
    View mirrorIcon = this.mirrorIcon;
    if (mirrorIcon != null) {
      mirrorIcon.setContentDescription(this.getString(R.string.mirror_tools_title));
      TooltipCompat.setTooltipText(mirrorIcon, mirrorIcon.getContentDescription());
    }
    View freezeIcon = this.freezeIcon;
    if (freezeIcon != null) {
      freezeIcon.setContentDescription(this.getString(R.string.mirror_freeze_image));
    }
    View cancelButton = this.findViewById(R.id.mirror_countdown_cancel);
    View promptView = this.findViewById(R.id.mirror_countdown_prompt);
    promptView.setOnClickListener(new TermsClickListener(this, 3));
    cancelButton.setOnClickListener(new TermsClickListener(this, 4));
    View drawerMenu = this.findViewById(R.id.drawer_menu_rv);
    if (drawerMenu != null) {
      drawerMenu.setPadding(ViewUtils.dpToPxRounded(8), 0, 0, 0);
    }
    this.updateBottomIcons();
    // Saved state decides the pending launch flag on recreation; a fresh launch sets it unless it
    // came from settings.
    if (savedInstanceState != null) {
      this.homeTimelinePending = savedInstanceState.getBoolean("state_home_timeline_pending", false);
    } else if (!skipTimeline) {

      this.homeTimelinePending = true;

    }
    // A lifetime offer to restore forces the flag on, because applyFrameTimelineCheck reopens the
    // offer only while it is set.
    if (lifetimeDialogShowing) {
      this.homeTimelinePending = true;
    }
    CameraView cameraView3 = this.cameraView;
    if (cameraView3 != null) {
      cameraView3.setScreenBrightness(BaseActivity2.screenBrightness);
    }
    this.frameFragment.setFrameListener(this);
    MirrorSettings restored;
    // Saved state overrides brightness, zoom and light only; timer and mirror always come from
    // preferences. Missing keys fall back to the preference values.
    if (savedInstanceState != null) {
      MirrorSettings current = this.settings;
      int zoomSetting = savedInstanceState.getInt("mirror_zoom", current.zoom);
      restored = current.copy(current.timerSeconds,
        savedInstanceState.getInt("mirror_brightness", this.settings.brightness), zoomSetting,
        current.mirrored, savedInstanceState.getBoolean("mirror_light", this.settings.lightOn));
    } else {
      restored = this.settings;
    }

    // From here to the reset below, seek bar listeners and setLightOn cannot persist anything,
    // since saveSettings returns early.
    this.restoringSettings = true;
    this.settings = restored.normalized();
    MirrorSettings settingsCopy = this.getSettingsCopy();
    CameraView mirrorCamera = this.cameraView;
    if (mirrorCamera != null) {
      mirrorCamera.setMirrorReflection(settingsCopy.mirrored);
    }
    ProgressBar zoomProgress = this.zoomSeekBar;
    if (zoomProgress != null) {
      zoomProgress.setProgress(this.settings.zoom);
    }
    CameraView zoomCamera = this.cameraView;
    if (zoomCamera != null) {
      zoomCamera.setZoom(percentToScale(this.settings.zoom));
    }
    ProgressBar brightnessProgress = this.brightnessSeekBar;
    if (brightnessProgress != null) {
      brightnessProgress.setProgress(this.settings.brightness);
    }
    // The light is set after the brightness bar so setBrightness, called from setLightOn, applies
    // the +10 boost to the restored value.
    this.setLightOn(this.settings.lightOn);
    this.restoringSettings = false;
    MirrorSettings settingsCopy2 = this.getSettingsCopy();
    boolean enabled = settingsCopy2.mirrored;
    ImageView mirrorImage = this.mirrorIcon;
    if (mirrorImage != null) {
      mirrorImage.setSelected(enabled);
    }
    View mirrorView = this.mirrorIcon;
    if (mirrorView != null) {
      mirrorView.setContentDescription(this.getString(enabled ? R.string.mirror_tools_mirrored : R.string.mirror_tools_unmirrored));
    }
    View freezeView = this.freezeIcon;
    if (freezeView != null) {
      int timerSeconds2 = settingsCopy2.timerSeconds;
      String description;
      if (timerSeconds2 == 0) {
        description = this.getString(R.string.mirror_freeze_image);
      } else {
        description = this.getString(R.string.mirror_countdown_description, Integer.valueOf(timerSeconds2));
      }

      freezeView.setContentDescription(description);
    }

    // A still kept in the view model puts the new instance straight back into freeze mode with the
    // drawer locked and the controls hidden.
    Bitmap viewModelFrozenBitmap = getMirrorViewModel().frozenBitmap;
    if (viewModelFrozenBitmap != null) {
      frozenBitmap = viewModelFrozenBitmap;
      SubsamplingScaleImageView freezeImageSource = freezeImageView;
      if (freezeImageSource != null) {
        freezeImageSource.setImage(ImageSource.bitmap(viewModelFrozenBitmap));
      }
      hasFrozenImage = true;
      DrawerLayout frozenDrawer = this.drawerLayout;
      if (frozenDrawer != null) {
        frozenDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
      }
      hideEditorViews();
    }
    // The three observers are bound to this activity's lifecycle, so LiveData removes them when it
    // is destroyed.
    MutableLiveData liveData = getMirrorViewModel().saveResult;
    MainCallbacks callbacks = new MainCallbacks(this, 1);
    liveData.observe(this, callbacks);

    liveData = getMirrorViewModel().saving;
    callbacks = new MainCallbacks(this, 2);
    liveData.observe(this, callbacks);

    liveData = getMirrorViewModel().message;
    callbacks = new MainCallbacks(this, 3);
    liveData.observe(this, callbacks);

    this.getLifecycle().addObserver(new LifecycleCallback(0, this));

    // A save interrupted by recreation while waiting for the storage permission resumes here.
    if (this.getMirrorViewModel().pendingSave) {
      this.checkStoragePermissionAndSave();
    }

    View splashShown = this.splashView;
    if (splashShown != null && splashShown.getVisibility() == View.VISIBLE) {
      Analytics.logEvent(null, "app_splash_show");
    }

    ProgressTouchView progressTouch = this.progressTouchView;
    if (progressTouch != null) {
      progressTouch.setProgressTouchListener(new TaggedHolder(14, this));
    }

    if (!isFinishing() && !isDestroyed()) {
      ConsentState consentState = ConsentManager.state;
      // Only the first caller runs the consent status request
      boolean claimed = false;
      synchronized (consentState) {
        if (!consentState.claimed) {
          consentState.claimed = true;
          consentState.requestPending = true;
          claimed = true;
        }
      }

      if (claimed) {
        ConsentManager.logEvent("ump_dialog_check_ump_status");
        ConsentManager.requestConsentInfoUpdate(this);
      }
    }

    // Asked on every create; onResume asks again while the permission is missing or the camera is
    // not open.
    this.requestCameraPermission(this);

    Configuration config = this.getResources().getConfiguration();
    AnalyticsQrHelper.getInstance().logEventWithDetail("sys_zoomfontsize", Build.BRAND + "_" + config.fontScale + "_" + config.densityDpi);
    AppUtils.putBooleanPref("font_scale_report", true);
  }

  /**
   * Tears down what could outlive the window: pending handler work, the frame listener, the
   * permission dialog, the static instance and the camera listener.
   */
  @Override
  public final void onDestroy() {
    Handler handler = this.handler;
    if (handler != null) {
      // A null token removes every callback and message on this handler, including the countdown
      // tick, auto-hide and idle tasks.
      handler.removeCallbacksAndMessages(null);
    }
    this.frameFragment.setFrameListener(null);

    AppDialog dialog = this.permissionDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    // Tells the dialog whether this destroy is a configuration change, which onCreate relies on
    // through PromoDialogs.isLifetimeDialogShown().
    PromoDialogs.dismissLifetimeDialog(this.isChangingConfigurations());
    super.onDestroy();

    AnalyticsQrHelper.getInstance();
    // The stored click counters are reported only when report_click is set.
    if (AppUtils.getBooleanPrefOrDefault("report_click", false)) {
      AnalyticsQrHelper.getInstance().logEventWithDetail("longtime_user_freeze", AppUtils.getStringPrefOrNone("longtime_user_freeze"));
      AnalyticsQrHelper.getInstance().logEventWithDetail("longtime_user_light", AppUtils.getStringPrefOrNone("longtime_user_light"));
      AnalyticsQrHelper.getInstance().logEventWithDetail("longtime_user_zoom", AppUtils.getStringPrefOrNone("longtime_user_zoom"));
      AnalyticsQrHelper.getInstance().logEventWithDetail("longtime_user_sclighten", AppUtils.getStringPrefOrNone("longtime_user_sclighten"));
      AnalyticsQrHelper.getInstance().logEventWithDetail("longtime_user_menu", AppUtils.getStringPrefOrNone("longtime_user_menu"));
      AnalyticsQrHelper.getInstance().logEventWithDetail("longtime_user_lightchoose", AppUtils.getStringPrefOrNone("longtime_user_lightchoose"));
    }

    instance = null;
    CameraView camera = this.cameraView;
    if (camera != null) {
      camera.removeCameraListener(this.cameraListener);
    }
  }

  @Override
  public final void onPause() {
    // The countdown never survives a pause, and the current controls are saved before the super
    // call.
    cancelCountdown();
    saveSettings();
    super.onPause();
    if (this.useStartTime != 0L) {
      long startTime = System.currentTimeMillis();
      // Time is added only if the clock moved forward; a 45 s span adds 45 000 to mainUseTime, and
      // a sum that would overflow is skipped.
      if (startTime > this.useStartTime) {
        long useTime = startTime - this.useStartTime;
        long total = AppUtils.getLongPref("mainUseTime");
        if (total <= Long.MAX_VALUE - useTime) {
          AppUtils.putLongPref(total + useTime, "mainUseTime");
        }
        this.useStartTime = 0L;
      }
    }
  }

  /**
   * Posted, so the task runs after the resume has finished.
   */
  @Override
  public final void onPostResume() {
    super.onPostResume();
    Handler handler = this.handler;
    if (handler != null) {
      handler.post(new MirrorTask(this, 3));
    }
  }

  /**
   * Re-checks what may have changed while away: camera permission, purchases, promotional dialogs,
   * banner, red dots, fill-light shape, navigation side, the saved frame and the idle timer.
   */
  @Override
  public final void onResume() {
    super.onResume();

    // Without the permission the request is repeated; with it a leftover permission dialog closes,
    // and a camera that is not open goes through the request path again unless skipCameraCheck is
    // set.
    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
      requestCameraPermission(this);
    } else {
      AppDialog dialog = permissionDialog;
      if (dialog != null && dialog.isShowing()) {
        AppDialog shownDialog = permissionDialog;
        if (shownDialog != null) shownDialog.dismiss();
      }
      if (!skipCameraCheck) {
        CameraView camera = this.cameraView;
        if (camera == null || !camera.isOpened()) {
          requestCameraPermission(this);
        }
      }
    }

    // The purchase helper starts once per instance; later resumes refresh purchases only when the
    // timeline is ready and no lifetime offer waits to be restored.
    if (!firstResumeDone) {
      firstResumeDone = true;
      PurchaseHelper.init(new MainCallbacks(this, 0));
    } else if (timelineReady && !lifetimeDialogShowing) {
      PurchaseHelper.refreshPurchases(false);
    }

    // Runs after the purchase calls above, on every resume, so a launch blocked earlier by a
    // missing permission is retried.
    applyFrameTimelineCheck();
    loadBanner(adContainer, true);

    RedPointHelper.updateRedPointForActivity(this);
    ViewUtils.setVisible(frameIconPoint, RedPointHelper.canShowFunRedPoint("frame"));
    if (AppUtils.getNavStyle() == 0) {
      ViewUtils.setVisible(menuPoint, RedPointHelper.canShowFunRedPoint("menu"));
      ViewUtils.setVisibilitySafe(menuPointRight, 8);
    } else {
      ViewUtils.setVisibilitySafe(menuPoint, 8);
      ViewUtils.setVisible(menuPointRight, RedPointHelper.canShowFunRedPoint("menu"));
    }

    int fillLightShape = AppUtils.getIntPref(0, "fillLightShape");
    FillLightView fillLight = fillLightView;
    if (fillLight != null) {
      fillLight.setTileShape(fillLightShape);
    }

    View view = this.iconsEnter;
    if (view != null) {
      int navStyle = AppUtils.getNavStyle();
      View enterView = this.iconsEnter;
      ViewGroup.LayoutParams params = enterView != null ? enterView.getLayoutParams() : null;
      if (params instanceof ConstraintLayout.LayoutParams) {
        ConstraintLayout.LayoutParams anchorParams = (ConstraintLayout.LayoutParams) params;
        // Style 0 anchors the icon entry to the parent's start (0 is ConstraintLayout's parent id,
        // -1 unset) and style 1 to the parent's end; other values leave the layout unchanged.
        if (navStyle == 0) {
          anchorParams.startToStart = 0;
          anchorParams.endToEnd = -1;
          enterView = this.iconsEnter;
          if (enterView != null) {
            enterView.setLayoutParams(anchorParams);
          }
          enterView = this.iconsEnter;
          if (enterView != null) {
            enterView.requestLayout();
          }

          GeneralToolbar toolbar = this.generalToolbar;
          if (toolbar != null) {
            toolbar.setLayoutDirection(true);
          }
        } else if (navStyle == 1) {
          anchorParams.startToStart = -1;
          anchorParams.endToEnd = 0;
          enterView = this.iconsEnter;
          if (enterView != null) {
            enterView.setLayoutParams(anchorParams);
          }

          enterView = this.iconsEnter;
          if (enterView != null) {
            enterView.requestLayout();
          }

          GeneralToolbar toolbar = this.generalToolbar;
          if (toolbar != null) {
            toolbar.setLayoutDirection(false);
          }
        }
      }

      View mirrorEnterView = this.mirrorEnter;
      ViewGroup.LayoutParams mirrorParams = mirrorEnterView != null ? mirrorEnterView.getLayoutParams() : null;
      ConstraintLayout.LayoutParams mirrorAnchorParams = mirrorParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) mirrorParams : null;
      if (mirrorAnchorParams != null) {
        // The mirror entry is anchored to the parent's end whatever the style.
        mirrorAnchorParams.startToStart = -1;
        mirrorAnchorParams.endToEnd = 0;
        View mirrorEnterView2 = this.mirrorEnter;
        if (mirrorEnterView2 != null) {
          mirrorEnterView2.setLayoutParams(mirrorAnchorParams);
        }
      }
    }

    // Opens the span that onPause adds to mainUseTime.
    this.useStartTime = System.currentTimeMillis();
    this.updateBottomIcons();
    if (this.returnedFromActivity) {
      this.returnedFromActivity = false;
    }
    MainApplication app = MainApplication.instance;
    if (app != null) {
      app.preloadAd(this, "ob_home_back_inter_h_m");
    }
    this.currentFrame = FrameFragment.getFrameInfo(AppUtils.getStringPref("frameId"));

    FrameInfo frame = this.currentFrame;
    String frameEvent;
    if (frame != null && !TextUtils.isEmpty(frame.frameId)) {
      frameEvent = "home_frame_" + frame.frameId;
    } else {
      frameEvent = "none";
    }
    AnalyticsQrHelper.getInstance().logEventWithDetail("frame_click", frameEvent);


    // The light state is captured first because setFrameVisible turns the light off when a frame
    // shows; it is switched back on afterwards, which in turn hides the frame view.
    boolean wasLightOn = lightOn;
    FrameInfo selectedFrame = currentFrame;
    applyFrame(selectedFrame);
    setFrameVisible(!TextUtils.isEmpty(selectedFrame != null ? selectedFrame.frameId : null));
    if (wasLightOn) {
      setLightOn(true);
    }
    // Posted through the ad container's own queue 5 s after each resume, not through handler.
    View adView = adContainer;
    if (adView != null) {
      adView.postDelayed(new MirrorTask(this, 0), 5000L);
    }
    Handler idleHandler = handler;
    if (idleHandler != null) {
      idleHandler.removeCallbacks(this.idleTask);
    }
    // Removing before posting keeps a single idle task pending after each resume.
    idleHandler = handler;
    if (idleHandler != null) {
      idleHandler.postDelayed(this.idleTask, 60000L);
    }
  }

  /**
   * Saves the settings and stores the bar values, light, pending launch flag and lifetime dialog
   * state for onCreate. Without a brightness bar 50 is stored, matching the settings default.
   */
  @Override
  public final void onSaveInstanceState(Bundle outState) {
    saveSettings();
    ProgressBar progressBar = zoomSeekBar;
    int zoomProgress;
    if (progressBar != null) {
      zoomProgress = progressBar.getProgress();
    } else {
      zoomProgress = 0;
    }
    outState.putInt("mirror_zoom", zoomProgress);

    progressBar = brightnessSeekBar;
    int brightnessProgress;
    if (progressBar != null) {
      brightnessProgress = progressBar.getProgress();
    } else {
      brightnessProgress = 50;
    }
    outState.putInt("mirror_brightness", brightnessProgress);
    outState.putBoolean("mirror_light", lightOn);
    outState.putBoolean("state_home_timeline_pending", homeTimelinePending);
    // Read back in onCreate to decide whether the lifetime offer must be reopened.
    outState.putBoolean("state_lifetime_dialog_showing", PromoDialogs.isLifetimeDialogShown());
    super.onSaveInstanceState(outState);
  }

  /**
   * The auto-hide and idle tasks stop while the screen is hidden; onResume posts the idle task
   * again.
   */
  @Override
  public final void onStop() {
    super.onStop();
    Handler stopHandler = handler;
    if (stopHandler != null) {
      stopHandler.removeCallbacks(this.autoHideTask);
    }
    stopHandler = handler;
    if (stopHandler != null) {
      stopHandler.removeCallbacks(this.idleTask);
    }
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Losing focus, for example to a dialog, cancels a running countdown.
    if (!hasFocus) {
      cancelCountdown();
    }

    // The current frame is reapplied when focus returns.
    if (hasFocus) {
      FrameInfo currentFrame = this.currentFrame;
      if (currentFrame != null) {
        applyFrame(currentFrame);
      }
    }
  }

  /**
   * The mirror is full screen: the status and navigation bars are hidden.
   */
  @Override
  public final void configureStatusBar(ImmersionBar presenter) {
    presenter.hideBar(BarHide.FLAG_HIDE_BAR);
  }

  public final boolean isCameraEnabled() {
    return true;
  }

  /**
   * Restarts the 5 s timer that hides the controls; while a countdown runs the old post is removed
   * and none is added.
   */
  public final void scheduleAutoHide() {
    Handler handler = this.handler;
    if (handler != null) {
      handler.removeCallbacks(this.autoHideTask);
    }
    if (!countdown.hasValue()) {
      Handler handler2 = this.handler;
      if (handler2 != null) {
        handler2.postDelayed(this.autoHideTask, 5000L);
      }
    }
  }

  /**
   * Shows the banner for non-VIP users. The placeholder flag is true on resume and false from
   * refreshAds; only true runs the allowance check. VIP sets the container and base view GONE.
   */
  public final void loadBanner(AdContainer container, boolean placeholder) {
    boolean hasProAccess = false;
    try {
      hasProAccess = PurchaseHelper.isVip();
    } catch (Exception e) {
    }
    ViewUtils.setVisible(findViewById(R.id.main_ad_layout), !hasProAccess);
    if (placeholder) {
      MediaAdLoader.checkAdAllowed("ob_home_top_banner", true);
    }

    if (hasProAccess) {
      ViewUtils.setVisibilitySafe(container, 8);
      ViewUtils.setVisibilitySafe(adBaseView, 8);
      return;
    }
    MediaAdLoader.showBanner(this, container, placeholder);
    // A container left with no child after the request is set GONE so no empty space shows.
    if (container != null && container.getChildCount() == 0) {
      ViewUtils.setVisibilitySafe(container, 8);
    } else if (hasProAccess) {
      ViewUtils.setVisibilitySafe(container, 8);
      ViewUtils.setVisibilitySafe(adBaseView, 8);
    }
  }

  /**
   * Reloads the banner when the application allows ads here; otherwise removes any loaded ad and
   * sets all ad views GONE.
   */
  public final void refreshAds() {
    MainApplication app = MainApplication.instance;
    if (app != null && app.isAdEligible(this, true)) {
      this.loadBanner(adContainer, false);
      return;
    }
    AdContainer adContainer2 = adContainer;

    if (adContainer2 != null) {
      adContainer2.removeAllViews();
    }

    ViewUtils.setVisibilitySafe(adContainer, 8);
    ViewUtils.setVisibilitySafe(adBaseView, 8);
    ViewUtils.setVisibilitySafe(findViewById(R.id.main_ad_layout), 8);
  }

  /**
   * Switches the fill light and its icon, reapplies brightness so the +10 boost follows the new
   * state, and persists the result.
   */
  public final void setLightOn(boolean on) {
    View lightView = this.lightIcon;
    if (lightView != null) {
      try {
        lightView.setSelected(on);
      } catch (Exception ignored) {
      }
    }

    ViewUtils.setVisible(fillLightView, on);
    lightOn = on;
    // Turning the light on hides the frame view; a task follows 3 s later, except while onCreate
    // restores settings.
    if (on) {
      ViewUtils.setVisibilitySafe(frameView, 4);
      if (!restoringSettings) {
        View frame = frameView;
        if (frame != null) {
          frame.postDelayed(new MirrorTask(this, 2), 3000L);
        }
      }
    } else {
      ViewUtils.setInvisible(frameView, true);
    }
    ProgressBar seekBar = this.brightnessSeekBar;
    if (seekBar != null) {
      this.setBrightness((float) seekBar.getProgress());
    }
    this.saveSettings();

  }

  /**
   * Applies a slider value. Up to 100 it sets window brightness, plus 10 with the light on and
   * capped at 100, with exposure correction 0: 95 with light gives 1.0, 40 gives 0.5 with light
   * and 0.4 without. Above 100 the window stays at full and the excess drives exposure at (value -
   * 100) / 20 * 100: 110 gives 50, 120 gives 100.
   */
  public final void setBrightness(float brightness) {
    ProgressBar seekBar;
    if (brightness <= 100.0F) {
      seekBar = this.brightnessSeekBar;
      if (seekBar != null) {
        seekBar.setProgress((int) brightness);
      }

      if (this.lightOn) {
        brightness += (float) 10;
        if (brightness > 100.0F) {
          brightness = 100.0F;
        }
      }

      setWindowBrightness(brightness / 100.0F);
      CameraView camera = this.cameraView;
      if (camera != null) {
        camera.setExposureCorrection100(0.0F);
      }

    } else {
      seekBar = this.brightnessSeekBar;
      if (seekBar != null) {
        seekBar.setProgress((int) brightness);
      }

      setWindowBrightness(1.0F);
      CameraView camera = this.cameraView;
      if (camera != null) {
        float full = 100;
        camera.setExposureCorrection100((brightness - full) / 20 * full);
      }
    }


  }

  /**
   * Folds the current bar positions and light into settings and writes all five fields to
   * preferences. Returns at once while restoringSettings is true.
   */
  public final void saveSettings() {
    if (restoringSettings) {
      return;
    }
    MirrorSettings current = settings;
    int brightness;
    ProgressBar brightnessBar = brightnessSeekBar;
    // The bars win when present; without them the stored brightness and zoom are kept.
    if (brightnessBar != null) {
      brightness = brightnessBar.getProgress();
    } else {
      brightness = current.brightness;
    }
    int zoom;
    ProgressBar zoomBar = zoomSeekBar;
    if (zoomBar != null) {
      zoom = zoomBar.getProgress();
    } else {
      zoom = settings.zoom;
    }

    this.settings = current.copy(current.timerSeconds, brightness, zoom, current.mirrored, lightOn).normalized();
    MirrorSettingsStore store = (MirrorSettingsStore) settingsStoreLazy.getValue();

    MirrorSettings toSave = settings.normalized();
    SharedPreferences.Editor editor = store.prefs.edit();
    editor.putBoolean("mirrored", toSave.mirrored);
    editor.putInt("timer_seconds", toSave.timerSeconds);
    editor.putInt("brightness", toSave.brightness);
    editor.putInt("zoom", toSave.zoom);
    editor.putBoolean("light_on", toSave.lightOn);
    // apply() writes asynchronously, so the UI thread does not wait on disk.
    editor.apply();
  }

  /**
   * The callback object passed here receives the outcome of the request.
   */
  public final void requestCameraPermission(Activity activity) {
    AppHelper.requestPermissions(activity, PermissionType.CAMERA_PERMISSIONS, new InsetsHelper(16, this));
  }

  /**
   * Nothing happens while a save runs, outside freeze mode or with an invalid still.
   */
  public final void checkStoragePermissionAndSave() {
    if (Intrinsics.areEqual(getMirrorViewModel().saving.getValue(), Boolean.TRUE) || !hasFrozenImage || !BitmapUtils.isBitmapValid(frozenBitmap)) {
      return;
    }
    int sdkInt = Build.VERSION.SDK_INT;
    // From API 29 the still is saved without asking for a storage permission.
    if (sdkInt >= 29) {
      this.saveImage();
      return;
    }
    // Older versions record which still the request is for and that a save waits; onCreate uses
    // the flag to resume after recreation, and resetAndShowStorageDialog compares the bitmap.
    getMirrorViewModel().pendingBitmap = this.frozenBitmap;
    getMirrorViewModel().pendingSave = true;
    AppHelper.requestPermissions(this, PermissionType.STORAGE_PERMISSIONS, new DispatchHolder(17, this));
  }

  /**
   * Starts a background save of the frozen still. The saving flag is raised and the save icon
   * disabled before the hand-off, so a second tap stops at the first check.
   */
  public final void saveImage() {
    Object state = getMirrorViewModel().saving.getValue();
    Boolean saving = Boolean.TRUE;

    if (Intrinsics.areEqual(state, saving) || !hasFrozenImage) {
      return;
    }
    Bitmap bitmap = this.frozenBitmap;
    if (!BitmapUtils.isBitmapValid(bitmap)) {
      return;
    }

    getMirrorViewModel().saving.setValue(saving);
    ImageView saveButton = saveIcon;
    if (saveButton != null) {
      saveButton.setEnabled(false);
    }

    Analytics.logEvent(null, "home_save_click");
    // The save executor is created once and reused for later saves.
    ExecutorPools.getSavePool().execute(new ActionRunnable(bitmap, 29, this));
  }

  public final void showFrameFragment() {
    FrameFragment fragment = frameFragment;
    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
    // Right-to-left locales use the end-side animations so the panel slides in from the other
    // side.
    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
      tx.setCustomAnimations(R.anim.activity_end_in, R.anim.activity_end_out, 0, 0);
    } else {
      tx.setCustomAnimations(R.anim.activity_start_in, R.anim.activity_start_out, 0, 0);
    }

    // Replacing under tag fr1 is what lets onCreate find this fragment again; state loss is
    // allowed so a call after state is saved does not throw.
    tx.replace(R.id.frame_container, fragment, "fr1");
    tx.commitAllowingStateLoss();
    hideEditorViews();
  }

  /**
   * In freeze mode only hides the controls. Otherwise shows the controls for the current
   * navigation style and restarts the 5 s auto-hide timer.
   */
  public final void updateBottomIcons() {
    if (hasFrozenImage) {
      hideEditorViews();
      return;
    }

    ViewUtils.setInvisible(generalToolbar, true);
    ViewUtils.setInvisible(bottomIcons, !hasFrozenImage);
    ViewUtils.setInvisible(iconsEnter, true);
    ViewUtils.setVisibilitySafe(mirrorEnter, 4);
    ViewUtils.setInvisible(brightnessLayout, true);
    ViewUtils.setInvisible(zoomLayout, true);

    ViewUtils.setInvisible(freezeImageView, hasFrozenImage);

    ViewUtils.setInvisible(takePicView, hasFrozenImage);

    if (AppUtils.getNavStyle() == 0) {
      ViewUtils.setVisible(menuPoint, RedPointHelper.canShowFunRedPoint("menu"));
      ViewUtils.setVisibilitySafe(menuPointRight, 8);
    } else {
      ViewUtils.setVisibilitySafe(menuPoint, 8);
      ViewUtils.setVisible(menuPointRight, RedPointHelper.canShowFunRedPoint("menu"));
    }

    scheduleAutoHide();
  }

  /**
   * Loads a frame's artwork into the frame view. A null frame clears every layer; a non-null one
   * needs the view's context and replaces all layers.
   */
  public final void applyFrame(FrameInfo frame) {
    FrameView frameView = this.frameView;
    if (frameView != null) {
      ArrayList items = frameView.items;
      if (frame == null) {
        frameView.topFrame = null;
        frameView.bottomFrame = null;
        frameView.tileBitmap = null;
        frameView.topEdge = null;
        frameView.bottomEdge = null;
        frameView.background = null;
        items.clear();
        frameView.invalidate();
      }

      if (frameView.context != null && frame != null) {
        frameView.topFrame = frameView.buildLayer(frame.altDetail);
        frameView.bottomFrame = frameView.buildLayer(frame.detail);
        if (frameView.topFrame != null) {
          // The top layer gets new path and bounds objects on each apply.
          frameView.topFrame.rectPath = new Path();
          frameView.topFrame.rectBounds = new RectF();
        }

        frameView.tileBitmap = InsetsHelper.loadBitmap(frameView.context, frame.tileName);
        frameView.topEdge = InsetsHelper.loadBitmap(frameView.context, frame.headerName);
        frameView.bottomEdge = InsetsHelper.loadBitmap(frameView.context, frame.footerName);
        frameView.background = InsetsHelper.loadDrawable(frameView.context, frame.foregroundName);
        items.clear();
        Context context = frameView.context;
        String prefix = frame.frameId + "_";
        List names = frame.itemNames;
        List bitmaps = new ArrayList();
        Iterator itemsIterator = names.iterator();

        Bitmap bitmap;
        while (itemsIterator.hasNext()) {
          String name = (String) itemsIterator.next();
          // Item images are named by frame id, underscore and item name, e.g. frame rose with item
          // leaf loads rose_leaf; invalid bitmaps are skipped.
          String fileName = prefix + name;
          bitmap = InsetsHelper.loadBitmap(context, fileName);
          if (BitmapUtils.isBitmapValid(bitmap)) {
            bitmaps.add(bitmap);
          }
        }

        items.addAll(bitmaps);
        // Sizes are stored as dp strings and converted to px; a missing or unparsable value
        // becomes 0.
        frameView.marginX = (int) ViewUtils.dpToPx(StringUtils.parseFloat(frame.marginX, 0.0F));
        frameView.marginY = (int) ViewUtils.dpToPx(StringUtils.parseFloat(frame.marginY, 0.0F));
        frameView.itemWidth = (int) ViewUtils.dpToPx(StringUtils.parseFloat(frame.itemWidth, 0.0F));
        frameView.itemHeight = (int) ViewUtils.dpToPx(StringUtils.parseFloat(frame.itemHeight, 0.0F));
        frameView.itemGap = (int) ViewUtils.dpToPx(StringUtils.parseFloat(frame.itemGap, 0.0F));
      }

      View frameCanvas = this.frameView;
      if (frameCanvas != null) {
        // postInvalidate queues the redraw for both the cleared and the loaded case.
        frameCanvas.postInvalidate();
      }

    }
  }

  /**
   * Shows or hides the frame view. A visible frame switches the fill light off directly, without
   * setLightOn, reapplies brightness without the +10 boost and persists the change.
   */
  public final void setFrameVisible(boolean visible) {
    ViewUtils.setInvisible(frameView, visible);
    if (visible) {
      this.lightOn = false;
      View lightIcon = this.lightIcon;
      if (lightIcon != null) {
        try {
          lightIcon.setSelected(false);
        } catch (Exception ignored) {
        }
      }
      ViewUtils.setVisibilitySafe(fillLightView, 8);
      ProgressBar seekBar = this.brightnessSeekBar;
      if (seekBar != null) {
        setBrightness(seekBar.getProgress());
      }
      saveSettings();
    }
  }

  /**
   * Request codes 10001 (the photo screen opened from the picture icon) and 10002 mark a return
   * from another screen, which onResume clears.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    new StringBuilder("onActivityResult ").append(requestCode);
    if (requestCode == 10001) {
      this.returnedFromActivity = true;
    }

    if (requestCode == 10002) {
      this.returnedFromActivity = true;
    }

  }

  public final void onNoOp() {}

  /**
   * Enables or disables the toolbar buttons and the mirror controls together around a countdown.
   * The freeze icon is always left enabled so a tap can cancel the running countdown.
   */
  public final void setToolbarEnabled(boolean enabled) {
    Integer[] toolbarIds = new Integer[]{R.id.toolbar_back, R.id.toolbar_icon1, R.id.toolbar_icon2, R.id.toolbar_icon3};
    for (Number number : (List<? extends Number>) Arrays.asList(toolbarIds)) {
      int id = number.intValue();
      View toolbar = this.generalToolbar;
      if (toolbar != null) {
        View toolbarButton = toolbar.findViewById(id);
        if (toolbarButton != null) {
          toolbarButton.setEnabled(enabled);
        }
      }
    }

    View[] controls = new View[]{this.lightIcon, this.frameIcon, this.pictureIcon, this.mirrorIcon, this.vipIcon,
      this.brightnessSeekBar, this.zoomSeekBar, this.progressTouchView, this.findViewById(R.id.main_touch_up)};
    for (View control : (List<View>) Arrays.asList(controls)) {
      if (control != null) {
        control.setEnabled(enabled);
      }
    }
    View freezeButton = freezeIcon;
    if (freezeButton != null) {
      freezeButton.setEnabled(true);
    }
  }
}
