/*
 * Supplies a callback that SyncJobFlow invokes after each job executes successfully.
 */
package com.lorberio.libsync

interface SyncTestRunner<JobName> {
    // 可以为每个同步任务添加回调
    fun getRunner(jobName: JobName): (()->Unit)
}
