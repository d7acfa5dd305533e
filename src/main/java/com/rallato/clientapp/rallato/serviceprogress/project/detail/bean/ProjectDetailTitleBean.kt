/*
 * Wraps one title string as a list row: as ILabelData it returns that string as its label, and as
 * HolderBean it names ProjectTitleLabelMetaData as the holder that draws it.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail.bean

import com.rallato.clientapp.rallato.ProjectTitleLabelMetaData
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ProjectTitleLabelViewHolder.ILabelData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 项目-服务进度-进度详情 -标题 数据bean
 */
class ProjectDetailTitleBean(private var titleLabel:String) : ILabelData, HolderBean {

    override val label: String get() {
        return titleLabel
    }

    override val holderMetaData: HolderMetaData<*, *> = ProjectTitleLabelMetaData()
}
