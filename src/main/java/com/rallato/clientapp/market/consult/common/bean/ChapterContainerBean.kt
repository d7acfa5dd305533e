/*
 * Wraps one chapter of a video course for a container row: the chapter name is the row's title and
 * videoList holds its videos. It keeps one flag, dialog mode, which it stores here and also pushes
 * into every video it holds. The list coming in is filtered down to ContentBean items, and the
 * list going out is a copy.
 */
package com.rallato.clientapp.market.consult.common.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.consult.ConsultHolderMetas
import com.rallato.clientapp.market.consult.common.holder.ContainerViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * A chapter of a video course: its name and its videos, shown as one container row.
 */
class ChapterContainerBean : IApiBean, ContainerViewHolder.ITeacherContainerData {

    var chapterId: String = ""
    var chapterName: String = ""
    var videoList: ArrayList<ContentBean>? = null

    private var dialogModel = false

    override fun getContainerTitle(): String = chapterName

    /**
     * Every video in the chapter takes the same flag, so its title colour follows the mode. If
     * videoList is still null, only this bean's own flag changes.
     */
    override fun setDialogModel(dialogModel: Boolean) {
        this.dialogModel = dialogModel
        videoList?.forEach { it.isShowDialogMode = dialogModel }
    }

    override fun isDialogModel(): Boolean = dialogModel

    override fun setContainers(containers: MutableList<HolderBean>) {
        // Items that are not ContentBean are dropped. For example, three rows with one non-video
        // row among them leave two videos.
        videoList = ArrayList(containers.filterIsInstance<ContentBean>())
    }

    /**
     * The caller gets a new list, so adding or removing rows in it leaves videoList unchanged. It
     * is null while videoList is null.
     */
    override fun getContainers(): MutableList<HolderBean>? = videoList?.let { ArrayList<HolderBean>(it) }

    /**
     * The field is transient, so serializers that honour transient skip it when reading or writing
     * the bean.
     */
    @Transient
    override val holderMetaData: HolderMetaData<*, *> = ConsultHolderMetas.TeacherContainerMeta()
}
