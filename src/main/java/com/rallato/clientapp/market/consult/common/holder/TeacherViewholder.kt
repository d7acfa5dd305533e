/*
 * Shows a teacher card: update() loads the head image from getHeardUrl() into teacherIv and copies
 * name, education and brief into three TextViews, all read through ITeacherData. initView binds
 * the lateinit views, so it must run before update.
 */
package com.rallato.clientapp.market.consult.common.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.R2
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

class TeacherViewholder(parent: ViewGroup) : BaseViewHolder<TeacherViewholder.ITeacherData>(parent,
        R.layout.viewholder_teacher_layout) {
    /**
     * These fields stay unset until ButterKnife.bind in initView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R2.id.teacher_iv)
    lateinit var teacherIv: ImageView

    @BindView(R2.id.teacher_name_tv)
    lateinit var teacherNameTv: TextView

    @BindView(R2.id.teacher_education_tv)
    lateinit var teacherEduTv: TextView

    @BindView(R2.id.teacher_introduce_tv)
    lateinit var teacherIntroduceTv: TextView

    override fun update(data: ITeacherData, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // An empty URL skips loading and clears the ImageView, so no image from an earlier item
        // stays when the holder is reused.
        if (data.getHeardUrl().isNotEmpty()) {
            ImageLoadUtils.loadImageWithDefaultHead(mContext, data.getHeardUrl(), teacherIv)
        } else {
            teacherIv.setImageDrawable(null)
        }

        val name = data.getTeacherName()
        val education = data.getTeacherEducation()
        val brief = data.getTeacherBrief()

        // Texts are set on every bind, even when empty, so text from a recycled row never lingers.
        teacherNameTv.text = name
        teacherEduTv.text = education
        teacherIntroduceTv.text = brief
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    /**
     * Implementations must return non-null strings; an empty URL is allowed and clears the image.
     */
    interface ITeacherData : HolderBean {
        fun getHeardUrl(): String
        fun getTeacherName(): String
        fun getTeacherEducation(): String
        fun getTeacherBrief(): String
    }
}
