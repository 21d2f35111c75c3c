/*
 * Holds the mutable state that SyncJobFlow hands to every job, so jobs share the drive client,
 * dispatcher, config metadata and collected file ids through one instance.
 */
package com.lorberio.libsync

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import kotlinx.coroutines.CoroutineDispatcher

/**
 * All fields are public and most are vars, so any job may replace them. The default mainHandler is
 * built on Looper.getMainLooper().
 */
open class JobShareData<FileId, FileMeta, ConfigData, LocalData>(
    // 处理器
    var driveService: DriveService<FileId, FileMeta>,
    // 协程线程
    var coroutineDispatcher: CoroutineDispatcher,
    // 本地数据
    var localData: LocalData,
    // 报错反馈
    var syncErrorParser: SyncErrorParser,
    // 是否是自动同步
    val autoSync: Boolean = false,
    val mainHandler: Handler = Handler(Looper.getMainLooper()),
    // 配置文件
    var configFileMeta: FileMeta? = null,
    var configFileMetaNew: FileMeta? = null,
    var configData: ConfigData? = null,
    var configNeedUpdate: Boolean = false,
    // 新文件 fileId
    var fileMetasNewInFlow: ArrayList<FileId> = arrayListOf(),
    // 替换文件 fileId
    var fileMetasReplaceInFlow: ArrayList<FileId> = arrayListOf(),
    // 存储
    var stashMap: SparseArray<Any> = SparseArray<Any>(10),
)
