/*
 * Describes a local file to upload, and name falls back to the file's own name when fileName is
 * null.
 */
package com.lorberio.libsync

import java.io.File

/**
 * @param fileName 文件名称，为空使用 file.name
 */
class UploadFileInfo(val file: File, val mimeType: String, val fileName: String? = null) {

    val name : String
        get() = fileName ?: file.name
}
