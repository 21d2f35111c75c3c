/*
 * Hides a remote file store behind suspend calls. Most operations come in two forms, one keyed by
 * a file id and one by a metadata object. getFileId and getFileModifyTime read values out of
 * metadata. Create and update take an UploadFileInfo and return fresh metadata. Every method is
 * declared to throw Throwable, so callers must catch broadly.
 */
package com.lorberio.libsync

import java.io.File
import java.io.InputStream

/**
 * @param FileId 文件的fileId
 * @param FileMeta 包含文件必要信息的数据类
 */
interface DriveService<FileId, FileMeta> {

    /**
     * Returns a list, so a name may match no entries or several.
     */
    @Throws(Throwable::class)
    suspend fun queryFileByName(folderName: String): List<FileMeta>

    @Throws(Throwable::class)
    suspend fun queryFileById(fileId: FileId): List<FileMeta>

    @Throws(Throwable::class)
    suspend fun downloadFileByMeta(fileMeta: FileMeta, target: File)

    @Throws(Throwable::class)
    suspend fun downloadFile(fileId: FileId, target: File)

    @Throws(Throwable::class)
    suspend fun getFileId(fileMeta: FileMeta): FileId

    @Throws(Throwable::class)
    suspend fun getFileModifyTime(fileMeta: FileMeta): Long

    @Throws(Throwable::class)
    suspend fun updateFileByMeta(fileMeta: FileMeta, uploadFileInfo: UploadFileInfo): FileMeta

    @Throws(Throwable::class)
    suspend fun updateFile(fileId: FileId, uploadFileInfo: UploadFileInfo): FileMeta


    @Throws(Throwable::class)
    suspend fun createFile(uploadFileInfo: UploadFileInfo): FileMeta

    @Throws(Throwable::class)
    suspend fun deleteFile(fileId: FileId)

    @Throws(Throwable::class)
    suspend fun openInputStreamByMeta(fileMeta: FileMeta): InputStream

    @Throws(Throwable::class)
    suspend fun openInputStreamById(fileId: FileId): InputStream

}
