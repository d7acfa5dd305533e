package com.rallato.clientapp.market.consult.common.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.rallato.clientapp.market.consult.common.holder.TeacherViewholder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 讲师 data
 */
class TeacherBean : IApiBean, TeacherViewholder.ITeacherData {

    private var id: String? = null
    private var brief: String = ""
    private var photo: String = ""
    override var teacherName: String = ""
    override var teacherEducation: String = ""


    /**
     * Reads always come from photo; values assigned to this property are stored but never returned
     * by the getter.
     */
    override var heardUrl: String = ""
        get() = if (!photo.isNullOrEmpty()) photo else ""


    /**
     * Reads always come from brief, so assigning this property has no visible effect.
     */
    override var teacherBrief: String = ""
        get() = if (!brief.isNullOrEmpty()) brief else ""

    /**
     * Transient keeps the holder metadata out of serialization; it is rebuilt with each new
     * instance.
     */
    @Transient
    override val holderMetaData: HolderMetaData<TeacherViewholder.ITeacherData, TeacherViewholder> =
        ConsultHolderFactory.createHolderMeta<TeacherViewholder.ITeacherData, TeacherViewholder>()

}
