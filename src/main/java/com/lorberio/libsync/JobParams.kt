package com.lorberio.libsync

/**
 * @param progressQuote 进度占比
 * @param block 是否阻塞，若是，其后的jobs将不再执行，且返回此job的错误
 * @param estimatedTime 预计的执行时间，ms
 */
class JobParams(val progressQuote: Int, val block: Boolean = true, val estimatedTime: Long = 10_000L, val executeCount: Int = 1, val executeCountForItem: Int = 1, val retryCountForError: Int = 1, var smoothProgress: Boolean = true, var runLeftProgressTime: Long = 600L)
