/*
 * Callbacks that report a job's fractional progress while it runs and its totals when it is done.
 */
package com.lorberio.libsync

interface ProgressListener <T> {
    fun onJobRunning(jobName: T, progress: Float, current: Int, total: Int)
    fun onJobDone(jobName: T, progress: Int, total: Int)
}
