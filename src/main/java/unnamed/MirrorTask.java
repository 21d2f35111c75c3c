/*
 * Runs one of several deferred MainActivity jobs, picked by the taskType given at construction,
 * reading and writing the activity's fields directly. The camera and splash-screen jobs and some
 * of the reporting jobs first check that the activity is not finishing or destroyed. Other jobs
 * report analytics events built from preferences, the brightness seek bar or elapsed time. Any
 * taskType outside 0 to 9 removes the splash.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.calnerix.beautymirror.activity.MainActivity;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

// 按任务类型分派 MainActivity 的各个延迟任务
public final class MirrorTask implements Runnable {
    public final int taskType;
    public final MainActivity activity;

    public MirrorTask(MainActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: // 加载并显示横幅广告
                activity.loadBanner(activity.adContainer, false);
                break;
            case 1: { // 尝试恢复相机预览
                // 检查 Activity 是否处于可以安全执行 UI 操作的状态 (未销毁并且至少已 Resumed)
                if (!activity.isFinishing() && !activity.isDestroyed() &&
                        activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    try {
                        // The timestamp is set before close and open, so cameraRecoverTime changes
                        // even when the attempt throws.
                        activity.cameraRecoverTime = System.currentTimeMillis(); // 记录重开相机的时间戳
                        if (activity.cameraView != null) {
                            activity.cameraView.close(); // 尝试关闭相机
                        }
                        if (activity.cameraView != null) {
                            activity.cameraView.open(); // 重新打开相机
                        }
                    } catch (Exception e) {
                        // Any exception is swallowed after reporting; the detail is built from
                        // getMessage, so a null message logs "exception_null".
                        ErrorReporter.getInstance().report(e); // 记录异常
                        AnalyticsQrHelper.getInstance().logEventWithDetail("camera_recover_fail",
                                "exception_" + e.getMessage()); // 记录相机恢复失败事件
                    }
                }
                break;
            }
            case 2: // 记录补光形状点击
                if (activity.fillLightView != null && activity.fillLightView.getVisibility() == View.VISIBLE) {
                    String shapeName;
                    // The preference defaults to 0 (Circle); values 0 to 7 map to shape names and
                    // anything else logs "none". Nothing is logged unless the fill light view is
                    // visible.
                    switch (AppUtils.getIntPref(0, "fillLightShape")) {
                        case 0:
                            shapeName = "Circle";
                            break;
                        case 1:
                            shapeName = "Border";
                            break;
                        case 2:
                            shapeName = "Diamond";
                            break;
                        case 3:
                            shapeName = "Sparkle";
                            break;
                        case 4:
                            shapeName = "Flower";
                            break;
                        case 5:
                            shapeName = "Heart";
                            break;
                        case 6:
                            shapeName = "Star";
                            break;
                        case 7:
                            shapeName = "Cloud";
                            break;
                        default:
                            shapeName = "none";
                            break;
                    }
                    AnalyticsQrHelper.getInstance().logEventWithDetail("mirror_light_click", shapeName);
                }
                break;
            case 3: // 刷新预览
                activity.refreshPreview();
                break;
            case 4: // 更新倒计时
                activity.updateCountdown();
                break;
            case 5: // 隐藏编辑器视图
                if (activity.drawerLayout != null) {
                    activity.hideEditorViews();
                }
                break;
            case 6: // 报告停留 60 秒的统计事件
                // The stored main use time is sent as its decimal string.
                AnalyticsQrHelper.logEventWithDetail("stay_60s",
                        String.valueOf(AppUtils.getLongPref("mainUseTime")));
                break;
            case 7: { // 报告滑块亮度事件
                if (activity.skipBrightnessReport || activity.brightnessSeekBar == null) {
                    break; // 已标记跳过时不上报
                }
                // 根据 seek bar 的进度报告事件
                Integer num = activity.brightnessSeekBar == null ? null : activity.brightnessSeekBar.getProgress();
                // Progress exactly 50 logs neither low nor high; for example, 30 logs low and 70
                // logs high.
                if (num.intValue() < 50) {
                    Analytics.logEvent(null, "home_sclighten_low");
                } else {
                    Integer num2 = activity.brightnessSeekBar == null ? null : activity.brightnessSeekBar.getProgress();
                    if (num2.intValue() > 50) {
                        Analytics.logEvent(null, "home_sclighten_high");
                    }
                }

                Integer num3 = activity.brightnessSeekBar == null ? null : activity.brightnessSeekBar.getProgress();
                // A second event depends on the range: 91 to 100 also logs highest and stops
                // there, while above 100 logs ev instead; for example, 95 logs high and highest,
                // and 120 logs high and ev.
                if (num3.intValue() > 90) {
                    Integer num4 = activity.brightnessSeekBar == null ? null : activity.brightnessSeekBar.getProgress();
                    if (num4.intValue() <= 100) {
                        Analytics.logEvent(null, "home_sclighten_highest");
                        break;
                    }
                }
                Integer progress = activity.brightnessSeekBar == null ? null : activity.brightnessSeekBar.getProgress();
                if (progress.intValue() > 100) {
                    Analytics.logEvent(null, "home_sclighten_ev");
                }
                break;
            }
            case 8: // 相机状态检查
                // 检查 Activity 是否处于可以安全执行 UI 操作的状态
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break ;
                }
                // 检查相机状态是否稳定在预览状态，然后重置计数
                if (activity.cameraView != null) {
                    // Both the current and the target state must be PREVIEW; a camera still moving
                    // toward preview leaves pendingCount unchanged.
                    CameraState newState = activity.cameraView.cameraEngine.getState(); // 获取相机的状态
                    CameraState finalState = activity.cameraView.cameraEngine.getTargetState();
                    if (newState == CameraState.PREVIEW && finalState == CameraState.PREVIEW) {
                        activity.pendingCount = 0; // 相机稳定；重置挂起计数
                    }
                }
                break;
            case 9: { // 黑屏检测
                // 检查 Activity 是否处于可以安全执行 UI 操作的状态
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }

                // 画面未冻结且已记录开始时间时，超过 8 秒仍无帧则上报黑屏
                if (!MainActivity.hasFrozenImage && activity.frameWaitStartTime > 0) {
                    long elapsed = System.currentTimeMillis() - activity.frameWaitStartTime; // 自开始等待以来的耗时
                    // The limit is exclusive: a wait that started 9,500 ms ago logs
                    // "no_frame_9500ms", while exactly 8,000 ms logs nothing.
                    if (elapsed > 8000) {
                        AnalyticsQrHelper.getInstance().logEventWithDetail("camera_black_screen", "no_frame_" + elapsed + "ms");
                    }
                }
                break;
            }
            default: {
                // 移除启动画面
                activity.removeSplash();
                break;
            }
        }
    }
}
