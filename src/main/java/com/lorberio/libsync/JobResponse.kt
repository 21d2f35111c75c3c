/*
 * Pairs a job's name with the error that job produced.
 */
package com.lorberio.libsync

class JobResponse<JobName>(val jobName: JobName, val syncErrorInfo: SyncErrorInfo)
