/*
 * Holds the rows of a container (teachers here, images in the subclass) in one list that never
 * changes identity. setContainers replaces the list's contents in place, getContainers returns
 * that same live list, and the dialog flag is only stored.
 */
package com.rallato.clientapp.market.consult.common.bean

import com.rallato.clientapp.market.consult.ConsultHolderMetas
import com.rallato.clientapp.market.consult.common.holder.ContainerViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The teachers of a course, shown as one container row titled "讲师介绍".
 */
open class TeacherContainerBean : ContainerViewHolder.ITeacherContainerData {

    /**
     * The getter of this property would otherwise take the JVM name getContainers() and clash with
     * the override below, so it is renamed.
     */
    @get:JvmName("containerList")
    val containers: MutableList<HolderBean> = ArrayList()

    private var dialogModel = false

    override fun getContainerTitle(): String = "讲师介绍"

    /**
     * Unlike the chapter bean, this does not pass the flag on to the rows it holds.
     */
    override fun setDialogModel(dialogModel: Boolean) {
        this.dialogModel = dialogModel
    }

    override fun isDialogModel(): Boolean = dialogModel

    override fun setContainers(containers: MutableList<HolderBean>) {
        // Clears and refills the same list, so any code holding a reference to containers sees the
        // new rows.
        this.containers.clear()
        this.containers.addAll(containers)
    }

    /**
     * Returns the live list itself, not a copy.
     */
    override fun getContainers(): MutableList<HolderBean>? = containers

    @Transient
    override val holderMetaData: HolderMetaData<*, *> = ConsultHolderMetas.TeacherContainerMeta()
}
