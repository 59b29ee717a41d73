/*
 * Describes one list item and lets views pick visibility and images from it. scoreVisibility and
 * cornerImgVisibility return View.GONE or View.VISIBLE, the show*Img getters prefer operationImg
 * over the orientation-specific image, and the type checks compare the nullable type and showType
 * fields with the companion constants. Subclasses may override isPageType and hasHot, both false
 * here; isPageType also hides the score.
 */
package com.tormevex.base.data.search

import android.view.View
import model.ItemExtInfo

/**
 * 视频项信息
 */

open class BaseItemInfo(
    /**
     * 标题图片
     */
    val titleImg: String? = null,
    val contentId: String = "",

    /**
     * 播放次数
     */
    val count: Int = -1,
    val countStr: String? = "",

    /**
     * 描述
     */
    val desc: String? = null,

    /**
     * 类型
     */
    var type: Int? = -1,

    /**
     * 展示类型，用于 app 使用
     */
    var showType: Int? = -1,

    /**
     * 横向图片
     */
    val horizontalImg: String? = null,

    /**
     * 图片
     */
    val img: String? = null,

    /**
     * 角标图片
     */
    val cornerImg: String? = null,

    /**
     * 分数
     */
    val score: String? = null,

    /**
     * 标题名称
     */
    val name: String = "",

    /**
     * 背景图片，用于 主题使用
     */
    val coverName: String? = null,

    /**
     * 跳转地址
     */
    var nameUrl: String? = null,

    /**
     * 运营图片
     */
    val operationImg: String? = null,

    /**
     * 竖向图片
     */
    val verticalImg: String? = null,

    /**
     * 视频源
     */
    val source: String? = null,
    /**
     * 液态图标信息
     */
    var ext: ItemExtInfo? = null,

    /**
     * 是否是免费 0收费，1免费
     */
     var isFree : Int? = null,

    /**
     * 安装包信息
     */
    var apkInfo: ApkInfo?,
) {

    /**
     * The score shows only when isPageType is false and score is non-empty: "8.5" on a base item
     * gives VISIBLE, while null or "" gives GONE.
     */
    fun scoreVisibility(): Int =
        if (isPageType()) View.GONE else if (score.isNullOrEmpty()) View.GONE else View.VISIBLE

    open fun isPageType(): Boolean {
        return false
    }

    fun cornerImgVisibility(): Int = if (cornerImg.isNullOrEmpty()) View.GONE else View.VISIBLE
    val showHorizontalImg: String?
        get() {
            // An empty operationImg counts as absent, so "" falls back to horizontalImg.
            return if (operationImg.isNullOrEmpty()) horizontalImg else operationImg
        }

    val showVerticalImg: String?
        get() {
            return if (operationImg.isNullOrEmpty()) verticalImg else operationImg
        }

    open fun hasHot(): Boolean {
        return false
    }

    fun isApp() = type != null && type == TYPE_APP

    fun isSport() = type != null && type == TYPE_SPORT

    /**
     * showType defaults to -1, so items that never set it are not sport-more.
     */
    fun isSportMore() = showType != null && showType == SHOW_TYPE_SPORT_MORE

    companion object {
        const val TYPE_VIDEO = 2
        const val TYPE_APP = 5
        const val TYPE_SPORT = 6
        const val TYPE_SPECIAL_SUBJECT = 7
        const val TYPE_HISTORY = 15
        const val TYPE_RECENT_APP = 16

        private val GO_TYPE_LIVE = 1
        private val GO_TYPE_VIDEO = 2


        // 展示站内更多场次
        const val SHOW_TYPE_SPORT_MORE = 3
    }
}
