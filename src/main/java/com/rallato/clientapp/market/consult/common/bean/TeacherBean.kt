/*
 * Carries one teacher's name, education, photo and introduction and exposes them through the
 * ITeacherData getters that TeacherViewholder reads, while holderMetaData from
 * ConsultHolderFactory links each bean to that holder type.
 */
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
    /**
     * Defaults are empty strings, so every getter returns an empty string rather than null until a
     * value is set.
     */
    private var brief: String = ""
    private var photo: String = ""
    private var teacherName: String = ""
    private var teacherEducation: String = ""

    override fun getTeacherName(): String = teacherName

    override fun getTeacherEducation(): String = teacherEducation


    /**
     * The teacher's photo (the "photo" field), or empty.
     */
    override fun getHeardUrl(): String = if (!photo.isNullOrEmpty()) photo else ""


    /**
     * The teacher's introduction (the "brief" field), or empty.
     */
    override fun getTeacherBrief(): String = if (!brief.isNullOrEmpty()) brief else ""

    /**
     * Transient on the backing field keeps this metadata out of serialized output.
     */
    @Transient
    override val holderMetaData: HolderMetaData<TeacherViewholder.ITeacherData, TeacherViewholder> =
        ConsultHolderFactory.createHolderMeta<TeacherViewholder.ITeacherData, TeacherViewholder>()

}
