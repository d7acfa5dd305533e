/*
 * Copies OrgStructureFragment's route arguments into its fields when ARouter injects the fragment.
 * Each field is read by its own key from the fragment's arguments. The strings, the Uri and the id
 * list are null when their keys are absent, while fromType keeps its current value as the default.
 * The arguments must be set before inject is called, since each read asserts that they are
 * non-null.
 */
package com.rallato.clientapp.org.orgnazition.structure

import android.net.Uri
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter's injector for OrgStructureFragment (missing from the first commit; written in the generated form):
 * its route arguments.
 */
class `OrgStructureFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    @Suppress("UNCHECKED_CAST")
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrgStructureFragment
        substitute.titleStr = substitute.arguments!!.getString("titleStr")
        substitute.resultPagePath = substitute.arguments!!.getParcelable<Uri>("resultPagePath")
        substitute.departmentIds = substitute.arguments!!.getString("departmentIds")
        substitute.departmentNames = substitute.arguments!!.getString("departmentNames")
        substitute.companyName = substitute.arguments!!.getString("companyName")
        substitute.fromType = substitute.arguments!!.getInt("fromType", substitute.fromType)
        // The list comes back as a Serializable and is cast unchecked to ArrayList<String>.
        substitute.noSelectedUserIdList = substitute.arguments!!.getSerializable("noSelectedUserIdList") as java.util.ArrayList<String>?
    }
}
