package com.calnerix.beautymirror.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlin.jvm.JvmField

class FrameInfo(@JvmField var name: String = "", @JvmField var category: String = "") : MultiItemEntity {

    @JvmField var coverName: String? = null

    @JvmField var itemGap: String? = null
    @JvmField var marginY: String? = null
    @JvmField var marginX: String? = null

    @JvmField var frameId: String = ""
    @JvmField var itemNames: List<String> = mutableListOf()
    @JvmField var itemWidth: String? = null
    @JvmField var itemHeight: String? = null

    @JvmField
    var detail: FrameInfoBg? = null

    @JvmField
    var altDetail: FrameInfoBg? = null


    @JvmField var headerName: String? = null
    @JvmField var footerName: String? = null
    @JvmField var foregroundName: String? = null
    @JvmField var tileName: String? = null

    @JvmField var isFrame: Boolean = false


    /**
     * Defaults to a frame cell. A list adapter built on MultiItemEntity picks the row layout from
     * this value, so empty or title rows must set BLANK_TYPE or HEADER_TYPE.
     */
    @JvmField var viewType: Int = VIEWTYPES.FRAME_TYPE

    override fun getItemType(): Int = viewType

    object VIEWTYPES {
        const val FRAME_TYPE: Int = 0
        const val BLANK_TYPE: Int = 1
        const val HEADER_TYPE: Int = 2
    }

}
