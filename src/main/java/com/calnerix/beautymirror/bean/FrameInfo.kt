package com.calnerix.beautymirror.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlin.jvm.JvmField

class FrameInfo(@JvmField var identify: String = "", @JvmField var type: String = "") : MultiItemEntity {

    @JvmField var cover: String? = null

    @JvmField var elementPadding: String? = null
    @JvmField var elementPaddingV: String? = null
    @JvmField var elementPaddingH: String? = null

    @JvmField var reportId: String? = null
    @JvmField var elementNameList: MutableList<String> = mutableListOf()
    @JvmField var elementWidth: String? = null
    @JvmField var elementHeight: String? = null

    @JvmField
    var frameInfoBg: FrameInfoBg? = null

    @JvmField
    var frameInfoBg0: FrameInfoBg? = null


    @JvmField var fgHeader: String? = null
    @JvmField var fgFooter: String? = null
    @JvmField var fgImage: String? = null
    @JvmField var fgTile: String? = null

    var isPremium: Boolean = false


    /**
     * Defaults to a frame cell. A list adapter built on MultiItemEntity picks the row layout from
     * this value, so empty or title rows must set TYPE_EMPTY or TYPE_TITLE.
     */
    override var itemType: Int = TYPE_FRAME

    companion object {
        var TYPE_FRAME: Int = 0
        var TYPE_EMPTY: Int = 1
        var TYPE_TITLE: Int = 2
    }

}
