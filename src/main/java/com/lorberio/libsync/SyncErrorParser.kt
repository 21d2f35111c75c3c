/*
 * Turns a caught Throwable, tagged with a job's name, into a SyncErrorInfo.
 */
package com.lorberio.libsync

interface SyncErrorParser {
    fun handleThrowable(tag: String, throwable: Throwable, message: String? = null) : SyncErrorInfo
}
