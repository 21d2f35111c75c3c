/*
 * Runs a Runnable repeatedly on a single background thread, with timeMs as both the first delay
 * and the gap between runs. beginExecutorScan always stops any previous schedule before starting a
 * new one. endExecutorScan disables the current TaskInfo and interrupts the executor. Each tick
 * goes through ScanScheduledExecutor, which runs the task only while its TaskInfo is still
 * reachable and enabled.
 */
package com.calnerix.beautymirror.utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimerHelper {
    public ScheduledExecutorService scheduledExecutorService;

    public long timeMs;

    public TaskInfo taskInfo;

    /**
     * timeMs is used in milliseconds and is not validated here; scheduleWithFixedDelay rejects a
     * delay of zero or less.
     */
    public TimerHelper(long timeMs){
        this.timeMs = timeMs;
    }

    public void beginExecutorScan(TaskInfo taskInfo) {
        endExecutorScan();
        this.taskInfo = taskInfo;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        if (scheduledExecutorService != null) {
            ScanScheduledExecutor executor = new ScanScheduledExecutor(taskInfo);
            scheduledExecutorService.scheduleWithFixedDelay(executor, timeMs, timeMs, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The task is disabled before shutdown so that a tick already past its checks is the last one
     * to run; the field is nulled so a second call does nothing to the executor.
     */
    public void endExecutorScan() {
        if (taskInfo != null) {
            taskInfo.setEnable(false);
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = null;
    }

    /**
     * Holds the work and an enable switch that each tick reads before running.
     */
    public static class TaskInfo {
        public boolean enable;

        public Runnable runnable;

        public TaskInfo(Runnable runnable) {
            this.runnable = runnable;

            enable = true;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public Runnable getRunnable() {
            return runnable;
        }

        public void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }
    }

    public static class ScanScheduledExecutor implements Runnable {

        // Weak so a pending schedule does not keep the task alive
        public WeakReference<TaskInfo> mFragReference;

        public ScanScheduledExecutor(TaskInfo reference) {
            mFragReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            try {
                TaskInfo global = mFragReference.get();
                if (global == null) {
                    return;
                }
                // Exceptions are caught below because an exception escaping a fixed-delay task
                // stops all later runs of the schedule.
                if (global.isEnable()) {
                    if (global.getRunnable() != null) {
                        global.getRunnable().run();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
