package com.lorberio.libsync

import java.io.File

/**
 * 同步错误
 *  @param errorCode 错误码
 *  @param message 错误信息
 *  @param throwable 原始错误信息
 *  @param canRetry 是否可以重试
 *  @param canSkip 是否可以跳过
 *  @param logFile 错误日志
 * */
class SyncErrorInfo(val errorCode: ErrorCode, val message: String, val throwable: Throwable? = null, val canRetry: Boolean = false, val canSkip:Boolean = false, val logFile: File? = null) {

    override fun toString(): String {
        // Shows the cause's message, not the throwable's own; null when the throwable or its cause
        // is missing.
        return "ErrorInfo(code=${errorCode.getCode()}, '$message', cause: ${throwable?.cause?.message})"
    }
}
