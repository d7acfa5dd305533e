package com.rallato.clientapp.org.orgnazition.bean

import com.rallato.clientapp.org.StructureLabelMetaData
import com.rallato.clientapp.org.orgnazition.viewholder.StructureLabelViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 组织路径bean
 */
class StructureLabelBean(override var showName: CharSequence,//展示的名称
                         override var companyId: String,
                         override var departmentId: String): StructureLabelViewHolder.ILableData {
    override val holderMetaData: HolderMetaData<StructureLabelViewHolder.ILableData, StructureLabelViewHolder> =
        StructureLabelMetaData

    /** The older structure screen (organizational.OrganizationStructureActivity) makes a label empty, then names it. */
    constructor() : this("", "", "")

    /** The label's name under the older screen's name for it. */
    var departmentName: String?
        get() = showName.toString()
        set(value) {
            showName = value ?: ""
        }

    /**
     * hashCode is not overridden, so equal labels can hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null) {
            return if (other is StructureLabelBean) {
                // Only showName is compared; companyId and departmentId are ignored, so two labels
                // with the same name count as equal.
                return other.showName == showName
            } else {
                false
            }
        }
        // Reached only for null, where the default equals gives false.
        return super.equals(other)
    }
}
