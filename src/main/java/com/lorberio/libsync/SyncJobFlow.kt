/*
 * Runs sync jobs one after another against a single JobShareData and turns the first failure that
 * applies into a JobResponse. Construction wires every job to the listener and the shared data.
 * startJobs then executes the jobs on the calling thread.
 */
package com.lorberio.libsync

import kotlinx.coroutines.runBlocking

/**
 * 执行任务
 * */
class SyncJobFlow<JobName, FileId, FileMeta, ConfigData, LocalData>(
    private val syncJobs:List<SyncJob<JobName, FileId, FileMeta, ConfigData, LocalData>>,
    val jobShareData: JobShareData<FileId, FileMeta, ConfigData, LocalData>,
    listener: ProgressListener<out SyncJob<JobName, FileId, FileMeta, ConfigData, LocalData>>,
    val syncTestRunner: SyncTestRunner<JobName>? = null
) {
    init {
        syncJobs.forEach {
            it.setProgressListener(listener)
            it.setJobShareData(jobShareData)
        }
    }

    fun startJobs():JobResponse<JobName>? {
        syncJobs.forEach {
            try {
                it.execute()
                // The test hook sits inside the try, so an exception it throws is handled like a
                // job failure.
                syncTestRunner?.getRunner(it.getJobName())?.invoke()
            } catch (e: Throwable) {
                val errorInfo = jobShareData.syncErrorParser.handleThrowable(it.name(), e)
                // A blocking job ends the run at once with its onBlockError result. A non-blocking
                // job reports through onNonFatalError and the loop continues.
                if (it.getJobParams().block) {
                    // 需要阻塞，直接返回
                    return it.onBlockError(errorInfo)
                } else {
                    // 不阻塞, 继续下一个job的执行
                    it.onNonFatalError(errorInfo)
                }
            }
        }
        // jobs 执行完毕，检查各job完成后是否有错误
        return runBlocking {
            // runBlocking holds the caller until the checks finish. The first job in list order
            // whose checkOnFinish returns an error wins, and null means no job reported one.
            syncJobs.forEach {
                it.checkOnFinish()?.let { info ->
                    return@runBlocking JobResponse(it.getJobName(), info)
                }
            }
            return@runBlocking null
        }
    }
}
