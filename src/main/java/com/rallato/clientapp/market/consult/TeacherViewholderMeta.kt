/*
 * Pairs teacher data with its holder, its layout and the "market" group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.holder.TeacherViewholder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Keyed on the ITeacherData interface; although a layout is named, creater ignores the layoutId
 * passed in and calls TeacherViewholder(parent).
 */
internal val TeacherViewholderMeta: () -> HolderMetaData<TeacherViewholder.ITeacherData, TeacherViewholder> = {
    HolderMetaData(
        TeacherViewholder.ITeacherData::class.java,
        layoutId = R.layout.viewholder_teacher_layout,
        groups = *arrayOf("market"),
        creater = { parent, _ -> TeacherViewholder(parent) }
    )
}
